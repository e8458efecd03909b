/*
 * A no-argument callback that does nothing when it is invoked.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

object AnsweredOptionNoOp: () -> Unit {
    override fun invoke() {
    }
}
