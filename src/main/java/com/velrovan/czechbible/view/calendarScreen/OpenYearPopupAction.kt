/*
 * Opens the shared popup in year mode by setting popup2, then popup.
 */
package com.velrovan.czechbible.view.calendarScreen

internal object OpenYearPopupAction : Function0<Unit> {
    override fun invoke() {
        popup2.value = "YearOn"
        popup.value = true
    }
}
