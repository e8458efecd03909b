/*
 * Empty double-tap handler for combinedClickable, so a double tap does nothing.
 */
package com.velrovan.czechbible.view.calendarScreen

object NoOpDoubleClickAction : () -> Unit {
    override fun invoke(): Unit = Unit
}
