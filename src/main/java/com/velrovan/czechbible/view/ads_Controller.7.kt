package com.velrovan.czechbible.view

import android.util.Log
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds
import com.velrovan.czechbible.view.utils.Companion.adsType
import com.velrovan.czechbible.view.utils.Companion.bannerAdid
import com.velrovan.czechbible.view.utils.Companion.isTabDevice
import com.velrovan.czechbible.view.utils.Companion.mutipleBannerId
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.subscriptionEnable

class ads_Controller {

    @Composable
    fun Text_quotes_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier:Modifier) {

        val context = mainActivity
        // Nothing is composed while offline, so no ad request goes out without a connection.
        if(checkForInternet(context)){
            if (status == BannerAdStaus.MutipleBanner){
                // Ads show only without a subscription; adsType "1" uses the AdView path and "2"
                // uses the FacebookAds path. Any other value shows nothing.
                if (!sharedHelper.getBoolean(context, subscriptionEnable)
                    && sharedHelper.getString(context, adsType) == "1"
                ) {
                    if (!sharedHelper.getString(
                            context,
                            mutipleBannerId
                        ).isNullOrEmpty()
                    ) {
                        // The !! holds because the id was just checked to be non-empty.
                        Text_quotes_banner(
                            mainActivity,
                            sharedHelper.getString(context, mutipleBannerId)!!,
                            status,modifier
                        )
                    }
                }else if(!sharedHelper.getBoolean(context, subscriptionEnable) &&
                    sharedHelper.getString(context,adsType) == "2"){
                    if(!sharedHelper.getString(context,mutipleBannerId).isNullOrEmpty()){
                        // The Facebook banner is always a medium rectangle here, whatever the
                        // status.
                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status,sharedHelper.getString(context,
                            mutipleBannerId) ?: "0")
                    }
                }
            }else{
                if (!sharedHelper.getBoolean(context, subscriptionEnable)
                    && sharedHelper.getString(context, adsType) == "1"
                ) {
                    if (!sharedHelper.getString( context, bannerAdid).isNullOrEmpty()) {
                        Text_quotes_banner(mainActivity,sharedHelper.getString(context, bannerAdid,)!!, status,modifier)
                    }
                }else if(!sharedHelper.getBoolean(context, subscriptionEnable) &&
                    sharedHelper.getString(context,adsType) == "2"){
                    if(!sharedHelper.getString(context,mutipleBannerId).isNullOrEmpty()){
                        FacebookAds.FacebookBanner(context,false,FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status,sharedHelper.getString(context,mutipleBannerId,) ?: "0")
                    }
                }
            }

        }
    }

    @Composable
    fun Text_quotes_banner(mainActivity: MainActivity, adsid: String,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        // Adaptive size for a 500 dp wide slot. It only takes effect on tablets, and only when the
        // view is first created.
        var adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, 500)

        // One AdView is reused across calls. The listener and size are set only on the first call,
        // so later status or device changes do not resize it.
        if (text_quotes_inbetween_Ads == null) {
            text_quotes_inbetween_Ads = AdView(context)
            text_quotes_inbetween_Ads!!.adListener = object : AdListener() {
                override fun onAdImpression() {
                    super.onAdImpression()
                    if (sharedHelper.getBoolean(context, adImpressionOn_Off)) {
                        AppEvent("adImpression", context)
                    }
                }

                override fun onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                override fun onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Code to be executed when an ad request fails.
                }

                override fun onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    Log.e("TAG", "text quotes banner onAdLoaded: ")
                }

                override fun onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }
            }
            // Phones get a fixed medium rectangle, tablets keep the adaptive size
            if (!isTabDevice(context)) {
                // Phones get a fixed medium rectangle, which is 300x250 dp.
                adSize = AdSize.MEDIUM_RECTANGLE
            }
            text_quotes_inbetween_Ads!!.setAdSize(adSize)
        }
        // Stays empty if the handler block fails before assigning, and that empty id would then be
        // stored as the unit id.
        var testId = ""
        IndexOutOfBoundsExceptionHandler({
            // Android subscribers pick the id by status. Everyone else uses bannerAdid for
            // BottomBanner and mutipleBannerId for any other status.
            if (subscriptionViewModel.getBoolean(
                    context,
                    finalSubscriptionStatus
                ) &&
                subscriptionViewModel.getString(context, checkPurchaseType) == "Android"
            ) {
                try {
                    if (status == BannerAdStaus.MutipleBanner) {
                        testId = (sharedHelper.getString(context, mutipleBannerId) ?: "").replace("\\D+", "");
                    } else {
                        testId = sharedHelper.getString(context, bannerAdid) ?: ""
                    }
                } catch (e: Exception) {
                }
            } else if (status == BannerAdStaus.BottomBanner) {
                testId = sharedHelper.getString(context, bannerAdid) ?: ""
            } else {
                testId = sharedHelper.getString(context, mutipleBannerId) ?: ""
            }

        },{

        })

        if (text_quotes_inbetween_Ads != null) {
            // An AdView accepts its ad unit id only once, so the first id set wins for every later
            // call.
            if (text_quotes_inbetween_Ads!!.adUnitId.isNullOrEmpty()) {
                text_quotes_inbetween_Ads!!.adUnitId = testId
            }
        }


        if (text_quotes_inbetween_Ads != null) {
            Row(modifier = Modifier.padding(20.dp)) {
                // The factory runs once per AdView placement, so the ad loads when the view is
                // created, not on every recomposition.
                AndroidView(factory = {
                    text_quotes_inbetween_Ads!!.loadAd(AdRequest.Builder().build())
                    text_quotes_inbetween_Ads!!
                }, modifier = modifier.fillMaxWidth())

            }
        }
    }

}
