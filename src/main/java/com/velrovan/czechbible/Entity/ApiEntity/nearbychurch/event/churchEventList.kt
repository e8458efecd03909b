package com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.event

/** Church events, of one church or of all: result "1" on success. */
data class churchEventList(val result: String, val data: List<churchEvent>)

data class churchEvent(
    val event_id: String, val church_id: String, val church_name: String, val event_name: String,
    val event_description: String, val event_date: String, val event_time: String, val event_place: String,
    val latitude: String, val longitude: String
)
