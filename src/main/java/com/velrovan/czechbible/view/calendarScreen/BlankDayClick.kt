/*
 * A no-argument callback whose invoke returns without doing anything.
 */
package com.velrovan.czechbible.view.calendarScreen

internal class BlankDayClick : Function0<Unit> {
    override fun invoke() {

    }
}
