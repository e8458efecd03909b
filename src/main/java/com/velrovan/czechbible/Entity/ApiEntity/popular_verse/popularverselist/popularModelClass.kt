package com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularverselist

/**
 * One page of a category's popular verses: result "1" with data, or "0" with a message.
 * total_count is the number of verses in the category, end_index the position after this page's last.
 */
data class popularModelClass(
    val result: String,
    val message: String?,
    val data: List<popularModelClassData>,
    val total_count: Int,
    val end_index: Int
)

/** A popular verse: book counted from 0, chapter and verse from 1, and its picture. */
data class popularModelClassData(
    val id: Int,
    val category_id: String,
    val book_num: Int,
    val chapter_num: Int,
    val verse_num: Int,
    val img: String
)
