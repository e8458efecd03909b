package com.velrovan.czechbible.view.nearbychurch

// Content-type lambda for itemsIndexed: every item has the default (null) content type
class DescriptionItemsContentType(
    private  val items: List<Any>
):(Int)-> Any? {
    /**
     * Always null, so every item shares one content type; an out-of-range index still throws.
     */
    override fun invoke(index: Int): Any? {
        return items[index].let {
            null
        }
    }
}
