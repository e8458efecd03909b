/*
 * Shows the comments on one prayer request and lets a signed-in user add a comment. The request id
 * comes from utils.commentPostId, which PrayerDetailview sets just before it navigates here. When
 * the screen enters composition, the comments are fetched into the activity-scoped prayerVM, and
 * the list below follows vm.comments. A successful send clears the box and passes the server's
 * answer to vm.replace under the same post id, so the list the detail screen reads back holds the
 * new state. It then fetches the comments again.
 */
package com.velrovan.czechbible.view.PrayerRequest

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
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
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.view.utils
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.prayerVM

/** The comments of the request in utils.commentPostId, and a box to add one when signed in. */
@Composable
fun Comment(mainActivity: MainActivity, navController: NavHostController) {
    val context = LocalContext.current
    // Both view models are keyed to the activity, so this screen shares the same prayerVM and
    // LoginApis instances with the other prayer screens.
    val vm = ViewModelProvider(mainActivity)[prayerVM::class.java]
    val loginApis = ViewModelProvider(mainActivity)[LoginApis::class.java]
    val isLogin = loginApis.isLogin(context)
    // This is read once per composition. If it is not set before navigation, the screen loads
    // whatever id was stored last.
    val postId = utils.commentPostId
    val comments by vm.comments.collectAsState()
    // The network check runs on every recomposition. The fetch below is keyed only on postId, so
    // coming online later does not by itself start a load.
    val online = checkForInternet(context)
    var text by remember { mutableStateOf("") }
    var emptyText by remember { mutableStateOf(false) }

    // The key is postId, so the fetch runs once each time a post id enters composition. It is
    // skipped entirely when offline.
    LaunchedEffect(postId) { if (online) vm.getComments(postId) }

    Column(Modifier.fillMaxSize()) {
        PrayerTopBar(stringResource(R.string.prayer_comments_title), { navController.navigateBack() })
        // Copying the delegated state into a local val lets the `when` smart-cast it past the null
        // branch.
        val list = comments
        Column(Modifier.weight(1f)) {
            when {
                !online -> Text(stringResource(R.string.prayer_no_internet), Modifier.padding(24.dp), fontFamily = prayerRegular)
                // A null list means nothing has loaded yet, so the spinner shows. An empty list
                // means the load finished with no comments.
                list == null -> PrayerRequestContent.loadingIndicator(currentComposer, 0)
                list.isEmpty() -> Text(stringResource(R.string.prayer_comments_empty), Modifier.padding(24.dp), fontFamily = prayerRegular)
                else -> LazyColumn {
                    // Keys must be unique inside a LazyColumn, so two comments with the same
                    // comment_id would throw at layout time.
                    items(list, key = { it.comment_id }) { comment ->
                        Column(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                            // Passing 0 as the edit status means the "edited" suffix is never
                            // shown for a comment.
                            PrayerHeader(comment.name, comment.time_of_post_status, 0)
                            Text(comment.comment_text, fontFamily = prayerRegular, fontSize = getNonScaledSp(utils.default_fontSize))
                        }
                        Divider()
                    }
                }
            }
        }
        // A signed-out user gets a sign-in button. A signed-in user who is offline gets no input
        // at all.
        if (!isLogin) {
            Button(
                onClick = { navController.navigate(Screen.login.route) },
                colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                modifier = Modifier.fillMaxWidth().padding(12.dp)
            ) { Text(stringResource(R.string.prayer_sign_in_to_comment), color = Color.White, fontFamily = prayerBold) }
        } else if (online) {
            // This warning is set only by tapping Send with blank text. Typing in the field clears
            // it again.
            if (emptyText) Text(stringResource(R.string.prayer_comment_empty), Modifier.padding(horizontal = 12.dp), color = Color.Red, fontFamily = prayerRegular)
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    text, { text = it; emptyText = false }, Modifier.weight(1f),
                    placeholder = { Text(stringResource(R.string.prayer_comment_hint)) }
                )
                Button(
                    onClick = {
                        if (text.isBlank()) emptyText = true
                        else vm.addComment(loginApis.userId(context), postId, text.trim()) { answer ->
                            if (answer == null) Toast.makeText(context, context.getString(R.string.prayer_failed), Toast.LENGTH_SHORT).show()
                            else {
                                // These steps run only when the server gave an answer. On failure
                                // the typed text stays in the box so the user can retry.
                                text = ""
                                vm.replace(postId, answer.data)
                                vm.getComments(postId)
                            }
                        }
                    },
                    colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                    modifier = Modifier.padding(start = 8.dp)
                ) { Text(stringResource(R.string.prayer_send), color = Color.White, fontFamily = prayerBold) }
            }
        }
    }
}
