package com.velrovan.czechbible.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

class ads_Controller {

    @Composable
     fun Audio_bible_banner(mainActivity: MainActivity, adsid: String, status: BannerAdStaus, modifier: Modifier) {
        // The banner view is created once and reused across recompositions
        if (audio_bible_inbetween_Ads==null) {
            audio_bible_inbetween_Ads = AdView(mainActivity).apply {
                adListener=object : AdListener() {}
                adSize=if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        var adId = ""
        IndexOutOfBoundsExceptionHandler(
            { adId = adsid },
            { }
        )
        if (audio_bible_inbetween_Ads!=null){
            if (audio_bible_inbetween_Ads!!.adUnitId.isNullOrEmpty()){
                audio_bible_inbetween_Ads!!.adUnitId=adId
            }
        }
        audio_bible_inbetween_Ads?.let {
            AndroidView(
                modifier = modifier
                    .fillMaxWidth(),
                factory = { audio_bible_inbetween_Ads!! })
        }
    }

    @Composable
    fun Image_quotes_banner_view(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        if (checkForInternet(mainActivity)) {
            if (status == BannerAdStaus.MutipleBanner) {
                if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.mutipleBannerId
                    ).isNullOrEmpty()
                ) {
                    Image_quotes_banner(
                        mainActivity,
                        utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!, status, modifier
                    )
                } else if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(mainActivity, utils.adsType) == "2"
                ) {
                    if (!utils.sharedHelper.getString(
                            mainActivity,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        FacebookAds.FacebookBanner(
                            mainActivity, false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId) ?: "0"
                        )
                    }
                }
            } else {
                if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(
                        mainActivity,
                        utils.adsType
                    ) == "1" && !utils.sharedHelper.getString(
                        mainActivity,
                        utils.bannerAdid
                    ).isNullOrEmpty()
                ) {
                    Image_quotes_banner(
                        mainActivity,
                        utils.sharedHelper.getString(mainActivity, utils.bannerAdid)!!, status, modifier
                    )
                } else if (!utils.sharedHelper
                        .getBoolean(
                            mainActivity,
                            utils.subscriptionEnable
                        ) && utils.sharedHelper.getString(mainActivity, utils.adsType) == "2"
                ) {
                    if (!utils.sharedHelper.getString(
                            mainActivity,
                            utils.mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        FacebookAds.FacebookBanner(
                            mainActivity, false,
                            FaceBookBannerSize.BOTTOMBANNER.bannerSize,
                            status,
                            utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)
                                ?: "0"
                        )
                    }
                }
            }

        }
    }

    @Composable
     fun Image_quotes_banner(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier
    ) {
        // The banner view is created once and reused across recompositions
        if (image_quotes_inbetween_Ads==null) {
            image_quotes_inbetween_Ads = AdView(mainActivity).apply {
                adListener=object : AdListener() {}
                adSize=if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
            }
        }
        var adId = ""
        IndexOutOfBoundsExceptionHandler(
            { adId = adsid },
            { }
        )
        if (image_quotes_inbetween_Ads!=null){
            if (image_quotes_inbetween_Ads!!.adUnitId.isNullOrEmpty()){
                image_quotes_inbetween_Ads!!.adUnitId=adId
            }
        }
        image_quotes_inbetween_Ads?.let {
            AndroidView(
                modifier = modifier
                    .fillMaxWidth(),
                factory = { image_quotes_inbetween_Ads!! })
        }
    }
}
