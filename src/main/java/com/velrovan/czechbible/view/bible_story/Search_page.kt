/*
 * Shows a story picked from the search results, looking it up in the view model's results by id
 * and category id rather than loading it again.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.navigateBack

/** A story found by the search: story qid of category index, from the search's results. */
@Composable
fun SearchPage(mainActivity: MainActivity, navController: NavHostController, qid: String, index: String) {
    val viewModel = storyViewModel(mainActivity)
    // Both values must match; with no match, as when the results no longer hold the story, the
    // state message shows instead.
    val item = viewModel.results.value.firstOrNull { it.id == qid && it.category_id == index }
    Column(Modifier.fillMaxSize()) {
        StoryTopBar(item?.title ?: stringResource(R.string.biblestory_title), { navController.navigateBack() }) {
            if (item != null) IconButton(onClick = { shareStory(mainActivity, item.title, item.content) },
                content = SearchPageIcons.shareIcon)
        }
        if (item == null) StoryMessage(storyState(mainActivity, viewModel))
        else StoryBody(mainActivity, viewModel, item)
    }
}
