/*
 * Binds now to the copy callback, giving a no-argument click handler.
 */
package com.velrovan.czechbible.view

internal fun OtherDaysCopyClick(onClickCopyButton: (String) -> Unit, now: String) = { onClickCopyButton(now) }
