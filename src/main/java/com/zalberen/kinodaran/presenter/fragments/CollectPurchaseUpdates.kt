/*
 * Collects the billing view model's purchase update flow for a details fragment and hands each
 * update to a collector that ignores it.
 */
package com.zalberen.kinodaran.presenter.fragments

suspend fun DetailsFragment.collectPurchaseUpdates() {
    // Suspends the caller until the flow completes or the coroutine is cancelled.
    billingVM.purchaseUpdates.collect(PurchaseUpdatesCollector)
}
