/*
 * Turns a list index into a key by applying the given key function to that index's item.
 */
package com.velrovan.czechbible.view.home

class ItemsIndexedKey(
    val key: (index: Int, item: Any?) -> Any,
    val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
