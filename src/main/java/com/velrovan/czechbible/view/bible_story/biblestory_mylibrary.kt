/*
 * Lists the kept stories from the view model's library flow. A row rebuilds the detail route from
 * the stored entry, deriving the sub-category flag from its id, and the bin button hands the entry
 * to viewModel.remove.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack

/** The stories the user kept, newest first: a tap opens one, the bin takes it out. */
@Composable
fun biblestory_mylibrary(mainActivity: MainActivity, navController: NavHostController) {
    val viewModel = storyViewModel(mainActivity)
    // Until the flow first emits, the list is empty and the no-library message shows.
    val library by viewModel.library.collectAsState(initial = emptyList())
    Column(Modifier.fillMaxSize()) {
        StoryTopBar(stringResource(R.string.biblestory_library), { navController.navigateBack() })
        LazyColumn(Modifier.fillMaxSize()) {
            if (library.isEmpty()) item { StoryMessage(stringResource(R.string.biblestory_no_library)) }
            items(library) {
                // The ellipsis is added even when the content is 60 characters or fewer.
                StoryRow(it.title, it.content.take(60) + "…", {
                    navController.navigate(Screen.detailScreen.route + "/" + it.categoryId + "/" + it.storyId + "/" +
                        it.version + "/" + it.subcategoryId + "/" + (if (it.subcategoryId == "0") "0" else "1"))
                }) {
                    IconButton(onClick = { viewModel.remove(it) }) {
                        Icon(painterResource(R.drawable.ic_baseline_delete_24), stringResource(R.string.biblestory_remove))
                    }
                }
            }
        }
    }
}
