/*
 * Lets the signed-in user change name, birth date and gender, start e-mail verification, open the
 * add-email and add-phone screens, and delete the account. Each non-null user from
 * AccountViewModel.currentUser fills the form and the fields user, dob and gender. The date picker
 * and gender dialog then overwrite dob and gender until save sends them with the trimmed name
 * through EditProfileViewModel.updateUser. A successful update posts a fragment result and goes
 * back. A successful deletion restarts the app at AuthenticationActivity in a cleared task.
 */
package com.zalberen.kinodaran.presenter.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.adapters.GenderAdapter
import com.zalberen.kinodaran.common.models.EmailStatus
import com.zalberen.kinodaran.common.models.Gender
import com.zalberen.kinodaran.common.models.User
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.databinding.DeleteAccountDialogBinding
import com.zalberen.kinodaran.databinding.FragmentEditProfileBinding
import com.zalberen.kinodaran.presenter.activity.AuthenticationActivity
import com.zalberen.kinodaran.presenter.viewmodel.AccountViewModel
import com.zalberen.kinodaran.presenter.viewmodel.EditProfileViewModel
import com.zalberen.kinodaran.util.ErrorUtils
import com.zalberen.kinodaran.util.Navigator
import com.zalberen.kinodaran.util.UiUtils
import com.zalberen.kinodaran.util.ValidationUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Edits the user's name, birth date and gender, and deletes the account.
 */
class EditProfileFragment : BaseFragment(), DatePickerFragment.DatePickerDialogListener {
    private val vmEditProfile: EditProfileViewModel by viewModel()
    private val vmAccount: AccountViewModel by viewModel()
    /**
     * Set only between onCreateView and onDestroyView; late callbacks such as onDatePicked and
     * setGender use safe calls so they do nothing once it is null.
     */
    private var binding: FragmentEditProfileBinding? = null
    /**
     * One picker instance is reused for every tap, which is why pickDate checks isAdded before
     * touching its arguments.
     */
    private val datePickerFragment = DatePickerFragment()
    /**
     * Locale.US keeps ASCII digits on any device locale; 17 May 1990 shows as 1990-05-17.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Last non-null user received; save and the verify link do nothing until it arrives.
     */
    private var user: User? = null
    /**
     * Birth date in epoch milliseconds, or null when unknown; a null is sent as is on save.
     */
    private var dob: Long? = null
    /**
     * Null means no gender chosen, and save then sends a null gender name.
     */
    private var gender: Gender? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listeners below capture b, so they always use this view's binding.
        val b = binding ?: return
        b.toolbar.tvToolbarTitle.text = getString(R.string.edit_profile_title)
        b.toolbar.tvToolbarTitle.isVisible = true
        b.toolbar.imvToolbarBack.setOnClickListener { activity?.onBackPressed() }
        b.toolbar.tvToolbarActionButton.text = getString(R.string.text_done)
        b.toolbar.tvToolbarActionButton.isVisible = true
        b.toolbar.tvToolbarActionButton.setOnClickListener { save(b) }
        b.birthdayContainer.setOnClickListener { pickDate() }
        b.genderContainer.setOnClickListener { pickGender() }
        b.addEmail.setOnClickListener { Navigator().navigateToAddEmailAddressFragment(requireActivity()) }
        b.addPhoneNumber.setOnClickListener { Navigator().navigateToAddPhoneNumberFragment(requireActivity()) }
        // Uses the stored user's e-mail, not the text on screen.
        b.tvVerifyEmail.setOnClickListener { user?.let { vmAccount.verifyEmailAddress(it.email) } }
        b.tvDeleteAccount.setOnClickListener { showDeleteDialog() }

        // A null user is skipped and the previous values stay. Every new user resets dob and
        // gender from the server, which drops any pick not yet saved.
        vmAccount.currentUser.observe(viewLifecycleOwner) { user ->
            this.user = user ?: return@observe
            b.username.setText(user.name)
            b.email.text = user.email
            // The verify link shows only for NotVerified, and the add link only for statuses other
            // than Verified and NotVerified, so at most one of them is visible.
            b.tvVerifyEmail.isVisible = user.emailStatus == EmailStatus.NotVerified
            b.addEmail.isVisible = user.emailStatus != EmailStatus.Verified && user.emailStatus != EmailStatus.NotVerified
            b.phoneNumber.text = user.phoneNumber
            b.addPhoneNumber.isVisible = user.phoneNumber.isNullOrEmpty()
            dob = user.dob
            b.birthday.text = dob?.let { dateFormat.format(it) }
            // Matches the stored string against enum names, so "FEMALE" picks the entry named
            // FEMALE. An unknown or null value clears the selection.
            setGender(Gender.entries.firstOrNull { it.name == user.gender })
        }
        // Called after the observer is registered, so its result reaches the form.
        vmAccount.getUser()

