/*
 * Sends the typed text to the view model's search and lists the results, each opening the search
 * page by story id and category id. The text is held in saved state, and an effect keyed on it
 * reruns the search whenever it changes.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack

/** Searches the stories' titles and texts on the server; a result opens on the search page. */
@Composable
fun BibleStorySearchScreen(mainActivity: MainActivity, navController: NavHostController) {
    val viewModel = storyViewModel(mainActivity)
    var text by rememberSaveable { mutableStateOf("") }
    // Every keystroke restarts the effect, cancelling the run for the previous text; it also runs
    // when the text is empty.
    LaunchedEffect(text) { viewModel.search(text) }
    Column(Modifier.fillMaxSize()) {
        StoryTopBar(stringResource(R.string.biblestory_title), { navController.navigateBack() })
        OutlinedTextField(text, { text = it }, Modifier.fillMaxWidth().padding(12.dp), singleLine = true,
            label = BibleStorySearchContent.searchLabel)
        LazyColumn(Modifier.fillMaxSize()) {
            // The no-results message needs non-blank text, so an empty field shows only an empty
            // list.
            if (text.isNotBlank() && viewModel.results.value.isEmpty()) item {
                StoryMessage(storyState(mainActivity, viewModel, R.string.biblestory_no_results))
            }
            items(viewModel.results.value) {
                StoryRow(it.title, it.reference, {
                    // SearchPage finds the story again by both of these values in the same results
                    // list.
                    navController.navigate(Screen.searchPage.route + "/" + it.id + "/" + it.category_id)
                })
            }
        }
    }
}
