/*
 * Binds now to the share callback, giving a no-argument click handler.
 */
package com.velrovan.czechbible.view

internal fun OtherDaysShareClick(onClickShareButton: (String) -> Unit, now: String) = { onClickShareButton(now) }
