/*
 * Flips the shared popUp_state between 0 and utils.heightforcircleshapeforcolor; any nonzero
 * value, not just that height, resets it to 0.
 */
package com.velrovan.czechbible.view.home

import com.velrovan.czechbible.view.utils

internal object PopUpStateToggle : () -> Unit {
    override fun invoke() {
        if (popUp_state.intValue == 0) {
            popUp_state.intValue = utils.heightforcircleshapeforcolor
        } else {
            popUp_state.intValue = 0
        }
    }
}
