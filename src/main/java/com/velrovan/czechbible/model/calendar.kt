package com.velrovan.czechbible.model

import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass

/** The server's answer with festivals: result "1" and the festivals in data. */
data class calendarFestivalList(
    val result: String,
    val message: String?,
    val data: List<newFestivalStorageClass>?
)
