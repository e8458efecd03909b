package com.velrovan.czechbible.view

import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.Utils.FacebookAds

class ads_Controller {

    @Composable
     fun wallpaper_banner(mainActivity: MainActivity,adsid:String,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        // wallpaper_Ads outlives this call. The listener and size are set only when it is first
        // created, so later calls with a different status or adsid do not change them.
        if (wallpaper_Ads==null) {
            AdToast(mainActivity,"Bottom Banner Ads Called")
            wallpaper_Ads = AdView(mainActivity)
            wallpaper_Ads!!.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    Log.i("ads_Console", "Banner :-> onAdLoaded")
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.i("ads_Console", "Banner :-> onAdFailedToLoad")
                    Log.i(
                        "ads_Console",
                        "Banner Code:-> " + loadAdError.code + "->Message" + loadAdError.message + "->Cause" + loadAdError.getCause()
                    )
                }

                override fun onAdOpened() {
                    Log.i("ads_Console", "Banner :-> onAdOpened")
                }

                override fun onAdClicked() {
                    Log.i("ads_Console", "Banner :-> onAdClicked")
                }

                override fun onAdClosed() {
                    Log.i("ads_Console", "Banner :-> onAdClosed")
                }
            }
            // The size is fixed at creation: LEADERBOARD on tablets, LARGE_BANNER otherwise.
            wallpaper_Ads!!.adSize =
                if (utils.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }
        var device_id =""
        // device_id stays empty on an emulator, or when status is neither PURCHASED, BottomBanner
        // nor MutipleBanner. The second block runs as this handler's fallback and only shows a
        // toast.
        IndexOutOfBoundsExceptionHandler({
            if (!utils.isEmulator())
            {
                // PURCHASED takes its unit id from utils.estr and ignores the adsid argument.
                if (status==BannerAdStaus.PURCHASED){
                    device_id = utils.estr
                }else if (status==BannerAdStaus.BottomBanner || status==BannerAdStaus.MutipleBanner){
                    device_id= adsid
                }

            }
        }, {
            AdToast(mainActivity,"Banner Ads Id Not Found")
        })

        // The ad unit id can be set only once per AdView.
        if (wallpaper_Ads !=null){
            if (wallpaper_Ads!!.adUnitId.isNullOrEmpty()) {
                wallpaper_Ads!!.adUnitId = device_id
            }
        }

        if (wallpaper_Ads !=null){
            // The factory returns the one shared wallpaper_Ads instance, so loadAd runs when this
            // AndroidView creates its view, not on every recomposition.
            AndroidView({
                val builder = AdRequest.Builder()
                // Only the wallpaper banner tags its request with this agent string. The praises
                // banner sends a plain request.
                builder.setRequestAgent("android_studio:ad_template")
                val adRequest = builder.build()
                wallpaper_Ads!!.apply { loadAd(adRequest) }
            },modifier = modifier.fillMaxWidth())
        }


    }



    @Composable
     fun Praises_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier ) {
        val context = mainActivity
        // A banner is shown only when online, not subscribed and adsType is "1" or "2" with a
        // non-empty stored key. In every other case nothing is composed.
        if (checkForInternet(context)) {
            if (status==BannerAdStaus.MutipleBanner)
            {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    // With adsType "1", the AdMob banner uses mutipleBannerId for MutipleBanner
                    // and bannerAdid for every other status.
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            Praises_banner(mainActivity,utils.sharedHelper.getString(context,utils.mutipleBannerId)!!,status ,modifier)
                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }
            else
            {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.bannerAdid)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            Praises_banner(mainActivity,utils.sharedHelper.getString(context,utils.bannerAdid)!!,status , modifier)
                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }

        }

    }


    @Composable
     fun Praises_banner(mainActivity: MainActivity,adsid:String,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        // praises_Ads is a separate shared AdView, so the praises and wallpaper banners keep their
        // own unit ids and listeners.
        if (praises_Ads==null){
            praises_Ads = AdView(context)
            praises_Ads!!.adListener =
                object: AdListener() {
                    override fun onAdLoaded() {
                        // This toast fires on every successful load. The wallpaper banner's toast
                        // fires once, when its view is created.
                        AdToast(mainActivity,"TOP Banner Ads Called")
                        Log.i("ads_Console", "Banner :-> onAdLoaded")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        Log.i("ads_Console", "Banner :-> onAdFailedToLoad" + "->Message" + loadAdError.message)
                    }

                    override fun onAdOpened() {
                        Log.i("ads_Console", "Banner :-> onAdOpened")
                    }

                    override fun onAdClicked() {
                        Log.i("ads_Console", "Banner :-> onAdClicked")
                    }

                    override fun onAdClosed() {
                        Log.i("ads_Console", "Banner :-> onAdClosed")
                    }
                }
            praises_Ads!!.adSize =
                if (utils.Companion.isTabDevice(context)) AdSize.LEADERBOARD else AdSize.LARGE_BANNER
        }
        var device_id=""
        // The unit id follows the same rules as in wallpaper_banner: empty on an emulator,
        // utils.estr for PURCHASED, adsid for BottomBanner and MutipleBanner.
        IndexOutOfBoundsExceptionHandler({
            if (!utils.isEmulator()) {
                if (status==BannerAdStaus.PURCHASED){
                    device_id = utils.estr
                }else if (status==BannerAdStaus.BottomBanner || status==BannerAdStaus.MutipleBanner){
                    device_id= adsid
                }
            }
        }, {
            AdToast(mainActivity,"Banner Ads Id Not Found")
        })

        // The ad unit id can be set only once per AdView.
        if (praises_Ads !=null){
            if (praises_Ads!!.adUnitId.isNullOrEmpty()) {
                praises_Ads!!.adUnitId = device_id
            }
        }
         // The factory reuses praises_Ads, so the same view and unit id carry over between
         // compositions.
         if (praises_Ads !=null){
             AndroidView({
                val adRequest = AdRequest.Builder().build()
                praises_Ads!!.apply { loadAd(adRequest) }
             },modifier =modifier.fillMaxWidth())
        }

    }


    @Composable
     fun FM_player_banner_view(mainActivity: MainActivity,status: BannerAdStaus,modifier: Modifier) {
        val context = mainActivity
        if (checkForInternet(context)) {
            // The selection here matches Praises_banner_view, with FM_player_banner as the AdMob
            // path.
            if (status==BannerAdStaus.MutipleBanner)
            {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FM_player_banner(mainActivity,utils.sharedHelper.getString(context,utils.mutipleBannerId)!!,status ,modifier)


                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }
            else
            {
                if (!utils.sharedHelper.getBoolean(context, utils.subscriptionEnable))
                {
                    if (utils.sharedHelper.getString(context, utils.adsType) == "1")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.bannerAdid)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FM_player_banner(mainActivity,utils.sharedHelper.getString(context,utils.bannerAdid)!!,status ,modifier)

                        }
                    }
                    else if(utils.sharedHelper.getString(context, utils.adsType) == "2")
                    {
                        val bannerKey = utils.sharedHelper.getString(context,utils.mutipleBannerId)
                        if (!bannerKey.isNullOrEmpty())
                        {
                            FacebookAds.FacebookBanner(context, false, FaceBookBannerSize.BOTTOMBANNER.bannerSize,status, utils.sharedHelper.getString(context,utils.mutipleBannerId)?:"0")

                        }


                    }
                }
            }

        }

    }

}
