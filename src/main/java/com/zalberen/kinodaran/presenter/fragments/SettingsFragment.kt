/*
 * Shows the settings screen with a stream-over-Wi-Fi-only switch and a language row, both driven
 * by the userSettings LiveData of SettingsViewModel. Stored settings flow into the views through
 * initUserSettings. User actions flow back to the view model: the switch writes only when its
 * state differs from the stored value. Picking a different language applies the locale, saves it
 * on an IO coroutine and recreates the activity. The binding exists only between onCreateView and
 * onDestroyView, so every view access uses null-safe calls.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.manager.LocaleHelper
import com.zalberen.kinodaran.common.models.Language
import com.zalberen.kinodaran.common.models.UserSettings
import com.zalberen.kinodaran.databinding.FragmentSettingsBinding
import com.zalberen.kinodaran.presenter.viewmodel.SettingsViewModel
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.OnBackPressedListener
import com.zalberen.kinodaran.util.UiUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseFragment(), OnBackPressedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views once they
     * are torn down.
     */
    private var binding: FragmentSettingsBinding? = null
    private val vmSettings by viewModel<SettingsViewModel>()
    private val localeHelper by inject<LocaleHelper>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        // Also called from setLocale, so the labels reload through getString after the locale
        // changes.
        initTexts()
        val userSettingsLiveData = vmSettings.userSettings
        // Tied to viewLifecycleOwner, so updates stop with the view, matching the lifetime of
        // binding.
        userSettingsLiveData.observe(viewLifecycleOwner) { initUserSettings(it) }

        // The check against the current LiveData value skips writes when the switch only mirrors
        // stored state. For example, when initUserSettings sets isChecked to a saved true, the
        // listener sees true equal to true and does nothing.
        binding?.svStreamWifiOnly?.setOnCheckedChangeListener { _, isStreamWifiOnly ->
            if (vmSettings.userSettings.value?.streamWifiOnlyOn != isStreamWifiOnly) {
                vmSettings.setStreamWifiOnly(isStreamWifiOnly)
            }
        }

        binding?.llSettingsLanguage?.setOnClickListener {
            UiUtils.showLanguageSelectionDialog(requireContext(), object : OnLanguageSelectionListener {
                override fun onLanguageSelected(language: Language?) {
                    // The activity is recreated only when the choice differs from the stored
                    // language. Reselecting the current language does nothing, and null counts as
                    // a change unless the stored language is also null.
                    if (vmSettings.userSettings.value?.language != language) {
                        setLocale(language)
                        activity?.recreate()
                    }
                }
            })
        }
    }

    /**
     * Applies the locale to the activity's base context, falling back to English when language is
     * null. The choice is saved on lifecycleScope with Dispatchers.IO, so the save is bound to the
     * fragment's lifecycle while the caller recreates the activity right after.
     */
    private fun setLocale(language: Language?) {
        activity?.baseContext?.let { context ->
            val languageCode = language?.locale ?: Language.ENGLISH.locale
            localeHelper.setLocale(context, languageCode)
        }
        lifecycleScope.launch(Dispatchers.IO) {
            vmSettings.setSelectedLanguage(language)
        }
        this@SettingsFragment.initTexts()
    }

    private fun initToolbar() {
        binding?.toolbar?.apply {
            tvToolbarTitle.text = getString(R.string.account_settings)
            tvToolbarTitle.visibility = View.VISIBLE
            // Same destination as a system back press through handleBackPress.
            imvToolbarBack.setOnClickListener {
                // back
                Navigator().navigateBackToAccount(requireActivity())
            }
        }
    }

    private fun initTexts() {
        binding?.toolbar?.tvToolbarTitle?.text = getString(R.string.account_settings)
        binding?.tvSettingsSteamWifiOnly?.text = getString(R.string.wifi_only_title)
        binding?.tvSettingsLanguageTitle?.text = getString(R.string.language)
    }

    @SuppressLint("SetTextI18n")
    private fun initUserSettings(userSettings: UserSettings?) {
        // streamWifiOnly switch:
        val isStreamingWifiOnly: Boolean =
            userSettings?.streamWifiOnlyOn ?: false // default switch state to false
        // Assigns the switch only when the stored value differs from what it shows, so re-emitted
        // settings leave it untouched.
        if (binding?.svStreamWifiOnly == null || isStreamingWifiOnly != binding?.svStreamWifiOnly?.isChecked) {
            binding?.svStreamWifiOnly?.isChecked = isStreamingWifiOnly
        }

        // lang switch:
        val langResId: Int = userSettings?.language?.titleResId ?: R.string.language_english
        // Resolved through the base context that setLocale changes, so the title follows the
        // chosen locale.
        val language = requireActivity().baseContext.getString(langResId)
        if (language != binding?.tvLanguage?.text) {
            binding?.tvLanguage?.text = language
        }
    }

    override fun handleBackPress(): Boolean {
        // back
        Navigator().navigateBackToAccount(requireActivity())
        // Returning true reports the back press as consumed.
        return true
    }

    companion object {
        @JvmStatic
        fun newInstance() = SettingsFragment()
    }

    /**
     * Handed to the language dialog; setLocale treats a null language as English.
     */
    interface OnLanguageSelectionListener {
        fun onLanguageSelected(language: Language?)
    }
}
