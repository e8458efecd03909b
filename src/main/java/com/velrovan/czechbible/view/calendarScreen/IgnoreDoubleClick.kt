/*
 * Callback whose invoke is empty, so calling it has no effect.
 */
package com.velrovan.czechbible.view.calendarScreen

internal class IgnoreDoubleClick : Function0<Unit> {
    override fun invoke() {

    }
}
