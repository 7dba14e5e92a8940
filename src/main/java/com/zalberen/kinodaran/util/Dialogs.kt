/*
 * Builds and shows modal AlertDialogs for playback warnings, the mts eligibility result and
 * billing outcomes. Each method configures an AlertDialog.Builder, creates the dialog, shows it
 * and then recolors its buttons. The recoloring has to come after show(), because the dialog's
 * buttons only exist once it has been shown. Billing events are routed through
 * showBillingErrorPopup, which picks a message string and hands it to the private
 * showErrorMessage.
 */
package com.zalberen.kinodaran.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.data.network.dto.AlertDto
import com.zalberen.kinodaran.common.manager.PaymentEvent

object Dialogs {

    fun showWrongMediaContentErrorAlert(
        context: Context,
        onPositiveClickListener: () -> Unit
    ) {
        AlertDialog.Builder(context).let {
            it.setTitle(context.getString(R.string.warning))
            it.setMessage(context.getString(R.string.something_went_wrong))
            it.setPositiveButton(context.getString(R.string.btn_ok)) { _, _ ->
                onPositiveClickListener()
            }
            // Back presses and outside taps cannot close the dialog, so the OK button and its
            // callback are the only way out.
            it.setCancelable(false)
        }.create().apply {
            show()
            val positiveBtn = getButton(AlertDialog.BUTTON_POSITIVE)
            positiveBtn.setTextColor(UiUtils.getColorCompat(context, R.color.colorAccent))
        }
    }

    fun showUserInactivityAlert(
        context: Context,
        onPositiveClickListener: () -> Unit,
        onNegativeClickListener: () -> Unit
    ) {

        AlertDialog.Builder(context).let {
            it.setMessage(context.getString(R.string.still_watching_video))
            // AlertDialog closes itself after any button click, so this branch needs no explicit
            // dismiss.
            it.setPositiveButton(context.getString(R.string.continue_watching_video)) { dialog, which ->
                onPositiveClickListener()
            }
            it.setNegativeButton(context.getString(R.string.continue_watching_back)) { dialog, which ->
                onNegativeClickListener()
                dialog.dismiss()
            }
            it.setCancelable(false)
        }.create().apply {
            // The dialog is shown only when the context is an Activity that is not finishing. For
            // any other context it is created but never shown, so neither listener can fire.
            val act = context as? Activity
            if (act?.isFinishing == false) {
                show()
                val positiveBtn = getButton(AlertDialog.BUTTON_POSITIVE)
                positiveBtn.setTextColor(UiUtils.getColorCompat(context, R.color.colorAccent))
            }
        }
    }

    /**
     * Shows an alert popup with mts eligibility status.
     * @param context An instance of the context to show the popup in.
     * @param alert [AlertDto] to show popup with custom alert.
     */
    fun showMtsEligibilityPopup(context: Context, alert: AlertDto?) {
        // With no server alert, built-in strings are used, and the success text is formatted with
        // a fixed name. Otherwise the title, message and button text come straight from the
        // AlertDto.
        val dialog = if (alert == null) {
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(R.string.congratulations)
                .setMessage(
                    String.format(
                        context.getString(R.string.sub_promo_code_viva_mts_succeeded_text),
                        "Kinodaran"
                    )
                )
                .setIcon(R.drawable.success)
                .setPositiveButton(
                    R.string.sub_promo_code_viva_mts_succeeded_btn
                ) { dialog, _ -> dialog.dismiss() }
                .create()
        } else {
            AlertDialog.Builder(context, R.style.AlertDialogStyle)
                .setTitle(alert.title)
                .setMessage(alert.message)
                .setIcon(R.drawable.success)
                .setPositiveButton(alert.btnText) { dialog, _ -> dialog.dismiss() }
                .create()
        }

        dialog.apply {
            show()
            // Only a positive button is set on either branch, yet both the positive and negative
            // buttons are recolored here.
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                UiUtils.getColorCompat(context, R.color.colorAccent)
            )
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                UiUtils.getColorCompat(context, R.color.neutrals_light_1)
            )
        }
    }

    fun showBillingErrorPopup(context: Context, data: PaymentEvent?) {
        // Several PaymentEvent subtypes share one message, for example every restore and
        // pre-purchase network failure maps to the no-connection title. A null event or any
        // subtype not listed shows nothing.
        when (data) {
            is PaymentEvent.RestoreNetworkError,
            is PaymentEvent.PrePurchaseNetworkError,
            is PaymentEvent.RestoreValidationNotPassed,
            is PaymentEvent.RestoreValidationNetworkError -> showErrorMessage(context, R.string.no_internet_connection_title)
            is PaymentEvent.PurchasePending -> showErrorMessage(context, R.string.payment_pending_message)
            is PaymentEvent.PurchaseAlreadyOwned -> showErrorMessage(context, R.string.payment_own_message)
            is PaymentEvent.PostPurchaseNetworkError,
            is PaymentEvent.PurchaseValidationNetworkError,
            is PaymentEvent.PurchaseValidationNotPassed -> showErrorMessage(context, R.string.payment_network_message)
            is PaymentEvent.UnknownState,
            is PaymentEvent.RestoreUnknownState,
            is PaymentEvent.PurchaseUnknownState -> showErrorMessage(context, R.string.network_error_unknown_error)
            is PaymentEvent.RestoreNotFound -> {
                // An empty restore uses the newer dialog style with a no-op callback instead of
                // the plain OK alert.
                UiUtils.showDialogWithNewDesign(
                    context,
                    R.string.sub_details_restore_nothing_to_restore_title,
                    R.string.sub_details_restore_nothing_to_restore_msg ) {}
            }
            else -> {}
        }
    }

    /**
     * The title is always the application name and msg is a string resource id. The dialog cannot
     * be cancelled and closes only through OK.
     */
    private fun showErrorMessage(context: Context, msg: Int) {
        AlertDialog.Builder(context).let {
            it.setTitle(R.string.application_name)
            it.setMessage(msg)
            it.setPositiveButton(R.string.btn_ok) { dialog, _ ->
                dialog.dismiss()
            }
            it.setCancelable(false)
        }.create().apply {
            show()
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                UiUtils.getColorCompat(context, R.color.colorAccent)
            )
        }
    }

}
