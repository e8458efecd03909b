/*
 * Turns a per-item key function into an index-based function over a fixed list.
 */
package com.velrovan.czechbible.view

class VoiceKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
