/*
 * A closed set of payment outcomes, grouped by phase: price retrieval, errors before and after a
 * purchase, purchase states, validation results, restore results, and general validation states.
 * RetrievePrice is the only case that carries data. Every other case is a singleton object, so it
 * can be matched with `is` or `==`. PurchaseManager.errorPaymentEvent wraps any of these cases in
 * an ERROR Resource.
 */
package com.zalberen.kinodaran.common.manager

import java.util.ArrayList

sealed class PaymentEvent {
    /**
     * This is a plain class, not a data class, so two instances with equal price lists are still
     * not equal to each other.
     */
    class RetrievePrice(val price: ArrayList<Pair<String, String>>) : PaymentEvent()
    data object PrePurchaseNetworkError : PaymentEvent()
    data object PurchaseUnknownState : PaymentEvent()
    data object PurchasePending : PaymentEvent()
    data object PurchaseAlreadyOwned : PaymentEvent()
    data object PurchaseCanceled : PaymentEvent()
    data object PurchaseValidationPassed : PaymentEvent()
    data object PurchaseValidationNotPassed : PaymentEvent()
    data object PurchaseValidationNetworkError : PaymentEvent()
    data object PostPurchaseNetworkError : PaymentEvent()
    data object RestoreNotFound : PaymentEvent()
    data object RestoreUnknownState : PaymentEvent()
    data object RestoreValidationPassed : PaymentEvent()
    data object RestoreValidationNotPassed : PaymentEvent()
    data object RestoreValidationNetworkError : PaymentEvent()
    data object RestoreNetworkError : PaymentEvent()
    data object UnknownState : PaymentEvent()
    data object ValidationPassed : PaymentEvent()
    data object ValidationNotPassed : PaymentEvent()
    data object ValidationNetworkError : PaymentEvent()
}
