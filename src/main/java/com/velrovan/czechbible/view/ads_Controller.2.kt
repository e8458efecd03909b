package com.velrovan.czechbible.view

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds
import com.velrovan.czechbible.view.utils.Companion.adsType
import com.velrovan.czechbible.view.utils.Companion.bannerAdid
import com.velrovan.czechbible.view.utils.Companion.isTabDevice
import com.velrovan.czechbible.view.utils.Companion.mutipleBannerId
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import com.velrovan.czechbible.view.utils.Companion.size20
import com.velrovan.czechbible.view.utils.Companion.subscriptionEnable

// Shows ad banners, picking the ad network and unit id from the stored settings.
class ads_Controller {

    /**
     * Chooses the banner for a story screen. Nothing is drawn offline, while a subscription is
     * active, when the stored ad type is neither "1" nor "2", or when the needed unit id is empty.
     */
    @Composable
    fun Story_banner_view(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        val context: Context = mainActivity
        if (checkForInternet(mainActivity)) {
            if(status == BannerAdStaus.MutipleBanner){
                // Type "1" renders a Google AdView through Story_banner. MutipleBanner reads
                // mutipleBannerId and every other status reads bannerAdid.
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1"  && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    Story_banner(mainActivity, sharedHelper.getString(context,  mutipleBannerId)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    // The "0" fallback only satisfies the nullable type, since the condition above
                    // already requires a non-empty id.
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }else{
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1" && !sharedHelper.getString(context, bannerAdid).isNullOrEmpty()) {
                    Story_banner(mainActivity, sharedHelper.getString(context, bannerAdid)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.MEDIUM_RECTANGLE_BANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }

        }

    }

    @Composable
    fun Story_banner(mainActivity: MainActivity, adsid: String,status: BannerAdStaus, modifier: Modifier) {
        val context: Context = mainActivity
        // The 550 dp inline adaptive size is kept only on tablets. It matters only when the shared
        // AdView is first created.
        var adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
            context,
            550,
        )
        // The story AdView is created once and reused across recompositions
        if (Story_Ads == null) {
            Story_Ads = AdView(context)
            // Phones always get the fixed medium rectangle size.
            if (!isTabDevice(context)) {
                adSize = AdSize.MEDIUM_RECTANGLE
            }
            Story_Ads!!.adListener = object : AdListener() {}
            Story_Ads!!.setAdSize(adSize)
        }
        var adId = ""
        IndexOutOfBoundsExceptionHandler({ adId = adsid }, { })

        // An AdView accepts its ad unit id only once, so the id is assigned only while still
        // empty. Later calls with a different adsid do not change it.
        if(Story_Ads != null && Story_Ads!!.adUnitId.isNullOrEmpty() ){
            Story_Ads!!.adUnitId = adId
        }
        if(Story_Ads != null){
            Row(
                Modifier.padding(vertical = size20.dp, horizontal = 0.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
            ) {
                // The factory hands over the single shared Story_Ads, so every story banner shows
                // the same view instead of a new one per call.
                AndroidView(
                    factory = { Story_Ads!! },
                    modifier = modifier.fillMaxWidth()
                )
            }
        }

    }

    /**
     * Applies the same selection rules as Story_banner_view, but the Facebook banner uses the
     * bottom-banner size.
     */
    @Composable
    fun wallpaper_banner_view(mainActivity: MainActivity, status: BannerAdStaus, modifier: Modifier) {
        val context: Context = mainActivity
        if (checkForInternet(mainActivity)) {
            if(status == BannerAdStaus.MutipleBanner){
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1"  && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    wallpaper_banner(mainActivity, sharedHelper.getString(context,  mutipleBannerId)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }else{
                if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="1" && !sharedHelper.getString(context, bannerAdid).isNullOrEmpty()) {
                    wallpaper_banner(mainActivity, sharedHelper.getString(context, bannerAdid)!!,status,modifier)
                }else if (!sharedHelper.getBoolean(context, subscriptionEnable) && sharedHelper.getString(context, adsType) =="2" && !sharedHelper.getString(context, mutipleBannerId).isNullOrEmpty()) {
                    FacebookAds.FacebookBanner(context,false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, sharedHelper.getString(context, mutipleBannerId) ?:"0")
                }
            }

        }

    }

}
