/*
 * Draws a row of language filter buttons over a lazy list of bible cards. The list is read from
 * sharedHelper, and the card whose id matches the chosen bible carries a label. Tapping a card
 * downloads the bible first. Only on success are its id and app ids stored, and then the label
 * moves and a confirmation dialog opens.
 */
package com.velrovan.czechbible.view

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.databases.BibleText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The bibles that the splash keeps from the server (BIBLEALL_DBLIST_), by language. The one chosen
 * becomes the app's bible: its text is downloaded when it isn't on the device (without a network
 * the choice stays as it was), its id goes to BIBLECATEGORYVALUE, which the splash and the reading
 * screens read, and its app ids to the settings that every screen reads.
 */
@Composable
fun BibleListScreen(mainActivity: MainActivity, navController: NavHostController) {
    // The list is read once when the screen enters composition, so changes made to the stored list
    // while the screen is shown do not appear here.
    val bibles = remember { utils.sharedHelper.getList_bibleAllList(mainActivity, "BIBLEALL_DBLIST_") }
    // null shows every language
    val language = remember { mutableStateOf<String?>(null) }
    // The chosen id starts from the stored BIBLECATEGORYVALUE, so the current bible shows its
    // label before anything is tapped.
    val chosen = remember { mutableIntStateOf(utils.sharedHelper.getInt(mainActivity, "BIBLECATEGORYVALUE")) }
    // While first is non-null the dialog shows, and second holds the bible name it displays.
    val alertPopup = remember { mutableStateOf<Pair<Int?, String?>>(Pair(null, null)) }
    val scope = rememberCoroutineScope()
    val theme = menuThemeColor(mainActivity)
    val buttonColors = ButtonDefaults.buttonColors(backgroundColor = theme, contentColor = Color.White)

    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(stringResource(R.string.menu_bibles), navController)
        Row(Modifier.horizontalScroll(rememberScrollState()).padding(8.dp)) {
            Button(onClick = { language.value = null }, colors = buttonColors, content = BibleListScreenContent.allLanguagesLabel)
            // distinct keeps the order in which languages first appear, giving one button per
            // language even when several bibles share one.
            bibles.map { it.language_name }.distinct().forEach { name ->
                BibleListScreenContent.languageButtonGap()
                Button(onClick = { language.value = name }, colors = buttonColors) { Text(name) }
            }
        }
        BibleListScreenContent.languageRowGap()
        // With an empty list the message shows, and the LazyColumn below still composes, with no
        // items.
        if (bibles.isEmpty()) Text(stringResource(R.string.bibles_none), Modifier.padding(24.dp), menuTextColor(mainActivity))
        LazyColumn(Modifier.padding(horizontal = 8.dp)) {
            // The filter runs again on each recomposition, so tapping a language button changes
            // the list at once.
            items(bibles.filter { language.value == null || it.language_name == language.value }, contentType = NoContentType) { bible ->
                val id = bible.bibleCategoryId.toIntOrNull()
                Card(Modifier.fillMaxWidth().clickable {
                    if (id == null) return@clickable
                    // The download comes first. If it fails, a toast shows and nothing is stored,
                    // so the previous bible stays in every setting.
                    scope.launch(Dispatchers.Main) {
                        if (!BibleText.download(mainActivity, id, bible.bibleContentURL_android)) {
                            Toast.makeText(mainActivity, R.string.bible_not_downloaded, Toast.LENGTH_LONG).show()
                            return@launch
                        }
                        // BIBLECATEGORYVALUE is written before the app ids, and both are written
                        // before the screen state changes, so the label and dialog appear only
                        // once the settings are saved.
                        utils.sharedHelper.putInt(mainActivity, "BIBLECATEGORYVALUE", id)
                        BibleAllIdChange(mainActivity, bible)
                        chosen.intValue = id
                        alertPopup.value = Pair(id, bible.biblename)
                    }
                }) {
                    Column(Modifier.padding(12.dp)) {
                        Text(bible.biblename, fontWeight = FontWeight.Bold)
                        Text(bible.language_name + " · " + bible.bibleShortDescription)
                        if (id == chosen.intValue) {
                            Row(Modifier.padding(top = 6.dp).background(theme).padding(horizontal = 8.dp, vertical = 2.dp)) {
                                BibleListScreenContent.bookSelectedLabel()
                            }
                        }
                    }
                }
                BibleListScreenContent.bibleItemGap(this)
            }
        }
    }

    // The title reuses the same label lambda as the cards, and the empty dismiss button lambda
    // leaves only the confirm button.
    if (alertPopup.value.first != null) {
        AlertDialog(
            onDismissRequest = SelectedViewAlertDismiss,
            title = BibleListScreenContent.bookSelectedLabel,
            text = { Text(alertPopup.value.second.orEmpty(), color = Color.White) },
            confirmButton = { Button(onClick = SelectedViewAlertClose(alertPopup), content = BibleListScreenContent.confirmButtonLabel) },
            dismissButton = BibleListScreenContent.noDismissButton,
            backgroundColor = theme
        )
    }
}
