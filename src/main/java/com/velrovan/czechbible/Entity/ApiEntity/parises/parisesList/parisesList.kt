package com.velrovan.czechbible.Entity.ApiEntity.parises.parisesList

/** The server's answer for the praises of a category: result "1" with data, or "0" with a message. */
data class parisesList(val result: String, val message: String?, val data: List<Parise>?)

/** A praise: its title and its words. */
data class Parise(val praise_id: String, val category_id: String, val title: String, val content: String)
