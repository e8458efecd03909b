/*
 * Reads five route arguments from the back-stack entry as strings and passes them to DetailScreen,
 * together with the activity and controller, in the same order they are read.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.bible_story.DetailScreen

internal class DetailDestination(
    private val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If arguments is null or a key is missing, getString gives null and toString turns it
        // into the text "null". DetailScreen then receives that four-letter string, never a Kotlin
        // null, so checks downstream must compare against "null".
        val qid = backStackEntry.arguments?.getString("qid").toString()
        val index = backStackEntry.arguments?.getString("index").toString()
        val isSubCategoryAvailable =
            backStackEntry.arguments?.getString("is_sub_category_avalilable").toString()
        val subCatIndex = backStackEntry.arguments?.getString("subcatindex").toString()
        val questionVersion =
            backStackEntry.arguments?.getString("question_version").toString()

        DetailScreen(
            mainActivity,
            navController,
            qid,
            index,
            isSubCategoryAvailable,
            subCatIndex,
            questionVersion
        )

    }

}
