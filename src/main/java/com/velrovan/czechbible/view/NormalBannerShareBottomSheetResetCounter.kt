/*
 * Resets the ad rotation counter stored under utils.adsSize to 0, restarting every chooser that
 * reads it at index 0.
 */
package com.velrovan.czechbible.view

import com.velrovan.czechbible.MainActivity

// Logic class for resetting the counter
internal class NormalBannerShareBottomSheetResetCounter(
    private val mainActivity: MainActivity
) : () -> Unit {

    override fun invoke() {
        resetAdsSize()
    }

    private fun resetAdsSize() {
        utils.sharedHelper.putInt(mainActivity, utils.adsSize, 0)
    }
}
