package com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid

/** The server's answer for the praise categories: result "1" with data, or "0" with a message. */
data class categoryList(val result: String, val message: String?, val data: List<Data>?)

/** A praise category: its name and picture. */
data class Data(val category_id: String, val category_name: String, val image: String)
