/*
 * Binds now to the read callback, giving a no-argument click handler.
 */
package com.velrovan.czechbible.view

internal fun OtherDaysReadClick(onClickRead: (String) -> Unit, now: String) = { onClickRead(now) }
