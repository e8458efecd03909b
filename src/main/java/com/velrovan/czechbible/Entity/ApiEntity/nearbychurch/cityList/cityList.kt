package com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.cityList

/** Cities of one state: result "1" on success. */
data class cityList(val result: String, val data: List<Data>)

data class Data(val id: String, val name: String)
