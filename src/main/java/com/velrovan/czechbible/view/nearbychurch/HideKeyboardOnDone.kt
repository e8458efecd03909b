/*
 * A keyboard-action callback that hides the software keyboard for any action it receives. With a
 * null controller it does nothing.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardOnDone(
    private val keyboardController: SoftwareKeyboardController?
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
