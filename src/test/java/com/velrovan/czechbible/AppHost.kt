package com.velrovan.czechbible

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.velrovan.czechbible.view.utils
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command's host: runs MainActivity under Robolectric with the stubs/ server, takes the
 * steps given (separated by ";": route:<route>, click:<text>, type:<text>, back, offline, online, wait)
 * and after each
 * prints the texts on screen and writes a screenshot to target/screens/. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    @Test
    fun run() {
        val server = stubs.StubServer.start()
        try {
            network(online = true)
            // the device's id, which a real device has and the server keeps the token under
            android.provider.Settings.Secure.putString(ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver,
                android.provider.Settings.Secure.ANDROID_ID, "5f2b9c0d41e7a368")
            ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
            val steps = listOf("wait") + System.getProperty(STEPS, "").split(";").map { it.trim() }.filter { it.isNotEmpty() }
            steps.forEachIndexed { index, step ->
                when {
                    step.startsWith("route:") -> rule.runOnUiThread { utils.navControllerrs!!.navigate(step.removePrefix("route:")) }
                    step.startsWith("click:") -> (rule.onAllNodesWithText(step.removePrefix("click:"), substring = true).takeIf { it.fetchSemanticsNodes().isNotEmpty() }
                        ?: rule.onAllNodesWithContentDescription(step.removePrefix("click:"), substring = true)).onFirst().performClick()
                    step.startsWith("type:") -> rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput(step.removePrefix("type:"))
                    step == "back" -> Espresso.pressBack()
                    step == "offline" || step == "online" -> network(step == "online")
                }
                rule.mainClock.advanceTimeBy(3000)
                rule.waitForIdle()
                // a user's pause: the server's answers on their way reach the main looper, and are shown
                Thread.sleep(500)
                rule.waitForIdle()
                println("== step ${index}: $step")
                // every window's texts: the screen's, then a dialog's over it
                rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().flatMap { texts(it) }.forEach { println("  $it") }
                screenshot(File("target/screens/step$index.png"))
            }
        } finally {
            server.stop()
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf("[${it.text}]") } ?: emptyList()) +
            node.children.flatMap { texts(it) }

    private fun screenshot(file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // every window, the activity's first: a dialog is a window of its own
        @Suppress("UNCHECKED_CAST")
        val windows = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
            .get(WindowManagerGlobal.getInstance()) as List<View>
        rule.runOnUiThread {
            val canvas = Canvas(bitmap)
            windows.forEach { window ->
                // a dialog's window is centred, as a device places it
                canvas.save()
                if (window !== view) canvas.translate((view.width - window.width) / 2f, (view.height - window.height) / 2f)
                window.draw(canvas)
                canvas.restore()
            }
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
    }

    companion object {
        // A system property: Robolectric loads this class again in its sandbox, without main's statics.
        const val STEPS = "apphost.steps"

        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty(STEPS, args.joinToString(" "))
            val result = JUnitCore.runClasses(AppHost::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
