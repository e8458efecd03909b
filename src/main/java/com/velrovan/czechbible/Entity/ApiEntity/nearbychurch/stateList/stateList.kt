package com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.stateList

/** States of one country: result "1" on success. */
data class stateList(val result: String, val data: List<Data>)

data class Data(val state_id: String, val state_name: String)
