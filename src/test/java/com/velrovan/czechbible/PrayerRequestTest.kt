/*
 * Exercises the prayer-request screens through MainActivity against the stub server. start sets
 * the onboarding flag, calls network, launches the activity, moves the test clock 3 seconds and
 * opens the prayer requests route. The tests then sign in by name, post with tags, edit, delete,
 * comment, and tap amen and praying. They check the shown texts, the current route, and the login
 * values stored through utils.sharedHelper. signIn and type depend on the text field being the
 * first node with a text action on the current screen.
 */
package com.velrovan.czechbible

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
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
import stubs.StubServer

/** Prayer requests and sign-in through MainActivity and its NavHost, against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
class PrayerRequestTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    /**
     * Each test instance starts its own StubServer, which tearDown passes to closeApp.
     */
    private val server = StubServer.start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private var scenario: ActivityScenario<MainActivity>? = null

    // Closed, with the main looper's last posts run: a post dropped at a test's end leaves Compose unable to idle later.
    @After
    fun tearDown() {
        closeApp(scenario, server)
    }

    /** Starts the app past the splash and opens the prayer requests as the menus do. */
    private fun start(online: Boolean = true) {
        // Set before launch so the flag is already stored when the app starts.
        utils.sharedHelper.putBoolean(context, utils.onboard, true)
        // network(online) is called before launch; the offline test passes false and expects "No
        // internet connection".
        network(online)
        scenario = ActivityScenario.launch<MainActivity>(Intent(context, MainActivity::class.java))
        // 3 seconds of test clock take the app past the splash before the route is opened on the
        // UI thread.
        rule.mainClock.advanceTimeBy(3000)
        rule.runOnUiThread { utils.navControllerrs!!.navigate(Screen.prayerRequest.route) }
    }

    private fun type(text: String) {
        // The text goes into the first node with a text action, which is cleared first so that
        // earlier text is not joined to the new text.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextClearance()
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)
    }

    private fun route() = utils.navControllerrs!!.currentDestination?.route

    /** Signs in from the prayer requests' button, as a new user would. */
    private fun signIn(name: String) {
        rule.click("Sign in to post")
        type(name)
        rule.click("Sign in")
        // Waiting for "Write your prayer request" makes the helper return only once the user is
        // back on the requests screen after signing in.
        rule.waitFor("Write your prayer request")
    }

    @Test
    fun signInByNameAndOut() {
        start()
        rule.click("Sign in to post")
        // Tapping Sign in with an empty name shows an error and keeps the user on the login route.
        rule.click("Sign in")
        rule.waitFor("Please enter your name")
        assertEquals(Screen.login.route, route())
        type("Anna")
        rule.click("Sign in")
        rule.waitFor("Sign out")
        assertEquals(Screen.prayerRequest.route, route())
        // Sign-in stores isLogin as true and the name under loginUserName; Sign out sets isLogin
        // back to false.
        assertTrue(utils.sharedHelper.getBoolean(context, utils.isLogin))
        assertEquals("Anna", utils.sharedHelper.getString(context, utils.loginUserName))
        rule.click("Sign out")
        assertFalse(utils.sharedHelper.getBoolean(context, utils.isLogin))
    }

    @Test
    fun listAndPostARequestWithTags() {
        start()
        // Both stub requests are listed before anyone signs in.
        rule.waitFor("Please pray for my mother")
        rule.waitFor("Pray that I find a new job soon.")
        signIn("Anna")
        rule.click("Post")
        // Posting with an empty field shows this prompt first.
        rule.waitFor("Please write your prayer request")
        type("Pray for peace in our town")
        // Two tags are chosen; they come back joined by " · " in the order shown.
        rule.click("Family")
        rule.click("Thanks")
        rule.click("Post")
        // the request comes back from the server with the names of its tags
        rule.waitFor("Family · Thanks")
        rule.waitFor("Pray for peace in our town")
    }

    @Test
    fun amenAndPrayingAreCountedOncePerUser() {
        start()
        rule.click("Please pray for my mother")
        // signed out, amen asks for a sign-in first
        rule.click("Amen 1")
        rule.waitFor("Your name")
        assertEquals(Screen.login.route, route())
        type("Anna")
        rule.click("Sign in")
        // Back on the request after signing in, amen goes from 1 to 2 and praying from 0 to 1, and
        // a second amen tap takes it back to 1, so each user counts once.
        rule.click("Amen 1")
        rule.waitFor("Amen 2")
        rule.click("Praying 0")
        rule.waitFor("Praying 1")
        rule.click("Amen 2")
        rule.waitFor("Amen 1")
    }

    @Test
    fun readAndAddComments() {
        start()
        rule.click("Please pray for my mother")
        // The request starts with one comment, so this button reads "Comments (1)".
        rule.click("Comments (1)")
        rule.waitFor("Praying for her recovery.")
        rule.click("Sign in to comment")
        type("Anna")
        rule.click("Sign in")
        // Sending an empty comment shows a prompt before the real one is typed.
        rule.click("Send")
        rule.waitFor("Please write a comment")
        type("God be with you")
        rule.click("Send")
        // the comment stands in the list, not only in the field, once the server has answered
        rule.waitUntil(10000) { rule.onAllNodes(hasText("God be with you") and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // Back on the request, the count has risen from 1 to 2.
        rule.runOnUiThread { utils.navControllerrs!!.popBackStack() }
        rule.waitFor("Comments (2)")
    }

    @Test
    fun editAndDeleteOwnRequest() {
        start()
        signIn("Anna")
        // After signIn, the first text field is the new request's.
        type("Pray for my exams")
        rule.click("Post")
        rule.waitFor("Write your prayer request")
        rule.click("Pray for my exams")
        rule.click("Edit")
        type("Pray for my exams on Monday")
        rule.click("Save")
        // An edited request is marked "edited" next to its new text.
        rule.waitFor("edited")
        rule.waitFor("Pray for my exams on Monday")
        rule.click("Delete")
        rule.waitFor("Delete this prayer request?")
        // With the dialog open, two nodes read "Delete"; the last one is taken as the dialog's
        // confirm button.
        rule.onAllNodesWithText("Delete").onLast().performClick()
        rule.waitFor("Please pray for my mother")
        assertEquals(Screen.prayerRequest.route, route())
        // No text containing the request is left, neither the old wording nor the edited one.
        assertEquals(0, rule.onAllNodesWithText("Pray for my exams", substring = true).fetchSemanticsNodes().size)
    }

    @Test
    fun myRequestsAreOnlyTheUsersOwn() {
        start()
        // the same name signs in as the same user, who posted a request before
        signIn("Marie")
        // The first node with this description is clicked, in case several match.
        rule.onAllNodesWithContentDescription("My prayer requests").onFirst().performClick()
        rule.waitFor("Please pray for my mother")
        assertEquals(Screen.myPrayer.route, route())
        // The other stub request, which is not Marie's, must be missing from her list.
        assertEquals(0, rule.onAllNodesWithText("Pray that I find a new job soon.").fetchSemanticsNodes().size)
    }

    @Test
    fun offlineTheRequestsSayThereIsNoInternet() {
        start(online = false)
        rule.waitFor("No internet connection")
    }
}
