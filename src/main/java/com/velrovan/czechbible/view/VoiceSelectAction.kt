/*
 * Zero-argument callback that passes its stored item to onChangeVoice.
 */
package com.velrovan.czechbible.view

class VoiceSelectAction<T>(
    private val onChangeVoice: (T?) -> Unit,
    private val item: T
) : () -> Unit {
    override fun invoke() {
        onChangeVoice(item)
    }
}
