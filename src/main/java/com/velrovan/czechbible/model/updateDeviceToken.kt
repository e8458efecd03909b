/*
 * A two-string reply: result and message, both declared non-null.
 */
package com.velrovan.czechbible.model

data class updateDeviceToken(
    val result: String,
    val message: String
)
