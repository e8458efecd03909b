/*
 * Lists the three states an ad load can be in: idle, loaded or failed.
 */
package com.velrovan.czechbible.view

enum class ADLOAD_STATE {
IDLE, LOADED,FAILED
}
