/*
 * When invoked, fills the caller's Ref holder addId with a banner ad ID; for MutipleBanner it
 * picks from comma-separated adsid by the counter kept under utils.adsSize, otherwise it copies
 * adsid as is.
 */
package com.velrovan.czechbible.view

import com.velrovan.czechbible.MainActivity
import kotlin.jvm.internal.Ref

// Logic class for choosing the Ad ID
internal class NormalBannerShareBottomSheetAdIdChooser(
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

            // Safety check: ensure array isn't smaller than adsCount to avoid crashes
            addId.element = if (ad.size > adsCount) ad[adsCount] else ad[0]

            // With two IDs, a counter of 0 picks the first and stores 1, then a counter of 1 picks
            // the second and stores 0, so the pair alternates.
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
