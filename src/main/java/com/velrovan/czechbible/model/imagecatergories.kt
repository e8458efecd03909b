package com.velrovan.czechbible.model

/** The server's images of one category (quote images, wallpapers, editor backgrounds): result "1" with data. */
data class imagecatergories(val result: String, val message: String?, val data: List<imagecatergoriesData>?)

/** One image: its address, id, name and copyright line. */
data class imagecatergoriesData(
    val copyright: String,
    val image: String,
    val image_id: String,
    val image_name: String
)

/** The categories of one kind ("image", "text", "wallpaper" or "background"). */
data class quotescategories(val result: String, val message: String?, val data: List<quotescategoryData>?)

data class quotescategoryData(val category_id: String, val category_name: String, val type: String)

/** The text quotes of one category. */
data class textquotes(val result: String, val message: String?, val data: List<textquotesData>?)

data class textquotesData(val category_id: String, val quote_id: String, val quote: String)
