package com.velrovan.czechbible.model

/** The video categories: result "1" with data. */
data class videocategories(val result: String, val message: String?, val data: List<videocategoryData>?)

data class videocategoryData(val category_id: String, val category_name: String)

/** The videos of one category. */
data class videolist(val result: String, val message: String?, val data: List<videoData>?)

data class videoData(val video_id: String, val category_id: String, val title: String, val thumbnail: String, val duration: String, val url: String)
