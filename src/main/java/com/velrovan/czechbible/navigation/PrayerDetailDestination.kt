/*
 * Reads twelve string arguments from the back stack entry, converts six of them to integers and
 * composes PrayerDetailview with the results.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.PrayerRequest.PrayerDetailview

/**
 * A navigation destination's content (scope, back stack entry). It turns the route's string arguments into PrayerDetailview parameters.
 */
internal class PrayerDetailDestination(    private val mainActivity: MainActivity,
                                                    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // For text values, toString() on a missing argument or a null bundle yields the literal
        // string "null" instead of failing, so PrayerDetailview can receive "null" as a name.
        val name = backStackEntry.arguments?.getString("name").toString()
        val post_id = backStackEntry.arguments?.getString("post_id").toString()
        val time_of_post_status = backStackEntry.arguments?.getString("time_of_post_status").toString()
        // Count and flag values must be present and numeric: !! throws NullPointerException when
        // the key or bundle is missing, and toInt throws NumberFormatException on text such as ""
        // or "1a", while "12" becomes 12.
        val count_of_amen = backStackEntry.arguments?.getString("count_of_amen")!!.toInt()
        val count_of_praying = backStackEntry.arguments?.getString("count_of_praying")!!.toInt()
        val count_of_command = backStackEntry.arguments?.getString("count_of_command")!!.toInt()
        val post_text = backStackEntry.arguments?.getString("post_text").toString()
        val tags_ids = backStackEntry.arguments?.getString("tags_ids").toString()
        val fromprayerreq = backStackEntry.arguments?.getString("fromprayerreq")!!.toInt()
        val editstatus = backStackEntry.arguments?.getString("edit_status")!!.toInt()
        // The argument key is "index", but the value is passed on as position.
        val position = backStackEntry.arguments?.getString("index")!!.toInt()
        val userId = backStackEntry.arguments?.getString("user_id").toString()
        // The argument order differs from the extraction order: userId follows tags_ids, then come
        // editstatus, position and fromprayerreq.
        PrayerDetailview(
            mainActivity,
            navController,
            name,
            post_id,
            time_of_post_status,
            count_of_amen,
            count_of_praying,
            count_of_command,
            post_text,
            tags_ids,
            userId,
            editstatus,
            position,
            fromprayerreq
        )
    }
}
