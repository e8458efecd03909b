package com.velrovan.czechbible.view.nearbychurch

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.CustomShare
import com.velrovan.czechbible.view.bitmaptest
import com.velrovan.czechbible.view.contenttest
import com.velrovan.czechbible.view.customShare
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.chrchFav_viewmodel

@Composable
fun nearbychurchDescriptionFromMyLib(mainActivity: MainActivity, navController: NavHostController) {
    // Wrapped in CustomShare so its share overlay, whose visibility is customShare.targetState,
    // can cover this screen.
    CustomShare(BitmapTest = bitmaptest,
        AnalyticsNameActivity = contenttest,
        content = { nearbychurchDescriptionFromMyLib_UI(mainActivity, navController) },
        mainActivityContext = mainActivity)
}

@Composable
fun nearbychurchDescriptionFromMyLib_UI(mainActivity: MainActivity, navController: NavHostController){
    var sharehelper = utils.sharedHelper
    val isDark = sharehelper.getBoolean(mainActivity, utils.dark)
    val isTablet = utils.TabDevice(mainActivity)
    // The stored theme value must be a colour string parseColor accepts, such as "#RRGGBB".
    // Anything else throws here.
    val color = Color(android.graphics.Color.parseColor(utils.sharedHelper.getString(mainActivity, utils.theme)))

    // Scoped to the activity, so recompositions get the same instance. It is also stored in utils,
    // so code outside this composable reaches that same instance.
    val fav_viewmodel: chrchFav_viewmodel =
        ViewModelProvider(mainActivity!!).get(chrchFav_viewmodel::class.java)
    utils.chrchFav_viewmodel = fav_viewmodel


    Box(modifier = Modifier
        .background(if (isDark) Color(android.graphics.Color.parseColor("#454545")) else Color.White)
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart){
        Column(verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            DescrptionScreenFor_Fav(mainActivity, navController, color, isDark, isTablet)
            Spacer(Modifier.padding(5.dp))
            HomeScreenAPICallForFav(mainActivity, color, isDark, isTablet)
            // Back closes the topmost overlay first, then leaves the screen.
            BackHandler {
                // Closing order matches drawing order. The share overlay goes first, then the
                // detailed image, which is drawn over the web view. The web view goes after that,
                // and the screen is left only when none of them is open.
                if (customShare.targetState) customShare.targetState = false
            else
                    if (utils.churchimageDeatiled.value) {
                    utils.churchimageDeatiled.value = false
                    }
                    else if (webviewClicked.value) {
                        webviewClicked.value = false
                    } else {
                        navigateBack(navController = navController)
                        // Reset only when actually leaving, never when Back just closes an
                        // overlay.
                        utils.currentScreen = 0
                    }
            }

        }

        AnimatedVisibility(
            visible = webviewClicked.value,
            enter = fadeIn() +
                    slideInVertically(
                        // Enters by sliding up from offset fullHeight to 0.
                        initialOffsetY = { fullWidth -> fullWidth },
                    ),
            exit = fadeOut() +
                    slideOutVertically(
                        // Exits by sliding down from offset 0 to fullHeight.
                        targetOffsetY = { fullWidth -> fullWidth },
                    )
        ) {

            ScreenAnimaion(mainActivity)

        }
        // Declared after the web view overlay in the same Box, so the detailed image draws on top
        // of it. That is why Back closes the image before the web view.
        if (utils.churchimageDeatiled.value) {
            DeatiledImage(mainActivity, isDark, isTablet)

        }

        }



   }
