package com.velrovan.czechbible.model

/** A story category; subcategories is empty when its stories hang on it directly. */
data class storyCategory(val id: String, val title: String, val subcategories: List<storySubCategory>?)

data class storySubCategory(val id: String, val title: String)

data class story(
    val id: String, val category_id: String, val subcategory_id: String, val version: String,
    val title: String, val reference: String, val content: String
)

/** The server's answers for bible stories: result "1" with data, or "0" with a message. */
data class storyCategories(val result: String, val message: String?, val data: List<storyCategory>?)

data class storyList(val result: String, val message: String?, val data: List<story>?)
