package com.velrovan.czechbible.model

/** The server's answers for prayer requests and sign-in: result "1" with data, or "0" with a message. */
data class prayerRequestList(val result: String, val message: String?, val data: List<prayerRequestData>?)

/** One prayer request; tags_ids holds tag ids separated by commas, edit_status is 1 once edited. */
data class prayerRequestData(
    val post_id: String,
    val user_id: String,
    val name: String,
    val time_of_post_status: String,
    val count_of_amen: Int,
    val count_of_praying: Int,
    val count_of_command: Int,
    val post_text: String,
    val tags_ids: String,
    val edit_status: Int,
    val amen_status: Int,
    val praying_status: Int
)

data class prayerTagList(val result: String, val message: String?, val data: List<prayerTag>?)

data class prayerTag(val tag_id: String, val tag_name: String)

data class prayerCommentList(val result: String, val message: String?, val data: List<prayerComment>?)

data class prayerComment(val comment_id: String, val post_id: String, val user_id: String, val name: String, val comment_text: String, val time_of_post_status: String)

data class loginResponse(val result: String, val message: String?, val data: loginUser?)

data class loginUser(val user_id: String, val name: String)

/** The answer to a post, edit, delete, amen, praying or comment: the request as it now stands, if any. */
data class prayerActionResponse(val result: String, val message: String?, val data: prayerRequestData?)
