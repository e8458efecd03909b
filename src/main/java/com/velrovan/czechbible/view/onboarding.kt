/*
 * Runs a three-page first-run pager drawn from onboardingPages, with a Skip button and a Next
 * button that turns into Start on the last page. Next animates to the following page in a
 * coroutine, because animateScrollToPage suspends. Skip and Start share the finish lambda. It
 * saves the onboard flag and then replaces the back stack with the home screen, so the flag is
 * stored before navigation leaves this screen.
 */
package com.velrovan.czechbible.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.MenuBook
import androidx.compose.material.icons.filled.WbSunny
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.utils.Companion.onboard
import com.velrovan.czechbible.view.utils.Companion.sharedHelper
import kotlinx.coroutines.launch

/**
 * Each Triple holds an icon, a title resource and a text resource; the page count and the
 * last-page test both come from this list, so a fourth entry adds a fourth page.
 */
private val onboardingPages = listOf(
    Triple(Icons.Filled.MenuBook, R.string.onboarding_read_title, R.string.onboarding_read_text),
    Triple(Icons.Filled.WbSunny, R.string.onboarding_daily_title, R.string.onboarding_daily_text),
    Triple(Icons.Filled.Headphones, R.string.onboarding_listen_title, R.string.onboarding_listen_text)
)

/** The first-run pages; finishing them marks the user onboarded and opens the home screen. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun onboarding(navController: NavHostController, mainActivity: MainActivity) {
    val pagerState = rememberPagerState { onboardingPages.size }
    val scope = rememberCoroutineScope()
    val accent = colorResource(R.color.splashscreenstatusbarcolor)
    // The route is built by string concatenation, where each null becomes the text "null", giving
    // Screen.home.route followed by "/null /null /null /null", spaces included.
    val finish = {
        sharedHelper.putBoolean(mainActivity, onboard, true)
        navController.navigate(Screen.home.route + "/" + null + " /" + null + " /" + null + " /" + null) {
            // popUpTo(0) with inclusive clears the back stack, so Back from home does not return
            // to onboarding.
            popUpTo(0) { inclusive = true }
        }
    }
    Column(Modifier.fillMaxSize().background(Color.White).padding(24.dp)) {
        HorizontalPager(pagerState, Modifier.weight(1f)) { page ->
            val (icon, title, text) = onboardingPages[page]
            Column(
                Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // The padding comes after the size and background, so the icon is inset 20 dp
                // inside the 96 dp accent circle.
                Icon(icon, null, Modifier.size(96.dp).background(accent, CircleShape).padding(20.dp), tint = Color.White)
                Spacer(Modifier.height(24.dp))
                Text(stringResource(title), fontSize = 24.sp, color = Color.Black, textAlign = TextAlign.Center)
                Spacer(Modifier.height(12.dp))
                Text(stringResource(text), fontSize = 16.sp, color = Color.DarkGray, textAlign = TextAlign.Center)
            }
        }
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            // Skip saves the flag exactly as finishing does, from any page.
            TextButton(onClick = finish) { Text(stringResource(R.string.onboarding_skip), color = Color.DarkGray) }
            // Recomputed from currentPage on each recomposition, so swiping to the last page by
            // hand also turns the button into Start.
            val last = pagerState.currentPage == onboardingPages.lastIndex
            Button(
                onClick = { if (last) finish() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
                colors = ButtonDefaults.buttonColors(backgroundColor = accent, contentColor = Color.White)
            ) { Text(stringResource(if (last) R.string.onboarding_start else R.string.onboarding_next)) }
        }
    }
}
