/*
 * Shows one prayer request with its amen, praying and comment counts. For the post's own author,
 * it also allows editing the text and tags, and deleting the request. The shown request starts
 * from the matching entry of the source list in prayerVM, or, if that entry does not match, is
 * rebuilt from the route arguments. Every successful change is applied both to the local request
 * state and, through vm.replace, to that list. Amen and praying send a signed-out user to login.
 * The comments link stores the post id in utils.commentPostId before navigating to the comment
 * screen.
 */
package com.velrovan.czechbible.view.PrayerRequest

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.prayerRequestData
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.prayerVM

/**
 * One prayer request from its route arguments: amen, praying, its comments, and for its own author
 * edit (text and tags) and delete. The list it came from (fromprayerreq 1: all requests, 0: the
 * user's own) gives at position the user's own marks, and takes the changes back.
 */
@Composable
fun PrayerDetailview(
    mainActivity: MainActivity,
    navController: NavHostController,
    name: String,
    post_id: String,
    time_of_post_status: String,
    count_of_amen: Int,
    count_of_praying: Int,
    count_of_command: Int,
    post_text: String,
    tags_ids: String,
    userId: String,
    editstatus: Int,
    position: Int,
    fromprayerreq: Int
) {
    val context = LocalContext.current
    val vm = ViewModelProvider(mainActivity)[prayerVM::class.java]
    val loginApis = ViewModelProvider(mainActivity)[LoginApis::class.java]
    val isLogin = loginApis.isLogin(context)
    val myId = loginApis.userId(context)
    val tags by vm.tags.collectAsState()
    // This reads the flow's current value once instead of collecting it, so later list changes do
    // not recompose this screen. An index out of range gives null rather than throwing.
    val fromList = (if (fromprayerreq == 1) vm.prayerList else vm.myPrayerList).value?.getOrNull(position)
    // The list holds the request as it stands after a change here or on the comment screen.
    var request by remember {
        mutableStateOf(
            fromList?.takeIf { it.post_id == post_id } ?: prayerRequestData(
                post_id, userId, name, time_of_post_status, count_of_amen, count_of_praying, count_of_command,
                post_text, tags_ids.trim(), editstatus, 0, 0
            )
        )
    }
    var editing by remember { mutableStateOf(false) }
    // Both the edit text and the chosen tags are seeded from request only once, when first
    // remembered.
    var text by remember { mutableStateOf(request.post_text) }
    // Splitting, trimming and dropping blanks turns " 3, 5" into ["3", "5"] and turns "" into an
    // empty list.
    var chosen by remember { mutableStateOf(request.tags_ids.split(",").map { it.trim() }.filter { it.isNotEmpty() }) }
    var emptyText by remember { mutableStateOf(false) }
    var askDelete by remember { mutableStateOf(false) }

    // Tags are fetched only when the shared list is empty. They are needed here to name the tags
    // and to fill the chooser.
    LaunchedEffect(Unit) { if (tags.isEmpty()) vm.getTags() }

    val failed = { Toast.makeText(context, context.getString(R.string.prayer_failed), Toast.LENGTH_SHORT).show() }
    // This is the shared result handler for marks and edits. A null result shows the failure toast
    // and leaves the shown request unchanged.
    val changed = { updated: prayerRequestData? ->
        if (updated == null) failed()
        else {
            request = updated
            vm.replace(post_id, updated)
        }
    }
    // When signed in, the mark is sent with the current user's id, and the result goes to
    // `changed`.
    val mark = { type: String ->
        if (!isLogin) navController.navigate(Screen.login.route) else vm.prayerAction(myId, post_id, type, changed)
    }

    Column(Modifier.fillMaxSize()) {
        PrayerTopBar(stringResource(R.string.prayer_detail_title), { navController.navigateBack() })
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            PrayerHeader(request.name, request.time_of_post_status, request.edit_status)
            Spacer(Modifier.height(8.dp))
            if (editing) {
                OutlinedTextField(text, { text = it; emptyText = false }, Modifier.fillMaxWidth())
                if (emptyText) Text(stringResource(R.string.prayer_write_empty), color = Color.Red, fontFamily = prayerRegular)
                Spacer(Modifier.height(8.dp))
                TagChooser(tags, chosen) { chosen = it }
                Row {
                    TextButton(onClick = { editing = false }) { Text(stringResource(R.string.prayer_cancel)) }
                    Button(
                        onClick = {
                            if (text.isBlank()) emptyText = true
                            else vm.editPrayer(myId, post_id, text.trim(), chosen.joinToString(",")) { updated ->
                                changed(updated)
                                // Edit mode is left only on success, so after a failure the typed
                                // text stays on screen.
                                if (updated != null) editing = false
                            }
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor())
                    ) { Text(stringResource(R.string.prayer_save), color = Color.White, fontFamily = prayerBold) }
                }
            } else {
                Text(request.post_text, fontFamily = prayerRegular, fontSize = getNonScaledSp(utils.default_fontSize))
                val names = tagNames(tags, request.tags_ids)
                if (names.isNotEmpty()) Text(names, color = prayerThemeColor(), fontFamily = prayerRegular, modifier = Modifier.padding(top = 6.dp))
            }
            PrayerActions(
                request.count_of_amen, request.amen_status == 1, request.count_of_praying, request.praying_status == 1,
                request.count_of_command, { mark("amen") }, { mark("praying") }
            ) {
                // This global is the only way the post id reaches the comment screen, so it must
                // be set before navigating.
                utils.commentPostId = post_id
                navController.navigate(Screen.comment.route)
            }
            // userId is the author from the route and myId is the signed-in user, so only the
            // author sees these actions.
            if (isLogin && myId == userId && !editing) {
                Row {
                    TextButton(onClick = { editing = true }) { Text(stringResource(R.string.prayer_edit), fontFamily = prayerBold) }
                    TextButton(onClick = { askDelete = true }) { Text(stringResource(R.string.prayer_delete), color = Color.Red, fontFamily = prayerBold) }
                }
            }
        }
    }
    // The dialog is placed outside the scrolling Column so that it overlays the whole screen.
    if (askDelete) {
        AlertDialog(
            onDismissRequest = { askDelete = false },
            text = { Text(stringResource(R.string.prayer_delete_ask)) },
            confirmButton = {
                TextButton(onClick = {
                    askDelete = false
                    vm.deletePrayer(myId, post_id) { deleted ->
                        if (!deleted) failed()
                        else {
                            // The null tells vm.replace to drop this post from the list. Only
                            // after that does the screen go back.
                            vm.replace(post_id, null)
                            navController.navigateBack()
                        }
                    }
                }) { Text(stringResource(R.string.prayer_delete), color = Color.Red) }
            },
            dismissButton = { TextButton(onClick = { askDelete = false }) { Text(stringResource(R.string.prayer_cancel)) } }
        )
    }
}
