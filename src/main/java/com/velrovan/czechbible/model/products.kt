package com.velrovan.czechbible.model

/** A product of the shop: its picture and the page where it is bought. */
data class product(
    val product_id: String, val title: String, val price: String,
    val description: String, val image: String, val link: String
)

/** The server's answer for the products: result "1" with data, or "0" with a message. */
data class productList(val result: String, val message: String?, val data: List<product>?)

/** A book that is read as a PDF file: its cover, author, pages and the file's address. */
data class bookItem(
    val book_id: String, val title: String, val author: String, val description: String,
    val image: String, val pages: Int, val pdf: String
)

data class bookList(val result: String, val message: String?, val data: List<bookItem>?)
