/*
 * Flow collector used for purchase updates that accepts each Unit value and does nothing with it.
 */
package com.zalberen.kinodaran.presenter.fragments

import kotlinx.coroutines.flow.FlowCollector

internal object PurchaseUpdatesCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {}
}
