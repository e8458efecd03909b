/*
 * Content-type function that returns null for every item it receives.
 */
package com.velrovan.czechbible.view

object NoContentType : (Any?) -> String? {
    override fun invoke(item: Any?): String? = null
}
