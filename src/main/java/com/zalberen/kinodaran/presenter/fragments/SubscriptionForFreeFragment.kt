/*
 * Shows the free-subscription screen with the bottom bar hidden: the close button goes back, and
 * the add-phone button asks MainActivity to navigate to adding a phone number. The binding exists
 * from onCreateView until onDestroyView. The bottom bar is hidden when the view is created but
 * shown again only in onDestroy, not in onDestroyView. On tablets, the Lottie animation's height
 * and resource follow the orientation, both when the view is created and after each configuration
 * change.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.databinding.FragmentSubscriptionForFreeBinding
import com.zalberen.kinodaran.presenter.activity.MainActivity

class SubscriptionForFreeFragment : BaseFragment() {
    private var binding: FragmentSubscriptionForFreeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        (activity as? MainActivity)?.changeBottomBarVisibility(false)
        binding = FragmentSubscriptionForFreeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not kept, and every later binding?. access
        // does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.closeBtn?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding?.addPhoneBtn?.setOnClickListener {
            (activity as? MainActivity)?.apply {
                navigateToAddPhoneNumberFragment()
            }
        }
        var configuration = resources.configuration
        updateUiForTablet(configuration)
    }

    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.changeBottomBarVisibility(true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This is reached only when the activity handles the change itself instead of being
        // recreated, so the animation must be adjusted by hand.
        updateUiForTablet(newConfig)
    }
    private fun updateUiForTablet(newConfig: Configuration) {
        // When isTablet is false, the animation keeps whatever the layout defines.
        if (isTablet) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val params = binding?.lottieAnimation?.layoutParams
                params?.height = resources.getDimension(R.dimen.mts_animation_height).toInt()
                // The params object is assigned back so the view picks up the changed height.
                binding?.lottieAnimation?.layoutParams = params
                binding?.lottieAnimation?.setAnimation(R.raw.mts_animation_tablet_landscape)
                binding?.lottieAnimation?.playAnimation()
            } else {
                val params = binding?.lottieAnimation?.layoutParams
                // This branch sets 658 as raw pixels, unlike the landscape branch, which converts
                // a dimension resource and truncates it with toInt.
                params?.height = 658
                binding?.lottieAnimation?.layoutParams = params
                binding?.lottieAnimation?.setAnimation(R.raw.mts_animation_tablet)
                binding?.lottieAnimation?.playAnimation()
            }
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(): SubscriptionForFreeFragment = SubscriptionForFreeFragment()
    }
}
