package com.velrovan.czechbible.view

import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.velrovan.czechbible.MainActivity

class ads_Controller {

    @Composable
    fun CollapsibleBannerAds_Video_Player_Screen(mainActivity: MainActivity,
                                    adsid: String,
                                    status: BannerAdStaus
    )
    {

            // One AdView is created and cached in this property and reused on every recomposition.
            // The listener and size are set only on creation, and AdView also accepts its size
            // only once.
            adView_CollapsibleBannerAds_Video_Player_Screen?: kotlin.run {
                adView_CollapsibleBannerAds_Video_Player_Screen = AdView(mainActivity)
                adView_CollapsibleBannerAds_Video_Player_Screen?.adListener = object :
                    AdListener() {
                    override fun onAdLoaded() {
                        super.onAdLoaded()
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        Log.d(Constatns.ADVIEW, "Failed to load" + p0.message)
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        Log.i(Constatns.ADVIEW, "Ad Closed. :::: ");
                    }
                }
                adView_CollapsibleBannerAds_Video_Player_Screen?.adSize = if(utils.isTabDevice(mainActivity)){AdSize.LEADERBOARD}else{AdSize.LARGE_BANNER}

            }

            // This stays "" if no branch below matches, and it becomes null when adsid is not a
            // key in the loaded settings.
            var AdId: String? = ""
        IndexOutOfBoundsExceptionHandler({
            if(status == BannerAdStaus.MutipleBanner){
                // Ad source by adsType: "1" uses online settings, "0" uses offline settings, and
                // "3" picks between them by the offline switch. "2" uses a single stored id and
                // ignores adsid.
                val type = utils.sharedHelper.getString(mainActivity,utils.adsType)
                if(type == "1"){
                    val adSettings = AdSettings.getInstance()
                    val adSettingsData = adSettings.loadAdSettings()
                    if(adSettingsData!=null){
                        AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                    }
                }else if(type == "0"){
                    val adSettings = AdSettings.getOfflineInstance()
                    val adSettingsData = adSettings.loadAdSettings(mainActivity)
                    if(adSettingsData!=null){
                        AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                    }
                }else if(type == "3"){
                    if(utils.sharedHelper.getBoolean(mainActivity,Constatns.switch_isOfflineSwitchEnable)){
                        val adSettings = AdSettings.getOfflineInstance()
                        val adSettingsData = adSettings.loadAdSettings(mainActivity)
                        if(adSettingsData!=null){
                            AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                        }

                    }else{
                        val adSettings = AdSettings.getInstance()
                        val adSettingsData = adSettings.loadAdSettings()
                        if(adSettingsData!=null){
                            AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                        }

                    }
                }else if(type == "2"){
                    // Type "2" skips the settings map, so adsid and the per-screen field play no
                    // part.
                    AdId = utils.sharedHelper.getString(mainActivity, utils.offlineAdsId)

                }

            }else{
                // Any status other than MutipleBanner always uses the online settings, whatever
                // adsType holds.
                val adSettings = AdSettings.getInstance()
                val adSettingsData = adSettings.loadAdSettings()
                if(adSettingsData!=null){
                    AdId = adSettingsData[adsid]?.CollapasiableAd_Video_Player_Screen
                }
            }
        },{
        })
            // AdView accepts an ad unit id only once, so it is assigned only while still empty.
            // The first id resolved for this cached view sticks, and a different adsid on a later
            // call is ignored.
            if (adView_CollapsibleBannerAds_Video_Player_Screen?.adUnitId.isNullOrEmpty()){

                adView_CollapsibleBannerAds_Video_Player_Screen?.adUnitId = AdId
            }

            // The factory returns the cached instance, so the same view is handed to AndroidView
            // each time this is composed.
            if (adView_CollapsibleBannerAds_Video_Player_Screen != null){
            AndroidView(factory = { adView_CollapsibleBannerAds_Video_Player_Screen!! }, modifier = Modifier.fillMaxWidth())
        }
    }
    //Banner Ads For BottomSheet
    @Composable
    fun NormalBannerAdView_ShareBottomSheet(
        mainActivity: MainActivity,
        status: BannerAdStaus
    ) {
        // Nothing is composed without a network connection, so a banner may appear only after a
        // later recomposition.
        if(checkForInternet(mainActivity)) {

            // Type "2" goes to banners with the stored id itself. Every other type goes to the
            // cached AdView path below, where only type "1" shows anything.
            if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                if (status ==  BannerAdStaus.MutipleBanner) {
                    // When subscriptionEnable is true, no banner is composed.
                    if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) ) {

                        // MutipleBanner reads mutipleBannerId and other statuses read bannerAdid.
                        // A null or empty stored id shows nothing. The second read is non-null by
                        // this check.
                        if (utils.sharedHelper.getString(
                                mainActivity,
                                utils.mutipleBannerId
                            ).isNullOrEmpty()) {

                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!)
                        }
                    }
                }

                else{
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()
                        ) {
                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!)
                        }
                    }
                }
            }
            else {

                if (status == BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        // Types "0" and "3" show no banner from this composable, even though the
                        // AdView lookup handles them.
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            if (utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            } else {


                                // The stored id is passed as adsid, which serves as a key into the
                                // ad settings map rather than as an ad unit id.
                                NormalBannerAds_ShareBottomSheet(
                                    mainActivity,
                                    utils.sharedHelper.getString(
                                        mainActivity,
                                        utils.mutipleBannerId
                                    )!!, status
                                )
                            }
                        }
                    }

                } else {

                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()) {
                            } else {


                                NormalBannerAds_ShareBottomSheet(
                                    mainActivity,
                                    utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!, status
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    @Composable
    fun NormalBannerAds_ShareBottomSheet(mainActivity: MainActivity,
                                    adsid: String,
                                    status: BannerAdStaus
    ) {
        // This is a separate cached view from the video player banner, so each screen keeps its
        // own AdView and ad unit id.
        adView_CollapsibleBannerAds_ShareBottomSheet?: kotlin.run {
            adView_CollapsibleBannerAds_ShareBottomSheet = AdView(mainActivity)
            adView_CollapsibleBannerAds_ShareBottomSheet?.adListener = object :
                AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                }

                override fun onAdFailedToLoad(p0: LoadAdError) {
                    super.onAdFailedToLoad(p0)
                    Log.d(Constatns.ADVIEW, "Failed to load" + p0.message)
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Log.i(Constatns.ADVIEW, "Ad Closed. :::: ");
                }
            }
            // Tablets get LEADERBOARD (728x90) and phones get LARGE_BANNER (320x100).
            adView_CollapsibleBannerAds_ShareBottomSheet?.adSize = if(utils.isTabDevice(mainActivity)){
                AdSize.LEADERBOARD
            }else{
                AdSize.LARGE_BANNER
            }
        }

        var AdId: String? = ""
        IndexOutOfBoundsExceptionHandler({
            if(status == BannerAdStaus.MutipleBanner){
                val type = utils.sharedHelper.getString(mainActivity,utils.adsType)
                if(type == "1"){
                    val adSettings = AdSettings.getInstance()
                    val adSettingsData = adSettings.loadAdSettings()
                    if(adSettingsData!=null){
                        AdId = adSettingsData[adsid]?.CollapasiableAd_ShareBottomSheet
                    }
                }else if(type == "0"){
                    val adSettings = AdSettings.getOfflineInstance()
                    val adSettingsData = adSettings.loadAdSettings(mainActivity)
                    if(adSettingsData!=null){
                        AdId = adSettingsData[adsid]?.CollapasiableAd_ShareBottomSheet
                    }
                }else if(type == "3"){
                    if(utils.sharedHelper.getBoolean(mainActivity,Constatns.switch_isOfflineSwitchEnable)){
                        val adSettings = AdSettings.getOfflineInstance()
                        val adSettingsData = adSettings.loadAdSettings(mainActivity)
                        if(adSettingsData!=null){
                            AdId = adSettingsData[adsid]?.CollapasiableAd_ShareBottomSheet
                        }

                    }else{
                        val adSettings = AdSettings.getInstance()
                        val adSettingsData = adSettings.loadAdSettings()
                        if(adSettingsData!=null){
                            AdId = adSettingsData[adsid]?.CollapasiableAd_ShareBottomSheet
                        }

                    }
                }else if(type == "2"){
                    AdId = utils.sharedHelper.getString(mainActivity, utils.offlineAdsId)

                }

            }else{
                val adSettings = AdSettings.getInstance()
                val adSettingsData = adSettings.loadAdSettings()
                if(adSettingsData!=null){
                    AdId = adSettingsData[adsid]?.CollapasiableAd_ShareBottomSheet
                }
            }
        },{
        })
        // The ad unit id can be set only once per AdView, so only the first resolved id is kept.
        // Later calls with another adsid do not change it.
        if (adView_CollapsibleBannerAds_ShareBottomSheet?.adUnitId.isNullOrEmpty()){

            adView_CollapsibleBannerAds_ShareBottomSheet?.adUnitId = AdId
        }

        if (adView_CollapsibleBannerAds_ShareBottomSheet != null){
            AndroidView(factory = { adView_CollapsibleBannerAds_ShareBottomSheet!! }, modifier = Modifier.fillMaxWidth())
        }
    }

    //Banner Ads For Custom Share
    @Composable
    fun NormalBannerAdView_CustomShare(
        mainActivity: MainActivity,
        status: BannerAdStaus
    ) {
        if(checkForInternet(mainActivity)) {

            // This follows the same routing as the share bottom sheet: type "2" goes to banners,
            // and only type "1" reaches NormalBannerAds_CustomShare.
            if (utils.sharedHelper.getString(mainActivity, utils.adsType) == "2") {
                if (status ==  BannerAdStaus.MutipleBanner) {
                    if (!utils.sharedHelper.getBoolean(mainActivity, utils.subscriptionEnable) ) {

                        if (utils.sharedHelper.getString(
                                mainActivity,
                                utils.mutipleBannerId
                            ).isNullOrEmpty()) {

                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString(mainActivity, utils.mutipleBannerId)!!)
                        }
                    }
                }

                else{
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()
                        ) {
                        } else {
                            banners(mainActivity,status, utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!)
                        }
                    }
                }
            }
            else {

                if (status == BannerAdStaus.MutipleBanner) {
                    // When subscriptionEnable is true, no custom share banner is composed.
                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            // MutipleBanner reads mutipleBannerId and other statuses read
                            // bannerAdid. A null or empty value shows nothing.
                            if (utils.sharedHelper.getString(
                                    mainActivity,
                                    utils.mutipleBannerId
                                ).isNullOrEmpty()
                            ) {
                            } else {


                                NormalBannerAds_CustomShare(
                                    mainActivity,
                                    utils.sharedHelper.getString(
                                        mainActivity,
                                        utils.mutipleBannerId
                                    )!!, status
                                )
                            }
                        }
                    }

                } else {

                    if (!utils.sharedHelper.getBoolean( mainActivity, utils.subscriptionEnable)) {
                        if (utils.sharedHelper.getString( mainActivity, utils.adsType) == "1") {
                            if (utils.sharedHelper.getString( mainActivity, utils.bannerAdid).isNullOrEmpty()) {
                            } else {


                                NormalBannerAds_CustomShare(
                                    mainActivity,
                                    utils.sharedHelper.getString( mainActivity, utils.bannerAdid)!!, status
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
