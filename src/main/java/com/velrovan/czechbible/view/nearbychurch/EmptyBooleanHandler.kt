/*
 * A shared callback that takes a Boolean and does nothing.
 */
package com.velrovan.czechbible.view.nearbychurch

val EmptyBooleanHandler = { _: Boolean -> }
