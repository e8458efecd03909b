package com.velrovan.czechbible.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

class ads_Controller {

    @Composable
    fun Popular_verse_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier,
        loader: MutableState<Boolean>
    ) {
        val context: Context = mainActivity
        var adaptiveAdSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context,550)
        // The AdView lives in popular_verse_Ads and is built only on the first call. Its listener,
        // size and the loader it reports to are fixed then, so a loader passed on a later call
        // never sees onAdLoaded.
        if (popular_verse_Ads == null) {
            popular_verse_Ads = AdView(context)
            popular_verse_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Setting loader to true hides the spinner below on the next recomposition.
                    loader.value = true
                }
            }
            // Phones get a medium rectangle, tablets keep the adaptive size
            if (!utils.isTabDevice(context))
            {
                adaptiveAdSize =
                    AdSize.MEDIUM_RECTANGLE
            }
            // The size is set once, before any load. Later calls keep the size chosen here.
            popular_verse_Ads!!.setAdSize(adaptiveAdSize)
        }
        // Stays empty when status matches none of the listed values.
        var selected_id = ""

        IndexOutOfBoundsExceptionHandler({
            if (status == BannerAdStaus.topBanner) {
                selected_id = adsid
            } else if (status == BannerAdStaus.bottomBanner) {
                selected_id = adsid
            } else if (status == BannerAdStaus.exitDialog) {
                selected_id = adsid
            } else if (status == BannerAdStaus.bottomBannerAudioBible) {
                selected_id = adsid
            } else if (status == BannerAdStaus.drwawerBanner) {
                selected_id = adsid
            }
        }, {
        })

        if (popular_verse_Ads != null) {
            // The ad unit id is written only while it is still empty, so the first non-empty id
            // stays for the life of the shared view. An empty selected_id leaves it open for a
            // later call to fill.
            if (popular_verse_Ads!!.adUnitId.isNullOrEmpty()) popular_verse_Ads!!.adUnitId = selected_id
        }
        // While loading, the spinner and the ad row are both composed, so the ad view is attached
        // before it has content.
        if (!loader.value) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = utils.size20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                CircularProgressIndicator()
            }
        }
        if (popular_verse_Ads != null) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = utils.size20.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The factory returns the shared instance rather than a new view, so the same
                // AdView is reattached on each composition.
                AndroidView(
                    { popular_verse_Ads!! }, modifier = modifier
                        .fillMaxWidth()
                )
            }
        }
    }

    @Composable
    fun Audio_bible_banner_view(
        mainActivity: MainActivity,
        status: BannerAdStaus, modifier: Modifier,
    ) {
        val context: Context = mainActivity
        // Nothing is shown offline or when subscriptionEnable is set.
        if (context.checkForInternet()) {
            // MutipleBanner reads MutipleBannerId for both ad types. Other statuses use bannerAdid
            // for type "1" but still MutipleBannerId for type "2".
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper.getBoolean(
                        context, utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(context, utils.adsType) == "1" && !utils.sharedHelper.getString(
                        context, utils.MutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    // The !! relies on the isNullOrEmpty check in the condition above.
                    Audio_bible_banner(
                        mainActivity,
                        utils.sharedHelper.getString(context, utils.MutipleBannerId)!!, status, modifier
                    )
                } else if (!utils.sharedHelper.getBoolean(
                        context, utils.subscriptionEnable
                    ) && utils.sharedHelper.getString(context, utils.adsType) == "2"
                ) {
                    // With adsType "2" and no MutipleBannerId, nothing is shown.
                    if (!utils.sharedHelper.getString(
                            context, utils.MutipleBannerId
                        ).isNullOrEmpty()
                    ) FacebookAds.FacebookBanner(
                        context,
                        false,
                        FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                        status,
                        utils.sharedHelper.getString(context, utils.MutipleBannerId)?:"0")
                }
            } else if (!utils.sharedHelper.getBoolean(
                    context,
                    utils.subscriptionEnable
                )
                && utils.sharedHelper.getString(context, utils.adsType) == "1"
                && !utils.sharedHelper.getString(context, utils.bannerAdid).isNullOrEmpty()
            ) {
                Audio_bible_banner(
                    mainActivity,
                    utils.sharedHelper.getString(context, utils.bannerAdid)!!, status, modifier
                )
            } else if (!utils.sharedHelper.getBoolean(
                    context,
                    utils.subscriptionEnable
                )
                && utils.sharedHelper.getString(context, utils.adsType) == "2"
            ) {
                if (!utils.sharedHelper.getString(
                        context, utils.MutipleBannerId
                    ).isNullOrEmpty()
                ) FacebookAds.FacebookBanner(
                    context,
                    false,
                    FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                    status,
                    utils.sharedHelper.getString(context, utils.MutipleBannerId)?:"0"
                )
            }
        }
    }
}
