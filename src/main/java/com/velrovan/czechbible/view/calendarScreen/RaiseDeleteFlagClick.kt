/*
 * Callback that only sets the shared delete state to true.
 */
package com.velrovan.czechbible.view.calendarScreen

internal class RaiseDeleteFlagClick : Function0<Unit> {
    override fun invoke() {
        delete.value =true

    }
}
