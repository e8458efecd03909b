package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.backgroundMusic.only_downloaded_item

internal class DownloadedItemsDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController

) {
    /**
     * Shows only_downloaded_item with the stored activity and controller. The scope and entry
     * are not used here.
     */
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        only_downloaded_item(mainActivity, navController)
    }
}
