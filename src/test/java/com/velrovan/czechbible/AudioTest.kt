/*
 * Drives MainActivity under Robolectric against the local stub server to check the audio bible
 * player, the FM radio and the background music. Each test calls start, which puts the network up,
 * clears the view model factory's cached Application, launches the activity and waits until the
 * splash has stored a voice list; some tests then open a route through the shared nav controller.
 * The three ExoPlayer instances sit in the shared utils object, so the tests read them on the UI
 * thread through onUi. waitPlayer idles the main looper in 50 ms steps while it polls, and
 * holdPlayer stops the audio bible player's own looper so a short tone cannot finish before an
 * assertion sees it. tearDown releases and clears every player and the radio and music state
 * before the next test.
 */
package com.velrovan.czechbible

import android.Manifest
import android.app.Application
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import java.time.Duration
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StubServer
import java.io.File

/** The audio bible on the reading screen, the FM radio and the background music, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class AudioTest {
    /**
     * Empty rule: ActivityScenario launches the activity, and the rule only finds and drives the
     * composables of whatever activity is on screen.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, handed to
     * closeApp in tearDown.
     */
    private val server = StubServer.start()
    private val ctx = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Set by start; tearDown reads it, so every test must launch through start first.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun tearDown() {
        // the players and the radio's place are process-wide: each test starts without them
        closeApp(scenario, server) {
            // The safe call skips players that the test never created.
            listOf(utils.exoPlayer, utils.FM_exoPlayer, utils.BM_exoPlayer).forEach { it?.release() }
            // Cleared after release so that no later test finds a released player.
            utils.exoPlayer = null; utils.FM_exoPlayer = null; utils.BM_exoPlayer = null
            com.velrovan.czechbible.view.FM.fmCurrent = null
            com.velrovan.czechbible.view.backgroundMusic.musicOn = null
        }
    }

    /** Starts an onboarded user on Genesis 1, once the splash has stored the server's voices. */
    private fun start(route: String? = null) {
        // Put up before launch so that the splash can fetch the voices from the server.
        network(true)
        // AndroidViewModelFactory keeps the JVM's first Application: this test's view models get this test's
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        utils.sharedHelper.putBoolean(ctx, utils.onboard, true)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // Moves the Compose clock 3 s on at once instead of waiting through the splash in real
        // time.
        rule.mainClock.advanceTimeBy(3000)
        // orEmpty turns a voice list not yet stored into "", so the check is false until one
        // containing "Female" is saved.
        rule.waitWithPosts { utils.sharedHelper.getString(ctx, utils.audioVoiceListKey).orEmpty().contains("Female") }
        // Without a route the test stays on the screen the splash leads to; NavController calls
        // are made on the UI thread.
        if (route != null) rule.runOnUiThread { utils.navControllerrs!!.navigate(route) }
        rule.waitForIdle()
    }

    /**
     * runOnUiThread returns only once the block has run, so result is already set when it is read
     * and cast.
     */
    private fun <T> onUi(block: () -> T): T {
        var result: T? = null
        rule.runOnUiThread { result = block() }
        @Suppress("UNCHECKED_CAST") return result as T
    }

    /**
     * Waiting for the voice label makes sure the audio bible controls are composed before a test
     * taps them.
     */
    private fun openAudioBible() {
        rule.onNodeWithContentDescription("Audio bible").performClick()
        rule.waitFor("Voice: ")
    }

    /**
     * The play and pause button is the single node described as "image"; the same tap both starts
     * and pauses.
     */
    private fun playTap() = rule.onNodeWithContentDescription("image").performClick()

    /** Waits for a player, advancing the clock that the players' threads run on. */
    private fun waitPlayer(player: () -> ExoPlayer?, condition: (ExoPlayer) -> Boolean) = rule.waitUntil(10000) {
        // Each poll runs the main looper's posts for 50 ms of shadow time, up to the 10 s limit,
        // so the player's state can change between looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A null player counts as not yet ready.
        player()?.let(condition) == true
    }

    /** Runs the block while the audio bible player's own thread waits: under Robolectric a tone plays through at once, within a frame. */
    private fun holdPlayer(block: () -> Unit) {
        // The playback looper is fetched on the UI thread, where the player is used.
        val playback = shadowOf(onUi { utils.exoPlayer!!.playbackLooper })
        // Paused: the player's thread takes no more messages, so the item stays put while the
        // block asserts on it.
        playback.pause()
        // finally lets the player's thread run again even when an assertion in the block fails.
        try { block() } finally { playback.unPause() }
    }

    @Test
    fun offlineWithoutADownloadTheChapterDoesNotPlay() {
        start()
        // Cut only after start, so the splash still got the voices and only the chapter fetch
        // meets the missing network.
        network(false)
        openAudioBible()
        playTap()
        rule.waitForIdle()
        // With no download and no network the tap gives this toast instead of playing.
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
        assertFalse(onUi { utils.exoPlayer!!.isPlaying })
    }

    /**
     * Waits for idle first, so the tap's recomposition and any change of item are in before the
     * URI is read.
     */
    private fun uri(): String {
        rule.waitForIdle()
        return playingNow()
    }

    /** The chapter just tapped, read at once. */
    private fun playingNow() = onUi { utils.exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString() }

    /** Playing, or already played through (a 2 s tone may end between two looks). */
    private fun waitPlayed() = waitPlayer({ utils.exoPlayer }) { it.isPlaying || it.playbackState == Player.STATE_ENDED }

    private fun grantStorage() {
        // Checks that the manifest asks for the permission before granting it, so the test cannot
        // pass by granting one the app never requests.
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in requestedPermissions())
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @Test
    fun theChapterPlaysPausesSeeksAndGoesOnToTheNext() {
        grantStorage()
        start()
        openAudioBible()
        // The first chapter must be loaded before the player's thread is held, or nothing would be
        // ready to play.
        waitPlayer({ utils.exoPlayer }) { it.playbackState == Player.STATE_READY }
        holdPlayer {
            // First tap: streams Genesis 1 as book 1, folder 01, file 001 under voice 1.
            playTap()
            assertEquals("http://127.0.0.1:8089/media/audiobible/1/01/001.mp3", playingNow())
            assertTrue(onUi { utils.exoPlayer!!.isPlaying })
            // Second tap pauses: playWhenReady turns false while the thread is still held.
            playTap()
            assertFalse(onUi { utils.exoPlayer!!.playWhenReady })
            // Drags the slider to 1500 ms, a seek inside the 2 s tone, while the player is paused.
            rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
                .performSemanticsAction(SemanticsActions.SetProgress) { it(1500f) }
        }
        // Once the thread runs again the seek completes and the player is ready at 1500 ms.
        waitPlayer({ utils.exoPlayer }) { it.playbackState == Player.STATE_READY }
        assertEquals(1500L, onUi { utils.exoPlayer!!.currentPosition })
        assertTrue(uri().endsWith("01/001.mp3"))
        // At the tone's end the next chapter follows and plays.
        playTap()
        waitPlayer({ utils.exoPlayer }) { it.playWhenReady && it.currentMediaItem?.localConfiguration?.uri.toString().endsWith("01/002.mp3") }
        // Closes the first Close control, then steps back one chapter, so reopening the player
        // must give chapter 001 again.
        rule.onAllNodesWithContentDescription("Close").onFirst().performClick()
        rule.onNodeWithContentDescription("Previous chapter").performClick()
        openAudioBible()
        assertEquals("http://127.0.0.1:8089/media/audiobible/1/01/001.mp3", uri())
    }

    @Test
    fun aChosenVoiceIsKeptAndPlaysFromItsOwnPath() {
        grantStorage()
        start()
        openAudioBible()
        // Voice 1 is the default label; the menu offers the female voice as the other choice.
        rule.onNodeWithText("Voice: Male voice").performClick()
        rule.onNodeWithText("Female voice").performClick()
        rule.waitFor("Voice: Female voice")
        // The choice is stored under the voice key as "2", so it is kept past this screen.
        assertEquals("2", utils.sharedHelper.getString(ctx, utils.audioVoiceKey))
        playTap()
        // Voice 2 uses a flat path: book 01 and chapter 001 joined as 01001.mp3, with no chapter
        // folder.
        assertEquals("http://127.0.0.1:8089/media/audiobible/2/01001.mp3", playingNow())
        waitPlayed()
    }

    @Test
    fun aDownloadedChapterPlaysOffline() {
        grantStorage()
        start()
        openAudioBible()
        val file = File(ctx.filesDir, "AudioBible/1/01_001.mp3")
        // The controller's icons without a description: the menu's close, then download, rewind, forward, restart.
        rule.onAllNodesWithContentDescription("")[1].performClick()
        // The download is complete when the kept file is as long as the stub server's source file.
        rule.waitWithPosts { file.length() == File("stubs/data/media/audiobible/1/01/001.mp3").length() }
        network(false)
        // The tap plays the item that the player holds, and its next frame puts the file in: the streamed
        // chapter must not play through (and turn the page) before that.
        holdPlayer {
            playTap()
            // The item's URI is now the local file path, not the server's URL.
            assertEquals(file.path, uri())
        }
        waitPlayed()
        // Played from the file with no network and no player error.
        assertEquals(null, onUi { utils.exoPlayer!!.playerError })
    }

    @Test
    fun aStationIsPickedPlayedAndKeptAsFavourite() {
        // Opens the radio screen straight away; before any pick it asks for a station.
        start(Screen.fm.route)
        rule.onNodeWithText("Choose a station").assertExists()
        rule.onNodeWithText("Stations").performClick()
        rule.waitFor("Radio Vaticana")
        // The second station's favourite toggle; the favourites list later shows it as Radio
        // Vaticana.
        rule.onAllNodesWithContentDescription("Add to favourites")[1].performClick()
        rule.onNodeWithText("Radio Proglas").performClick()
        // Picking a station starts the radio and brings up its Stop button.
        rule.waitFor("Stop")
        waitPlayer({ utils.FM_exoPlayer }) { it.isPlaying }
        rule.onNodeWithText("Stop").performClick()
        waitPlayer({ utils.FM_exoPlayer }) { !it.isPlaying }
        rule.onNodeWithText("Favourites").performClick()
        rule.waitFor("Radio Vaticana")
        // Radio Proglas was played but never marked, so it is missing from the favourites.
        assertTrue(rule.onAllNodesWithText("Radio Proglas").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithContentDescription("Remove from favourites").performClick()
        // Removing the only favourite leaves the empty-list message.
        rule.waitFor("No favourite stations yet")
    }

    @Test
    fun stationsAreSearchedByNameOrCountry() {
        start(Screen.fmSelector.route)
        rule.waitFor("Radio Lumen")
        // "slovak" matches by country: Radio Proglas drops out while Radio Lumen stays.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("slovak")
        rule.waitUntil(10000) { rule.onAllNodesWithText("Radio Proglas").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Radio Lumen").assertExists()
        // Text input is appended, so the field now holds "slovakx", which matches no station.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("x")
        rule.waitFor("No stations found")
    }

    @Test
    fun backgroundMusicPlaysStopsAndResumesOnHome() {
        start(Screen.backgroundMusic.route)
        rule.waitFor("Calm waters")
        rule.onNodeWithText("Morning light").performClick()
        waitPlayer({ utils.BM_exoPlayer }) { it.isPlaying }
        // Playing sets the stored background-music flag to true.
        assertTrue(utils.sharedHelper.getBoolean(ctx, utils.backgroundMusicKey))
        rule.onNodeWithText("Stop the music").performClick()
        waitPlayer({ utils.BM_exoPlayer }) { !it.isPlaying }
        // Stopping sets the flag back to false.
        assertFalse(utils.sharedHelper.getBoolean(ctx, utils.backgroundMusicKey))
        // Chosen again, then the app comes back on the reading screen: the splash resumes it.
        rule.onNodeWithText("Calm waters").performClick()
        // Leaves the music screen and pauses the player, so only the splash can make it play again
        // after the relaunch.
        rule.runOnUiThread { utils.navControllerrs!!.navigateUp(); utils.BM_exoPlayer!!.pause() }
        scenario.close()
        // A new scenario replaces the closed one, so tearDown closes this one.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.mainClock.advanceTimeBy(3000)
        waitPlayer({ utils.BM_exoPlayer }) { it.isPlaying }
        // The track resumed is the one chosen last, Calm waters, not Morning light.
        assertEquals("http://127.0.0.1:8089/media/music/calm.wav", onUi { utils.BM_exoPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString() })
    }

    @Test
    fun offlineTheMusicListSaysSo() {
        start()
        // Cut after start, so only the music list's fetch meets the missing network.
        network(false)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.backgroundMusic.route) }
        rule.waitFor("Please check your internet connection")
    }
}
