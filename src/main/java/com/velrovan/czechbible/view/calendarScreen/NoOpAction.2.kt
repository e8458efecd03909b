package com.velrovan.czechbible.view.calendarScreen

/**
 * Shared do-nothing callback for places that expect a () -> Unit.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
