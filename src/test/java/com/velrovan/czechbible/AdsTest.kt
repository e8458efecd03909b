/*
 * Robolectric tests of the ad helpers, run online with ads type "1" stored. Banner views composed
 * beside ordinary text must report failure without hiding that text. swipeAdCheck must ask for an
 * interstitial on every seventh PDF swipe, hold the count while the ad loads, and skip the ad for
 * subscribers. The global flags ads_failed and popular_verse_Ads are read after composing.
 */
package com.velrovan.czechbible

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.velrovan.czechbible.view.ADLOAD_STATE
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.Books.pdfReader.swipeAdCheck
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.ads_failed
import com.velrovan.czechbible.view.popular_verse_Ads
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Ads against the no-fill ad service: banners fail and leave the screen's content, the PDF swipe interstitial. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = closeApp(rule.activityRule.scenario, null)

    @Before
    fun online() {
        // Each test starts with the network on and ads type "1" stored through sharedHelper.
        network(true)
        sharedHelper.putString(rule.activity, utils.adsType, "1")
    }

    @Test
    fun bannersEndFailedWithoutAnAdAndTheContentStays() {
        sharedHelper.putString(rule.activity, utils.MutipleBannerId, "unit-a,unit-b")
        val state = mutableStateOf(ADLOAD_STATE.IDLE)
        val popularLoaded = mutableStateOf(false)
        rule.activity.setContent {
            Column {
                // The first callback sets LOADED and the third sets FAILED, so state shows which
                // one the banner reported.
                ads_Controller().ReadingScreenBottom_View(rule.activity, BannerAdStaus.MutipleBanner,
                    { state.value = ADLOAD_STATE.LOADED }, {}, { state.value = ADLOAD_STATE.FAILED })
                ads_Controller().Popular_verse_banner_view(rule.activity, BannerAdStaus.MutipleBanner, Modifier, popularLoaded)
                Text("In the beginning")
            }
        }
        // Lets the load attempts finish; with no fill, each banner ends in failure.
        rule.waitForIdle()
        assertEquals(ADLOAD_STATE.FAILED, state.value)
        assertTrue(ads_failed)
        // The popular verse spinner stops when its banner fails; its unit is the first of the ids.
        assertTrue(popularLoaded.value)
        assertEquals("unit-a", popular_verse_Ads!!.adUnitId)
        rule.onNodeWithText("In the beginning").assertIsDisplayed()
    }

    @Test
    fun pdfSwipesShowTheInterstitialEverySeventhAndReset() {
        sharedHelper.putString(rule.activity, utils.InterstitialAdid, "unit-i")
        val loading = mutableStateOf(false)
        val count = mutableStateOf(0)
        // Each swipe blocks until swipeAdCheck returns, using a new MainScope every time.
        fun swipe(times: Int) = repeat(times) { runBlocking { swipeAdCheck(loading, MainScope(), count) } }

        swipe(6)
        assertEquals(6, count.value)
        // Six swipes leave the count at 6, so this seventh swipe reaches the threshold.
        swipe(1)
        // The seventh swipe asks for the ad: the count restarts and swipes wait while it loads.
        assertTrue(loading.value)
        assertEquals(1, count.value)
        // While loading is true, further swipes leave the count at 1.
        swipe(3)
        assertEquals(1, count.value)
        // Idling the main looper lets the interstitial request end without an ad, which clears
        // loading.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loading.value)

        // Starting from 1, six swipes reach the seventh again and start a second request.
        swipe(6)
        assertTrue(loading.value)
        shadowOf(Looper.getMainLooper()).idle()

        // A subscriber skips the ad, and the count restarts all the same.
        sharedHelper.putBoolean(rule.activity, utils.subscriptionEnable, true)
        // Starting from 1 after the reset, six swipes reach the seventh again; the subscriber flag
        // keeps loading false, but the count still returns to 1.
        swipe(6)
        assertFalse(loading.value)
        assertEquals(1, count.value)
    }
}
