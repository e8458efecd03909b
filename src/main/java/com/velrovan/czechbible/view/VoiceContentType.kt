/*
 * Turns a per-item content-type function into an index-based function over a fixed list.
 */
package com.velrovan.czechbible.view

class VoiceContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
