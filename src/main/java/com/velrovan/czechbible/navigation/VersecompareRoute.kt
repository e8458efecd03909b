/*
 * Serves the verse-comparison destination by composing versecompare with the activity and
 * controller, and it sets no back-condition tag.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.versecompare.versecompare

/**
 * Route for comparing Bible verses.
 */
class VersecompareRoute(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    /**
     * The call passes the activity before the controller, matching this class's constructor order,
     * which is the reverse of most sibling routes.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {

        // Display the versecompare screen
        versecompare(mainActivity, navController)
    }
}
