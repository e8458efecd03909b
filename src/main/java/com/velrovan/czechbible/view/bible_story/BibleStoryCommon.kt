/*
 * Supplies the shared parts of the Bible story screens. storyViewModel returns the activity-scoped
 * BibleStoryViewModel. Its loading and failed flags drive storyState's message, and its marked and
 * library flows drive StoryBody's two toggle buttons. StoryTopBar, StoryRow and StoryMessage give
 * the lists one look in the plan fonts and theme colour. shareStory sends a story as plain text
 * through the system chooser.
 */
package com.velrovan.czechbible.view.bible_story

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.story
import com.velrovan.czechbible.view.BannerAdStaus
import com.velrovan.czechbible.view.ads_Controller
import com.velrovan.czechbible.view.readingplans.planBold
import com.velrovan.czechbible.view.readingplans.planRegular
import com.velrovan.czechbible.view.readingplans.planThemeColor
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.BibleStoryViewModel

/**
 * Scoped to the activity, so every screen that calls this with the same MainActivity gets the same
 * view model instance and shares its state.
 */
fun storyViewModel(mainActivity: MainActivity) = ViewModelProvider(mainActivity)[BibleStoryViewModel::class.java]

/** The stories' top bar: back, the title, and the screen's actions (a blank the size of an icon when none). */
@Composable
fun StoryTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {
    IconButton(onClick = {}, enabled = false, content = BibleStoryTopBarIcons.blankActionIcon)
}) {
    // TopAppBar lays its content out in a row. The title's weight(1f) pushes the actions to the
    // end, and a long title is cut to one line with an ellipsis.
    TopAppBar(backgroundColor = planThemeColor(), contentColor = Color.White) {
        IconButton(onClick = onBack, content = BibleStoryTopBarIcons.backIcon)
        Text(
            title, Modifier.weight(1f), color = Color.White, fontFamily = planBold,
            fontSize = getNonScaledSp(utils.fontsizefortoppar), maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        // By default this draws a disabled, empty icon button, which takes the same end space as a
        // single real action.
        actions()
    }
}

/** A line of a list: a title, a grey detail, and an optional action at the end. */
@Composable
fun StoryRow(title: String, detail: String, onClick: () -> Unit, action: @Composable () -> Unit = {}) {
    // clickable comes before padding, so the padded area is also part of the tap target.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(title, fontFamily = planBold, fontSize = getNonScaledSp(utils.default_fontSize))
            // The detail line is left out when empty, and is drawn 2 below the default size.
            if (detail.isNotEmpty()) Text(detail, fontFamily = planRegular, color = Color.Gray,
                fontSize = getNonScaledSp(utils.default_fontSize - 2))
        }
        // The action sits outside the weighted column, at the row's end.
        action()
    }
}

@Composable
fun StoryMessage(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(24.dp), color = Color.Gray, fontFamily = planRegular,
        fontSize = getNonScaledSp(utils.default_fontSize))
}

/** The loading, offline, error or empty line of a list that came back empty. */
@Composable
fun storyState(mainActivity: MainActivity, viewModel: BibleStoryViewModel, empty: Int = R.string.biblestory_empty) =
    stringResource(when {
        // The checks are taken in order. Example: not loading, with no internet and failed set,
        // shows the no-internet text, because offline is checked before failed.
        viewModel.loading.value -> R.string.biblestory_loading
        !com.velrovan.czechbible.view.checkForInternet(mainActivity) -> R.string.biblestory_no_internet
        viewModel.failed.value -> R.string.biblestory_failed
        else -> empty
    })

fun shareStory(mainActivity: MainActivity, title: String, content: String) {
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        // The body is the title, a blank line, then the content. The subject carries the title
        // alone.
        putExtra(Intent.EXTRA_TEXT, title + "\n\n" + content)
    }
    // Wrapping the intent in a chooser lets the user pick the target app, under the share title.
    mainActivity.startActivity(Intent.createChooser(send, mainActivity.getString(R.string.biblestory_share)))
}

/** A story to read, its banner, and the buttons to mark it read, keep it, and what follows (the next story). */
@Composable
fun StoryBody(mainActivity: MainActivity, viewModel: BibleStoryViewModel, item: story, next: @Composable () -> Unit = {}) {
    // Both flows start as empty lists, so the story reads as neither marked nor kept until they
    // emit.
    val marked by viewModel.marked.collectAsState(initial = emptyList())
    val library by viewModel.library.collectAsState(initial = emptyList())
    // A story counts as marked or kept when an entry's storyId matches item.id.
    val read = marked.any { it.storyId == item.id }
    val kept = library.any { it.storyId == item.id }
    val colors = ButtonDefaults.buttonColors(backgroundColor = planThemeColor(), contentColor = Color.White)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(item.title, fontFamily = planBold, fontSize = getNonScaledSp(utils.default_fontSize + 4))
        Text(item.reference, fontFamily = planRegular, color = Color.Gray, fontSize = getNonScaledSp(utils.default_fontSize - 2))
        Text(item.content, fontFamily = planRegular, fontSize = getNonScaledSp(utils.default_fontSize + 1))
        ads_Controller().Story_banner_view(mainActivity, BannerAdStaus.MutipleBanner, Modifier)
        // Each tap passes the opposite of the current flag, so the button toggles. While the story
        // is marked, the button uses its own colour instead of the theme colour.
        Button({ viewModel.setRead(item, !read) }, Modifier.fillMaxWidth(),
            colors = if (read) ButtonDefaults.buttonColors(backgroundColor = Color(0xFF2E7D32), contentColor = Color.White) else colors) {
            Text(stringResource(if (read) R.string.biblestory_marked else R.string.biblestory_mark), fontFamily = planBold)
        }
        Button({ viewModel.setKept(item, !kept) }, Modifier.fillMaxWidth(), colors = colors) {
            Text(stringResource(if (kept) R.string.biblestory_kept else R.string.biblestory_keep), fontFamily = planBold)
        }
        // The caller's next slot, such as a link to the next story, is placed last in the
        // scrolling column, after the buttons.
        next()
    }
}
