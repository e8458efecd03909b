/*
 * Opens the shared popup in month mode by setting popup2, then popup.
 */
package com.velrovan.czechbible.view.calendarScreen

internal object OpenMonthPopupAction : Function0<Unit> {
    override fun invoke() {
        popup2.value = "MonthOn"
        popup.value = true
    }
}
