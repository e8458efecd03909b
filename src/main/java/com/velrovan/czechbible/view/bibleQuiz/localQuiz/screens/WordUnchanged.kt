/*
 * Returns each regex match's text unchanged, so it can serve as a replace transform.
 */
package com.velrovan.czechbible.view.bibleQuiz.localQuiz.screens

import kotlin.text.MatchResult

object WordUnchanged : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        return match.value
    }
}
