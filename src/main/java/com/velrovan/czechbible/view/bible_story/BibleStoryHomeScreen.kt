/*
 * Browses the story catalogue on three levels: categories, then a category's sub-categories when
 * it has any, then stories. The level is worked out on each recomposition from viewModel.category
 * and viewModel.subcategory, so setting or clearing those two states is all that moves between
 * levels. Stories load through an effect keyed on both, and the rows open the detail, marked-list,
 * search and library routes.
 */
package com.velrovan.czechbible.view.bible_story

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.readingplans.planBold

/**
 * The stories' start: the categories, then a category's sub-categories when it has them, then the
 * stories of the chosen one; back goes up one level before leaving.
 */
@Composable
fun BibleStoryHomeScreen(navController: NavHostController, mainActivity: MainActivity) {
    val viewModel = storyViewModel(mainActivity)
    val category = viewModel.category.value
    val subcategory = viewModel.subcategory.value
    val hasSubs = !category?.subcategories.isNullOrEmpty()
    // Example: a category with sub-categories and none chosen gives false, so the sub-category
    // list shows; choosing one, or picking a category without any, gives true.
    val showStories = category != null && (!hasSubs || subcategory != null)
    val marked by viewModel.marked.collectAsState(initial = emptyList())
    LaunchedEffect(Unit) { viewModel.loadCategories() }
    // Restarts on every change of level but only loads while stories show; "0" stands for no
    // sub-category, the same value the detail route gets.
    LaunchedEffect(category, subcategory) {
        if (showStories) viewModel.loadStories(category!!.id, subcategory ?: "0")
    }
    // Clears the deepest level first, sub-category before category, and leaves the screen only
    // from the top level.
    val up = {
        when {
            subcategory != null -> viewModel.subcategory.value = null
            category != null -> viewModel.category.value = null
            else -> navController.navigateBack()
        }
    }
    // Enabled only below the top level, so at the category list system back keeps its default
    // handling.
    BackHandler(category != null) { up() }
    Column(Modifier.fillMaxSize()) {
        // Prefers the chosen sub-category's title, then the category's; with neither, the fixed
        // story title is used.
        val title = category?.subcategories?.firstOrNull { it.id == subcategory }?.title ?: category?.title
        StoryTopBar(title ?: stringResource(R.string.biblestory_title), up) {
            IconButton(onClick = { navController.navigate(Screen.bibleStorySearch.route) },
                content = BibleStoryTopBarIcons.searchIcon)
            IconButton(onClick = { navController.navigate(Screen.bibleStoryLibrary.route) },
                content = BibleStoryTopBarIcons.libraryIcon)
        }
        LazyColumn(Modifier.fillMaxSize()) {
            when {
                category == null -> {
                    item {
                        StoryRow(stringResource(R.string.biblestory_marked), marked.size.toString(), {
                            // MarkasreadList reads "all" as no category filter.
                            navController.navigate(Screen.markAsReadList.route + "/all")
                        })
                        Divider()
                    }
                    if (viewModel.categories.value.isEmpty()) item { StoryMessage(storyState(mainActivity, viewModel)) }
                    items(viewModel.categories.value) {
                        StoryRow(it.title, it.subcategories.orEmpty().joinToString(" · ") { sub -> sub.title }, {
                            // Clearing the sub-category stops an id from another category carrying
                            // over.
                            viewModel.category.value = it
                            viewModel.subcategory.value = null
                        })
                    }
                }
                // The !! holds: reaching here needs a category with showStories false, which means
                // its sub-category list is non-empty.
                !showStories -> items(category.subcategories!!) {
                    StoryRow(it.title, "", { viewModel.subcategory.value = it.id })
                }
                else -> {
                    val stories = viewModel.stories.value
                    item {
                        // Counts the loaded stories that have a marked entry; with 5 stories of
                        // which 2 are marked, read is 2 and stories.size is 5.
                        val read = stories.count { story -> marked.any { it.storyId == story.id } }
                        StoryRow(stringResource(R.string.biblestory_marked),
                            stringResource(R.string.biblestory_read_count, read, stories.size), {
                                navController.navigate(Screen.markAsReadList.route + "/" + category.id)
                            })
                        Divider()
                    }
                    if (stories.isEmpty()) item { StoryMessage(storyState(mainActivity, viewModel)) }
                    items(stories) { story ->
                        StoryRow(story.title, story.reference, {
                            // The last segment is "1" when the category has sub-categories;
                            // DetailScreen uses subCatIndex only when that flag is "1".
                            navController.navigate(Screen.detailScreen.route + "/" + category.id + "/" + story.id + "/" +
                                story.version + "/" + (subcategory ?: "0") + "/" + (if (hasSubs) "1" else "0"))
                        }) {
                            if (marked.any { it.storyId == story.id }) Text("✓", color = Color(0xFF2E7D32), fontFamily = planBold)
                        }
                    }
                }
            }
        }
    }
}