        vmEditProfile.user.observe(viewLifecycleOwner) { r ->
            b.pbLoading.pbLoading.isVisible = r.status == Status.LOADING
            when (r.status) {
                Status.SUCCESS -> {
                    // Any listener for REQUEST_KEY learns that the user changed before this screen
                    // leaves.
                    setFragmentResult(AccountFragment.REQUEST_KEY, bundleOf(AccountFragment.UPDATE_USER_REQUEST_KEY to true))
                    activity?.onBackPressed()
                }
                Status.ERROR -> ErrorUtils.handleError(requireContext(), r.exception)
                else -> {}
            }
        }
        vmAccount.verifyEmailResult.observe(viewLifecycleOwner) { r ->
            b.pbLoading.pbLoading.isVisible = r.status == Status.LOADING
            if (r.status == Status.ERROR) ErrorUtils.handleError(requireContext(), r.exception)
            // Runs even after an error if a response is present. Codes below 400 open the
            // verification screen with the shown e-mail and the remaining attempts from the body;
            // 400 and above show a generic warning.
            val code = r.data?.code() ?: return@observe
            if (code < 400) Navigator().navigateToVerificationFragment(
                requireActivity(), b.email.text.toString(), r.data?.body()?.attempts_left, true
            ) else UiUtils.showDialog(requireContext(), R.string.warning, R.string.something_went_wrong)
        }
        // Hides the spinner on every emission. Only a successful response counts as deleted;
        // anything else goes to the error handler.
        vmAccount.deleteAccountResult.observe(viewLifecycleOwner) { r ->
            b.pbLoading.pbLoading.isVisible = false
            if (r.data?.isSuccessful == true) {
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java).apply {
                    // CLEAR_TASK, which needs NEW_TASK, removes all existing activities so Back
                    // cannot return to signed-in screens.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
                activity?.finish()
            } else ErrorUtils.handleError(requireContext(), r.exception)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so nothing keeps the destroyed view alive.
        binding = null
    }

    override fun onDatePicked(dialog: DialogFragment, calendar: Calendar) {
        // The date is only kept here and displayed; the server sees it on the next save.
        dob = calendar.timeInMillis
        binding?.birthday?.text = dateFormat.format(calendar.time)
    }

    private fun save(b: FragmentEditProfileBinding) {
        val user = user ?: return
        val name = b.username.text?.trim()
        // A null or blank name shows the error in tvNameError and stops. After it passes, the name
        // is known to be non-null.
        if (!ValidationUtils.isValidName(name, b.tvNameError, requireContext())) return
        UiUtils.hideKeyboard(requireActivity())
        vmEditProfile.updateUser(user.id, name.toString(), dob, gender?.name)
    }

    private fun pickDate() {
        UiUtils.hideKeyboard(requireActivity())
        // When a date is known, the picker opens on it. Calendar.MONTH is zero-based, so May is
        // passed as 4. Arguments are left alone while the picker is added.
        dob?.let { Calendar.getInstance().apply { timeInMillis = it } }?.let {
            if (!datePickerFragment.isAdded) datePickerFragment.arguments = bundleOf(
                "year" to it.get(Calendar.YEAR), "month" to it.get(Calendar.MONTH), "day" to it.get(Calendar.DAY_OF_MONTH)
            )
        }
        // The target must share the picker's fragment manager.
        @Suppress("DEPRECATION")
        datePickerFragment.setTargetFragment(this, 0)
        datePickerFragment.show(parentFragmentManager, null)
    }

    private fun pickGender() {
        val genders = Gender.entries
        AlertDialog.Builder(requireContext())
            .setAdapter(GenderAdapter(requireContext(), genders)) { _, which -> setGender(genders[which]) }
            .show()
    }

    private fun setGender(gender: Gender?) {
        this.gender = gender
        // A null gender clears the label; otherwise the label comes from the entry's string
        // resource.
        binding?.gender?.text = gender?.let { getString(it.resId) }
    }

    private fun showDeleteDialog() {
        val dialogBinding = DeleteAccountDialogBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(requireContext()).setView(dialogBinding.root).show()
        dialogBinding.cancelButton.setOnClickListener { dialog.dismiss() }
        dialogBinding.deleteButton.setOnClickListener {
            dialog.dismiss()
            // The spinner stays up until the deleteAccountResult observer hides it.
            binding?.pbLoading?.pbLoading?.isVisible = true
            vmAccount.deleteAccount()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = EditProfileFragment()
    }
}
