package com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.city

/** Cities of a country whose name matches the typed text: result "1" on success. */
data class getCity(val result: String, val data: List<Data>)

data class Data(val id: String, val name: String)
