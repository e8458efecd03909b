/*
 * When popUp_state is 0, asks a non-null timerViewModel to run
 * manualCheckConditionForAutoIntertial, with callbacks that set its popup to OPEN or CLOSE.
 */
package com.velrovan.czechbible.view.home

import com.velrovan.czechbible.navigation.timerViewModel

internal object TimerPopupCheck : () -> Unit {
    override fun invoke() {
        if (popUp_state.intValue == 0) {
            timerViewModel?.manualCheckConditionForAutoIntertial(
                { timerViewModel?.popupState(AutoIntertialLoaderstate.OPEN) }) {
                timerViewModel?.popupState(
                    AutoIntertialLoaderstate.CLOSE
                )
            }
        }
    }
}
