/*
 * Shows one story of a loaded list and steps through that list in place. The list is loaded for
 * the category and, when the flag is "1", for the sub-category, and the story shown is looked up
 * by the saved id current on each recomposition. Next replaces current with the following story's
 * id instead of navigating, so back leaves the screen rather than returning to the earlier story.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.readingplans.planBold
import com.velrovan.czechbible.view.readingplans.planThemeColor

/**
 * A story of category index (and sub-category subCatIndex when isSubCategoryAvailable is "1"), opened
 * at story qid; "Next story" moves through the stories of that list in order.
 */
@Composable
fun DetailScreen(
    mainActivity: MainActivity, navController: NavHostController, qid: String, index: String,
    isSubCategoryAvailable: String, subCatIndex: String, questionVersion: String
) {
    val viewModel = storyViewModel(mainActivity)
    // rememberSaveable keeps the story reached across configuration changes; qid only sets where
    // it starts.
    var current by rememberSaveable { mutableStateOf(qid) }
    LaunchedEffect(index, subCatIndex) {
        viewModel.loadStories(index, if (isSubCategoryAvailable == "1") subCatIndex else "0")
    }
    val stories = viewModel.stories.value
    // Stays -1 until the list holds current, which leaves item null and shows the state message.
    val position = stories.indexOfFirst { it.id == current }
    val item = stories.getOrNull(position)
    Column(Modifier.fillMaxSize()) {
        StoryTopBar(item?.title ?: stringResource(R.string.biblestory_title), { navController.navigateBack() }) {
            if (item != null) IconButton(onClick = { shareStory(mainActivity, item.title, item.content) },
                content = DetailsScreenIcons.shareIcon)
        }
        if (item == null) StoryMessage(storyState(mainActivity, viewModel))
        else StoryBody(mainActivity, viewModel, item) {
            // position + 1 past the end gives null, so the last story shows the last-story message
            // instead of the button.
            val next = stories.getOrNull(position + 1)
            if (next == null) StoryMessage(stringResource(R.string.biblestory_last))
            else Button({ current = next.id }, Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(backgroundColor = planThemeColor(), contentColor = Color.White)) {
                Text(stringResource(R.string.biblestory_next), fontFamily = planBold)
            }
        }
    }
}
