package com.velrovan.czechbible.view.nearbychurch

// Key lambda for itemsIndexed: maps an index to the key of the item at that index
class DescriptionItemsKey(
    private val key:(Int,Any)-> Any,
    private  val items: List<Any>
):(Int)->Any {
    /**
     * Throws if index is outside items, so items must match the list given to itemsIndexed.
     */
    override fun invoke(index: Int): Any {
        return key(index,items[index])
    }
}
