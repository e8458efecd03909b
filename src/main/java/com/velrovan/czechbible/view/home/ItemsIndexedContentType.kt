package com.velrovan.czechbible.view.home

class ItemsIndexedContentType(
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is read even though every item has the same (null) content type
        items[index]
        // A null type puts every item in one group, so any item's composition can be reused for
        // any other.
        return null
    }
}
