/*
 * Rebuilds a list of chapter videos from a JSON string carried in the "videoList" route argument
 * and shows it in ViewAllVideos. Gson parses the string into an array of Data. Each entry is then
 * copied into a new Data whose nine fields have all passed through stringDecode, and the decoded
 * list goes to the screen.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.velrovan.czechbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.commonUI.stringDecode
import com.velrovan.czechbible.view.chapterwise_video.ViewAllVideos

internal class ViewAllVideosDestination(
    val mainActivity: MainActivity,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The argument must hold a JSON array of Data objects, since fromJson below parses it with
        // Array<Data> as the target type.
        val playList = backStackEntry.arguments?.getString("videoList").toString()
        val gson = Gson()
        val videoList = gson.fromJson(playList, Array<Data>::class.java)

        // Every field of the passed videos is encoded; decode them before showing the list
        val decodedVideoList = videoList.map { video ->
            Data(
                book_num = stringDecode(video.book_num),
                chapter_id = stringDecode(video.chapter_id),
                id = stringDecode(video.id),
                version_id = stringDecode(video.version_id),
                videoDuration = stringDecode(video.videoDuration),
                video_name = stringDecode(video.video_name),
                video_thumbimage = stringDecode(video.video_thumbimage),
                video_url = stringDecode(video.video_url),
                videouploadtype = stringDecode(video.videouploadtype)
            )
        }
        // The screen receives the decoded copies, not the parsed originals.
        ViewAllVideos(mainActivity, navController, decodedVideoList)
    }
}
