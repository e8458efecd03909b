/*
 * Quiz replies; every quizItem field is nullable with a null default, so a reply may carry any
 * subset of them.
 */
package com.velrovan.czechbible.model

/** The quiz server's answers: result "1" with data. One item type serves every list. */
data class quizList(val result: String, val message: String?, val data: List<quizItem>?)

data class quizItem(
    val catid: String? = null,
    val groupid: String? = null,
    val subcatid: String? = null,
    val name: String? = null,
    val level: String? = null,
    val count: String? = null,
    val quiz_id: String? = null,
    val question: String? = null,
    val a: String? = null,
    val b: String? = null,
    val c: String? = null,
    val d: String? = null,
    val answer: String? = null,
    val reference: String? = null
) {
    /**
     * Always four pairs, in order a to d; a null option becomes an empty string.
     */
    fun options() = listOf("a" to a.orEmpty(), "b" to b.orEmpty(), "c" to c.orEmpty(), "d" to d.orEmpty())
}
