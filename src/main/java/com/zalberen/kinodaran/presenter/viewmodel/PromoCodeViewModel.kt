/*
 * Checks a promo code in two steps and reports the outcome through two LiveData streams that the
 * UI watches to show dialogs. validatePromoProfile first asks the repository whether the user's
 * profile is complete. Only when no required fields come back does it go on to validatePromo,
 * which validates the code itself and posts true on success. An error status from either step goes
 * through handleValidityError, which turns it into a pair of string resource ids for an error
 * dialog. Both steps run on Dispatchers.IO, so they use postValue instead of setting values
 * directly.
 */
package com.zalberen.kinodaran.presenter.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalberen.kinodaran.R
import com.zalberen.kinodaran.common.data.network.dto.PromoProfileValidation
import com.zalberen.kinodaran.common.network.client.Resource
import com.zalberen.kinodaran.common.network.client.Status
import com.zalberen.kinodaran.common.repository.SubscriptionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PromoCodeViewModel(private val repo: SubscriptionRepository) : ViewModel() {

    /**
     * The first id is the dialog title resource and the second is the message resource.
     */
    private val _showErrorDialog = MutableLiveData<Pair<Int, Int>>()
    val showErrorDialog: LiveData<Pair<Int, Int>> get() = _showErrorDialog

    private val _showSuccessDialog = MutableLiveData<Boolean>()
    val showSuccessDialog: LiveData<Boolean> get() = _showSuccessDialog

    fun validatePromoProfile(promoCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repo.validatePromoProfile(promoCode)
            when (resp.status) {
                Status.SUCCESS -> {
                    // The safe cast and null checks make this false when the data is of another
                    // type or the list is null, so those cases go on to code validation.
                    if ((resp.data as? PromoProfileValidation)?.requiredValidationFields?.isNotEmpty() == true) {
                        _showErrorDialog.postValue(R.string.acc_promo_code_alert_complete_profile_title to R.string.acc_promo_code_alert_complete_profile_msg)
                    } else {
                        // This starts a separate coroutine that is not awaited, so this coroutine
                        // ends right away.
                        validatePromo(promoCode)
                    }
                }

                // Statuses other than SUCCESS and ERROR post nothing, so no dialog appears.
                Status.ERROR -> {
                    _showErrorDialog.postValue(handleValidityError(resp.getErrorCode()))
                }

                else -> {
                }
            }
        }
    }

    private fun validatePromo(promoCode: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val resp = repo.validatePromoCode(promoCode)
            when (resp.status) {
                Status.SUCCESS -> {
                    _showSuccessDialog.postValue(true)
                }

                Status.ERROR -> {
                    _showErrorDialog.postValue(handleValidityError(resp.getErrorCode()))
                }

                else -> {
                }
            }
        }
    }

    // Maps the response error code to a (title, message) pair of string resources.
    private fun handleValidityError(code: Int?): Pair<Int, Int> {
        // For example, 409 gives the subscription pair and 404 gives the invalid-code pair, while
        // a null code or any other number falls to the generic warning.
        return when (code) {
            409 -> {
                R.string.acc_promo_code_alert_user_has_subscription_title to
                        R.string.acc_promo_code_alert_user_has_subscription_msg
            }

            404, 400 -> {
                R.string.acc_promo_code_alert_invalid_code_title to
                        R.string.acc_promo_code_alert_invalid_code_msg
            }

            else -> {
                R.string.warning to R.string.something_went_wrong
            }
        }
    }
}
