/*
 * Gives the pager its page count, which is the size of the codes list.
 */
package com.velrovan.czechbible.view

internal fun OtherDaysPageCount(countOfAvilableverse: List<String>) = { countOfAvilableverse.size }
