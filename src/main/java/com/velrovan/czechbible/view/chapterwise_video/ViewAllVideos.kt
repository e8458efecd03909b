/*
 * Lists a chapter's videos under the quotes screens' top bar and background, with a notice above
 * the list when there are none. Tapping a row hands the whole list to videoViewModule as a
 * playlist. It then opens the player at that row's index, with this screen's title in the route.
 */
package com.velrovan.czechbible.view.chapterwise_video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos.Data
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.model.videoData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.view.image.QuotesTopBar
import com.velrovan.czechbible.view.image.quotesBackground
import com.velrovan.czechbible.view.image.quotesTextColor
import com.velrovan.czechbible.view.video.videoRow
import com.velrovan.czechbible.view.video.videoViewModule

/** A chapter's videos; one plays in the player with the chapter's videos as its playlist. */
@Composable
fun ViewAllVideos(mainActivity: MainActivity, navController: NavHostController, videoList: List<Data>) {
    val title = stringResource(R.string.videos_chapterwise)
    Column(Modifier.fillMaxSize().background(quotesBackground(mainActivity))) {
        QuotesTopBar(mainActivity, navController, title)
        // The notice is drawn above the list, which then simply has no items.
        if (videoList.isEmpty()) Text(stringResource(R.string.videos_none_for_chapter), Modifier.padding(16.dp), quotesTextColor(mainActivity))
        LazyColumn {
            itemsIndexed(videoList) { index, video ->
                videoRow(mainActivity, video.video_name, video.video_thumbimage, video.videoDuration) {
                    // Each entry becomes a videoData with an empty second field. When
                    // videoViewModule is null no playlist is set, but the player route is still
                    // opened.
                    videoViewModule?.play(videoList.map { videoData(it.id, "", it.video_name, it.video_thumbimage, it.videoDuration, it.video_url) })
                    // The route is followed by the tapped index and the title, so the third row
                    // adds /2/ and then the title.
                    navController.navigate(Screen.videoplay.route + "/" + index + "/" + title)
                }
            }
        }
    }
}
