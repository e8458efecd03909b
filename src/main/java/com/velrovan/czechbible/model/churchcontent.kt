package com.velrovan.czechbible.model

/** A church law, a FAQ entry (title the question), a miracle prayer or one of a day's mass readings. */
data class churchText(val id: String, val title: String, val reference: String?, val content: String)

/** The server's answer for laws, FAQ, miracle prayers and mass readings: result "1" with data, or "0" with a message. */
data class churchTextList(val result: String, val message: String?, val data: List<churchText>?)
