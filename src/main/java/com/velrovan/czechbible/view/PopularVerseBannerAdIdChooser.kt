/*
 * On invoke, sets the caller's Ref holder addId to a banner ad ID: under MutipleBanner, the entry
 * of comma-separated adsid indexed by the counter in utils.adsSize, else the whole adsid string.
 */
package com.velrovan.czechbible.view

import com.velrovan.czechbible.MainActivity
import kotlin.jvm.internal.Ref

// Logic class for choosing the Ad ID
internal class PopularVerseBannerAdIdChooser(
    private val status: BannerAdStaus,
    private val mainActivity: MainActivity,
    private val adsid: String,
    private val addId: Ref.ObjectRef<String>
) : () -> Unit {

    override fun invoke() {
        chooseAdId()
    }

    private fun chooseAdId() {
        if (status == BannerAdStaus.MutipleBanner) {
            val adsCount = utils.sharedHelper.getInt(mainActivity, utils.adsSize)
            val ad = adsid.split(",").toTypedArray()
            // The counter is shared between banners, so it may exceed this list
            addId.element = if (ad.size > adsCount) ad[adsCount] else ad[0]
            // With a stored 7 and three IDs, ad[0] is chosen and, because 2 >= 8 is false, 0 is
            // saved.
            if (ad.size - 1 >= adsCount + 1) {
                utils.sharedHelper.putInt(mainActivity, utils.adsSize, adsCount + 1)
            } else {
                utils.sharedHelper.putInt(mainActivity, utils.adsSize, 0)
            }
        } else {
            addId.element = adsid
        }
    }
}
