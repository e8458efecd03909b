package com.velrovan.czechbible.view

import com.velrovan.czechbible.MainActivity

/**
 * Runs onShow when an interstitial may be shown (online, no subscription, adsType "1" and an
 * interstitial id stored), and onSkip otherwise.
 */
fun intertialAdsCondition(mainActivity: MainActivity, onShow: () -> Unit, onSkip: () -> Unit) {
    val id = utils.sharedHelper.getString(mainActivity, utils.MutipleInterstitialAdid).takeUnless { it.isNullOrEmpty() }
        ?: utils.sharedHelper.getString(mainActivity, utils.InterstitialAdid)
    if (checkForInternet(mainActivity) && !utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) &&
        utils.sharedHelper.getString(mainActivity, utils.adsType) == "1" && !id.isNullOrEmpty()
    ) {
        onShow()
    } else {
        onSkip()
    }
}
