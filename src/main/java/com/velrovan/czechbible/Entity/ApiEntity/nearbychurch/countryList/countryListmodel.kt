package com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList

/** The server's country list: result "1" on success. */
data class countryListmodel(val result: String, val data: List<Data>)

data class Data(val id: String, val countryName: String)
