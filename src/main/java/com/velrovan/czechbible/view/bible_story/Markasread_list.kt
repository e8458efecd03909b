/*
 * Lists the marked stories from the view model's marked flow, keeping one category unless index is
 * "all", with the date each was marked. A row rebuilds the detail route from the stored entry, and
 * its share button passes the title and content to shareStory.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import java.text.DateFormat
import java.util.Date

/** The stories marked as read, of category index or of all ("all"), newest first; each opens or is shared. */
@Composable
fun MarkasreadList(mainActivity: MainActivity, navController: NavHostController, index: String) {
    val viewModel = storyViewModel(mainActivity)
    val marked by viewModel.marked.collectAsState(initial = emptyList())
    // "all" is the value the home screen's top-level marked row sends.
    val shown = marked.filter { index == "all" || it.categoryId == index }
    Column(Modifier.fillMaxSize()) {
        StoryTopBar(stringResource(R.string.biblestory_marked), { navController.navigateBack() })
        LazyColumn(Modifier.fillMaxSize()) {
            if (shown.isEmpty()) item { StoryMessage(stringResource(R.string.biblestory_no_marked)) }
            items(shown) {
                // timestamp is read as epoch milliseconds and shown in the default locale's date
                // style.
                StoryRow(it.title, DateFormat.getDateInstance().format(Date(it.timestamp)), {
                    navController.navigate(Screen.detailScreen.route + "/" + it.categoryId + "/" + it.storyId + "/" +
                        it.version + "/" + it.subcategoryId + "/" + (if (it.subcategoryId == "0") "0" else "1"))
                }) {
                    IconButton(onClick = { shareStory(mainActivity, it.title, it.content) },
                        content = MarkasreadListIcons.shareIcon)
                }
            }
        }
    }
}
