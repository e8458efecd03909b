package com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularversecategory

/** The popular-verse categories: result "1" with data, or "0" with a message. */
data class popularCategoryModel(val result: String, val message: String?, val data: List<popularCategoryData>)

data class popularCategoryData(val id: String, val category_name: String, val verse_count: Int)
