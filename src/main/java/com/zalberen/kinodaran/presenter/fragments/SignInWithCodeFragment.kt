/*
 * Lets the user sign in by typing a six-character code, or by having it filled in from a login
 * deep link. A TextWatcher on the code field updates six placeholder backgrounds as characters are
 * entered and sends the code to the view model once six are present. The fragment observes the
 * view model's crossLoginResult: a loading state shows a spinner, a rejected response shakes and
 * clears the field, and an accepted one opens a success dialog over a blurred copy of the screen.
 * The bottom bar is hidden in onViewCreated and shown again in onDestroy.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.manager.DeepLinkManager
import com.zalberen.kinodaran.common.models.ErrorCode
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.FragmentSignInWithCodeBinding
import com.zalberen.kinodaran.databinding.SuccessDialogWithNewDesignBinding
import com.zalberen.kinodaran.presenter.activity.MainActivity
import com.zalberen.kinodaran.presenter.viewmodel.SignInWithCodeViewModel
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import jp.wasabeef.blurry.Blurry
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response
import timber.log.Timber

class SignInWithCodeFragment : BaseFragment() {
    //dependencies
    private val vmSignInWithCodeViewModel: SignInWithCodeViewModel by viewModel()
    /**
     * Holds a login code taken from a deep link; the code is read once and then cleared.
     */
    private val deepLinkManager: DeepLinkManager by inject()

    //binding
    private var binding: FragmentSignInWithCodeBinding? = null

    //others
    private var dialog: Dialog? = null

    companion object {
        @JvmStatic
        fun newInstance(): SignInWithCodeFragment {
            // The empty apply block sets no arguments, so a new instance starts with no arguments.
            return SignInWithCodeFragment().apply {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSignInWithCodeBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because binding is cleared here, later code reaches views only through safe calls, and
        // callbacks that run after the view is gone do nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.changeBottomBarVisibility(false)
        initToolbar()
        initVerificationCodeView()
        initListeners()

        //Check if there was an auto-filled code from the authentication link.
        val code = deepLinkManager.getDeepLinkLoginCode()
        // Setting the text fires the TextWatcher added in initVerificationCodeView, so a
        // six-character link code is submitted at once without user input.
        if (code != null) {
            binding?.verificationCodeView?.setText(code)
            // Clearing the stored code stops a recreated view from filling in and submitting the
            // same code again.
            deepLinkManager.setDeepLinkLoginCode(null)
        } else showKeyboard()

        binding?.verificationCodeView?.setOnClickListener {
            //Show keyboard when a user clicks on verification code view field.
            showKeyboard()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismissing fires the dismiss listener, which removes the blurred foreground set in
        // showSuccessAlertDialog.
        if (dialog != null) dialog!!.dismiss()
    }

    private fun initListeners() {
        // Because the observer is tied to viewLifecycleOwner, results stop arriving once the view
        // is destroyed.
        vmSignInWithCodeViewModel.crossLoginResult.observe(viewLifecycleOwner) { result: Resource<Response<Unit>> ->
            when (result.status) {

                Status.LOADING -> {
                    binding?.verificationPbLoading?.visibility = View.VISIBLE
                }

                Status.SUCCESS -> {
                    binding?.verificationPbLoading?.visibility = View.GONE
                    val responseCode = result.data?.code()
                    // A missing response code counts as BAD_REQUEST's code, so a null body fails
                    // the check just like any status at or above that code; only lower codes open
                    // the success dialog.
                    if ((responseCode ?: ErrorCode.BAD_REQUEST.code) >= ErrorCode.BAD_REQUEST.code) {
                        binding?.let {
                            UiUtils.vibratePhone(activity, it.verificationCodeLayout)
                            // Clearing the field runs the TextWatcher with length 0, which shows
                            // all six placeholder backgrounds again and sends nothing.
                            it.verificationCodeView.setText("")
                        }
                    } else showSuccessAlertDialog()
                }

                Status.ERROR -> {
                    Timber.e("Error during sign in with code")
                    binding?.verificationPbLoading?.visibility = View.GONE
                    // Unlike a rejected code, a failed request leaves the typed code in the field.
                    context?.let { ErrorUtils.handleError(it, result.exception) }
                }
            }
        }

    }

    private fun initToolbar() {
        binding?.toolbar?.tvToolbarTitle?.visibility = View.VISIBLE
        binding?.toolbar?.tvToolbarTitle?.text = getString(R.string.account_sign_in_with_code)
        binding?.toolbar?.imvToolbarBack?.setOnClickListener {
            // Navigation needs the host fragment, so the back button does nothing while the
            // fragment is detached.
            if (activity != null) {
                val navigator = Navigator()
                navigator.navigateBack(getHostFragment())
            }
        }
    }

    private fun initVerificationCodeView() {
        // List order matches character positions: item i is the background shown while position i
        // is still empty.
        val itemBackgrounds = listOf(
            binding?.firstIv,
            binding?.secondIv,
            binding?.firthIv,
            binding?.fourthIv,
            binding?.fifthIv,
            binding?.sixthIv
        )

        binding?.verificationCodeView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {

                // Example: after two characters are typed, indices 0 and 1 become invisible and
                // indices 2 to 5 stay visible.
                val currentLength = binding?.verificationCodeView?.length() ?: 0
                for (index in 0 until 6)
                    itemBackgrounds[index]?.visibility =
                        if (index >= currentLength) View.VISIBLE else View.INVISIBLE
                /**
                 * Send code to verified if value's length equals  to 6.
                 */
                if (currentLength == 6) {
                    // Each edit that brings the length to six sends a new request, so retyping the
                    // last character submits again.
                    vmSignInWithCodeViewModel.crossLogin(binding?.verificationCodeView?.text.toString())
                }
            }
        })
    }

    private fun showSuccessAlertDialog() {
        context?.let { context ->
            dialog = Dialog(context)
            val dialogBinding: SuccessDialogWithNewDesignBinding =
                SuccessDialogWithNewDesignBinding.inflate(layoutInflater)
            dialog?.setContentView(dialogBinding.root)
            dialogBinding.titleTextview.setText(R.string.acc_signin_with_code_success)
            dialogBinding.descriptionTextview.setText(R.string.acc_signin_with_code_success_message)
            dialogBinding.okButton.setText(R.string.acc_signin_with_code_success_btn)
            dialogBinding.okButton.setOnClickListener {
                // Navigation runs first, then the dialog is dismissed, which also clears the
                // blurred foreground.
                activity?.let { Navigator().navigateBackToAccount(it) }
                dialog?.dismiss()
            }
            // These flags apply on every API level; the bitmap blur below is added only on newer
            // ones.
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog?.window?.setGravity(Gravity.CENTER)

            //Apply blur background
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dialog?.window?.setDimAmount(.1f)
                // Blurry captures the fragment's current view as a blurred bitmap, which becomes
                // the container's foreground so the dialog appears over a blurred screen;
                // View.setForeground needs API 23, hence the version check.
                val capturedBitmap = Blurry.with(context).radius(20).sampling(1).capture(view).get()
                val drawable = BitmapDrawable(resources, capturedBitmap)
                binding?.signInContainer?.foreground = drawable
                dialog?.setOnDismissListener {
                    binding?.signInContainer?.foreground = null
                }
            }
            dialog?.show()
        }
    }


    private fun showKeyboard() {
        // Nothing happens unless both the view and the activity are present.
        binding?.verificationCodeView?.let { pinView -> activity?.let { UiUtils.showKeyboard(it, pinView) } }
    }


    override fun onDestroy() {
        super.onDestroy()
        (activity as? MainActivity)?.changeBottomBarVisibility(true)
    }

}
