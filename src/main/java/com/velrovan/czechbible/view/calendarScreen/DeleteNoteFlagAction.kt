/*
 * Raises the shared delete flag without recording any note id.
 */
package com.velrovan.czechbible.view.calendarScreen

object DeleteNoteFlagAction : () -> Unit {
    override fun invoke(): Unit {
        delete.value = true
    }
}
