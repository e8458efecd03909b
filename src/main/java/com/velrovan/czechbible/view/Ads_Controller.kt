package com.velrovan.czechbible.view

import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity

/**
 * These are process-wide holders, one per placement, and each stays null until an AdView is
 * assigned.
 */
var adView_BannerAds_popup : AdView? = null
var adView_CollapsibleBannerAds_HomeScreen_BookList : AdView? = null
var adView_CollapsibleBannerAds_levelScreenBottomSheet : AdView? = null
var adView_CollapsibleBannerAds_Video_Player_Screen : AdView? = null
var adView_CollapsibleBannerAds_ShareBottomSheet : AdView? = null

var adView_CollapsibleBannerAds_DailyVerse : AdView? = null
var adView_CollapsibleBannerAds_MiraclePrayer_Main : AdView? = null
var adView_CollapsibleBannerAds_MiraclePrayer_SubClass : AdView? = null
var adView_CollapsibleBannerAds_My_Libarary : AdView? = null
var adView_CollapsibleBannerAds_CustomShare : AdView? = null
var adView_CollapsibleBannerAds_Calendar_nextscreen : AdView? = null
var adView_CollapsibleBannerAds_QuizTopicScreen : AdView? = null
var adView_CollapsibleBannerAds_QuizAttemptScreen : AdView? = null
var adView_CollapsibleBannerAds_QuizReviewScreen : AdView? = null
var Close_App_Popup_Ads : AdView? = null
var FM_player_Ads : AdView? = null
var Popular_verse_Ads : AdView? = null
var Church_laws_Ads : AdView? = null
var Audio_bible_inbetween_Ads: AdView? = null
var readingScreenBottomAds: AdView? = null
var Praises_Ads: AdView? = null
var wallpaper_Ads: AdView? = null
var Image_quotes_inbetween_Ads: AdView? = null
var imageQuotesBottomAds: AdView? = null
var Text_quotes_inbetween_Ads: AdView? = null
var NearByChurchBottomAds: AdView? = null
var story_Ads: AdView? = null

/**
 * This runs onTry and calls onCatch for any Exception, since both branches act alike. Throwables
 * that are not Exceptions still propagate.
 */
fun IndexOutOfBoundsExceptionHandler(onTry: () -> Unit, onCatch: () -> Unit) {
    try {
        // Attempt to execute the code block
        onTry()  // This block is passed when calling the function
    } catch (e: IndexOutOfBoundsException) {
        onCatch()
        // Handle index out-of-bounds exception
    }catch (e: Exception) {
        onCatch()
    }
}
/**
 * The parameters are ignored, so callers get no feedback from this call.
 */
fun AdToast(mainActivity: MainActivity ,text: String){
    // Intentionally shows nothing.
}
