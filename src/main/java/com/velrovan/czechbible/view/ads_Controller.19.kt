package com.velrovan.czechbible.view

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.velrovan.czechbible.MainActivity

class ads_Controller {
    // Creates the banner AdView once, assigns its unit id and shows it full width.
    @Composable
    fun bibleQuizBottom(
        mainActivity: MainActivity,
        adsid: String,
        status: BannerAdStaus,
        modifier: Modifier,
        NearByChurchBottomAds: MutableState<AdView?>
    ) {
        if (NearByChurchBottomAds.value == null) {
            NearByChurchBottomAds.value = AdView(mainActivity)
                .apply {
                this.adListener = object : AdListener() {}
               // Tablets get the wider 728x90 leaderboard; other devices get the 320x100 large
               // banner.
               this.adSize = (
                       if (utils.isTabDevice(mainActivity)) AdSize.LEADERBOARD
                       else AdSize.LARGE_BANNER)
            }
        }
        var ref: String = String()

        var unitIdLambda: () -> Unit = {
            ref = adsid
        }

        var failure: () -> Unit = {}
        IndexOutOfBoundsExceptionHandler(
            unitIdLambda, failure
        )

         // The Mobile Ads SDK allows adUnitId to be set only once per AdView, so it is assigned
         // only while still empty, never on later recompositions.
         if(NearByChurchBottomAds.value != null && NearByChurchBottomAds.value?.adUnitId.isNullOrEmpty()){
            NearByChurchBottomAds.value?.adUnitId = ref
        }

        if (NearByChurchBottomAds.value != null) {
            val modifier: Modifier =
                modifier
                .fillMaxWidth()

            // The factory returns the shared AdView instead of building one, so recompositions
            // reuse the same loaded view.
            val factory: (Context) -> AdView = remember(NearByChurchBottomAds) {
                { _: Context -> NearByChurchBottomAds.value!! }
            }

            AndroidView(factory, modifier)
        }

    }
}
