/*
 * Shows the splash video and the app name while a single launched effect sets up the app. The
 * effect asks the server for its settings when online, waits SPLASH_DURATION milliseconds and then
 * hands the launch intent's extras to navigationFunction. The callbacks given to
 * navigationFunction remove the named extras from the intent, so a later read of that intent no
 * longer finds them.
 */
package com.velrovan.czechbible.view.splashscreens

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.videoView
import com.velrovan.czechbible.view.checkForInternet
import kotlinx.coroutines.delay

/** How long the splash video shows before the start screen opens. */
const val SPLASH_DURATION = 2000L

/** The splash: its video over the app's colour, while splashinitialization prepares the app. */
@Composable
fun AnimatedSplashScreen(mainActivity: MainActivity, navController: NavHostController) {
    Box(
        Modifier.fillMaxSize().background(colorResource(R.color.splashscreenstatusbarcolor)),
        contentAlignment = Alignment.Center
    ) {
        // A view can have only one parent, so the shared videoView is detached from any earlier
        // parent before this AndroidView adds it; adding a view that still has a parent throws.
        videoView?.let { video -> AndroidView({ video.apply { (parent as? ViewGroup)?.removeView(this); start() } }, Modifier.size(240.dp)) }
        Text(stringResource(R.string.app_name), color = Color.White, fontSize = 28.sp)
    }
    // This is called on every recomposition, but the effect inside is keyed on Unit, so the setup
    // runs once per entry into composition.
    splashinitialization(navController, mainActivity)
}

/** Prepares the app once, asks the server for its settings and then opens the start screen. */
@Composable
fun splashinitialization(navigate: NavHostController, mainActivity: MainActivity) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(Unit) {
        objectDeclaration(mainActivity, scope, navigate)
        if (checkForInternet(mainActivity)) {
            check_API_INFO(mainActivity)
        }
        // The wait starts only after setup and the server step, so the splash lasts two seconds
        // plus however long those steps take.
        delay(SPLASH_DURATION)
        val intent = mainActivity.intent
        val clear: (Array<out String>) -> Unit = { keys -> keys.forEach { intent.removeExtra(it) } }
        // Each callback takes a fixed number of keys (11, 3, 1, 2 and 2) and passes them all to
        // clear.
        navigationFunction(mainActivity, navigate, intent.extras,
            { a, b, c, d, e, f, g, h, i, j, k -> clear(arrayOf(a, b, c, d, e, f, g, h, i, j, k)) },
            { a, b, c -> clear(arrayOf(a, b, c)) },
            { a -> clear(arrayOf(a)) },
            { a, b -> clear(arrayOf(a, b)) },
            { a, b -> clear(arrayOf(a, b)) })
    }
}
