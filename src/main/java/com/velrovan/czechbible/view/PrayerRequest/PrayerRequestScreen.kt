/*
 * Shows the list of all prayer requests, with a box at the top for a signed-in user to post a new
 * request with tags. It also defines the bodies of the shared composable lambdas that
 * PrayerRequestContent wraps. Sign-in state is held in local state, so logging out from the top
 * bar recomposes the screen at once and refetches the list with an empty user id. A new post
 * reloads the whole list. Marks update a single entry through vm.replace. Tapping a card opens the
 * detail screen with source flag 1 and the card's index in prayerList.
 */
package com.velrovan.czechbible.view.PrayerRequest

import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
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
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.prayerVM

// The bodies of the prayer screens' shared composable lambdas (see PrayerRequestContent.kt).
internal val backIconBody: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = Color.White)
}
internal val myPrayersIconBody: @Composable () -> Unit = {
    Icon(Icons.Filled.Person, contentDescription = stringResource(R.string.prayer_my_title), tint = Color.White)
}
internal val postLabelBody: @Composable () -> Unit = {
    Text(stringResource(R.string.prayer_post), color = Color.White, fontFamily = prayerBold)
}
/**
 * A centred spinner, shown wherever a list is still null.
 */
internal val loadingIndicatorBody: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/**
 * All prayer requests, newest first, with a box to post one with tags when signed in. Amen and
 * praying need a signed-in user; the person icon opens the user's own requests.
 */
@Composable
fun Requestview(mainActivity: MainActivity, navController: NavHostController) {
    val context = LocalContext.current
    val vm = ViewModelProvider(mainActivity)[prayerVM::class.java]
    val loginApis = ViewModelProvider(mainActivity)[LoginApis::class.java]
    // This is held in state so that the logout button below can flip it and trigger recomposition.
    // It is read from LoginApis only when first remembered.
    var isLogin by remember { mutableStateOf(loginApis.isLogin(context)) }
    // A signed-out user has an empty id, and that empty id is what the list fetch sends.
    val userId = if (isLogin) loginApis.userId(context) else ""
    val list by vm.prayerList.collectAsState()
    val tags by vm.tags.collectAsState()
    val error by vm.error.collectAsState()
    val online = checkForInternet(context)
    var text by remember { mutableStateOf("") }
    var chosen by remember { mutableStateOf(listOf<String>()) }
    var emptyText by remember { mutableStateOf(false) }

    // Keying on isLogin makes a logout reload the tags and the list with the new, empty user id.
    LaunchedEffect(isLogin) {
        if (online) {
            vm.getTags()
            vm.getPrayerRequests(userId, false)
        }
    }

    val failed = { Toast.makeText(context, context.getString(R.string.prayer_failed), Toast.LENGTH_SHORT).show() }
    // Signed-out taps go to login. Otherwise only the changed request is replaced, and a null
    // result shows the failure toast.
    val mark = { postId: String, type: String ->
        if (!isLogin) navController.navigate(Screen.login.route)
        else vm.prayerAction(userId, postId, type) { updated -> if (updated != null) vm.replace(postId, updated) else failed() }
    }

    Column(Modifier.fillMaxSize()) {
        PrayerTopBar(stringResource(R.string.prayer_title), { navController.navigateBack() }) {
            if (isLogin) {
                // The logout callback is empty, and isLogin is cleared at once without waiting for
                // it.
                TextButton(onClick = { loginApis.logout(context) { }; isLogin = false }) {
                    Text(stringResource(R.string.logout_button), color = Color.White, fontFamily = prayerBold)
                }
            }
            IconButton(onClick = { navController.navigate(if (isLogin) Screen.myPrayer.route else Screen.login.route) }) {
                PrayerRequestContent.myPrayersIcon(currentComposer, 0)
            }
        }
        if (!online) {
            Text(stringResource(R.string.prayer_no_internet), Modifier.padding(24.dp), fontFamily = prayerRegular)
            // This exits only the Column's content lambda, so the bar stays on screen and the list
            // is skipped.
            return@Column
        }
        LazyColumn(Modifier.weight(1f)) {
            // The post box is the list's first item, so it scrolls away together with the
            // requests.
            item {
                Column(Modifier.padding(12.dp)) {
                    if (isLogin) {
                        OutlinedTextField(
                            text, { text = it; emptyText = false }, Modifier.fillMaxWidth(),
                            placeholder = { Text(stringResource(R.string.prayer_write_hint)) }
                        )
                        if (emptyText) Text(stringResource(R.string.prayer_write_empty), color = Color.Red, fontFamily = prayerRegular)
                        Spacer(Modifier.height(8.dp))
                        TagChooser(tags, chosen) { chosen = it }
                        Spacer(Modifier.height(8.dp))
                        Button(
                            onClick = {
                                if (text.isBlank()) emptyText = true
                                else vm.addPrayer(userId, text.trim(), chosen.joinToString(",")) { posted ->
                                    if (posted == null) failed()
                                    else {
                                        // After a successful post the whole list is fetched again,
                                        // so the new request appears in the server's order.
                                        text = ""
                                        chosen = listOf()
                                        vm.getPrayerRequests(userId, false)
                                    }
                                }
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                            modifier = Modifier.align(Alignment.End)
                        ) { PrayerRequestContent.postLabel(currentComposer, 0) }
                    } else {
                        Button(
                            onClick = { navController.navigate(Screen.login.route) },
                            colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                            modifier = Modifier.fillMaxWidth()
                        ) { Text(stringResource(R.string.prayer_sign_in_to_post), color = Color.White, fontFamily = prayerBold) }
                    }
                }
            }
            val requests = list
            // This uses the same order of checks as MyPrayer: the spinner while null, then the
            // error, then the empty message.
            when {
                requests == null -> item { PrayerRequestContent.loadingIndicator(currentComposer, 0) }
                error.isNotEmpty() -> item { Text(stringResource(R.string.prayer_failed), Modifier.padding(24.dp), fontFamily = prayerRegular) }
                requests.isEmpty() -> item { Text(stringResource(R.string.prayer_empty), Modifier.padding(24.dp), fontFamily = prayerRegular) }
                else -> itemsIndexed(requests, key = { _, item -> item.post_id }) { index, item ->
                    PrayerCard(
                        item, tags, { openPrayerDetail(navController, item, index, 1) },
                        { mark(item.post_id, "amen") }, { mark(item.post_id, "praying") }
                    )
                }
            }
        }
    }
}
