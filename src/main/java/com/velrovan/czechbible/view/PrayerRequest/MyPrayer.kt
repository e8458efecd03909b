/*
 * Lists the signed-in user's own prayer requests as cards and lets them mark amen or praying on
 * each one. When the screen enters composition, it loads the tags and the user's requests into the
 * shared prayerVM and then follows vm.myPrayerList, vm.tags and vm.error. A mark is sent through
 * vm.prayerAction, and the returned request is written back with vm.replace. Tapping a card opens
 * PrayerDetailview with source flag 0, so the detail screen reads its entry from myPrayerList at
 * the same index.
 */
package com.velrovan.czechbible.view.PrayerRequest

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.loginscreen.LoginApis
import com.velrovan.czechbible.viewModel.Apiviewmodel_viewmodel.prayerVM

/** The signed-in user's own prayer requests; a tap opens one to edit or delete it. */
@Composable
fun MyPrayer(mainActivity: MainActivity, navController: NavHostController) {
    val context = LocalContext.current
    val vm = ViewModelProvider(mainActivity)[prayerVM::class.java]
    // The user id is read without checking sign-in. Requestview only routes here when isLogin is
    // true.
    val userId = ViewModelProvider(mainActivity)[LoginApis::class.java].userId(context)
    val list by vm.myPrayerList.collectAsState()
    val tags by vm.tags.collectAsState()
    val error by vm.error.collectAsState()
    val online = checkForInternet(context)

    // The Unit key runs this load once per entry into composition. Requestview makes the same call
    // with false where this screen passes true.
    LaunchedEffect(Unit) {
        if (online) {
            vm.getTags()
            vm.getPrayerRequests(userId, true)
        }
    }

    // A mark updates only the changed request through vm.replace, rather than reloading the whole
    // list. A null result means the call failed and shows a toast.
    val mark = { postId: String, type: String ->
        vm.prayerAction(userId, postId, type) { updated ->
            if (updated != null) vm.replace(postId, updated)
            else Toast.makeText(context, context.getString(R.string.prayer_failed), Toast.LENGTH_SHORT).show()
        }
    }

    Column(Modifier.fillMaxSize()) {
        PrayerTopBar(stringResource(R.string.prayer_my_title), { navController.navigateBack() })
        val requests = list
        // The order of the checks matters. While the list is still null the spinner shows even if
        // an error is already set, and the error text takes precedence over the empty message.
        when {
            !online -> Text(stringResource(R.string.prayer_no_internet), Modifier.padding(24.dp), fontFamily = prayerRegular)
            requests == null -> PrayerRequestContent.loadingIndicator(currentComposer, 0)
            error.isNotEmpty() -> Text(stringResource(R.string.prayer_failed), Modifier.padding(24.dp), fontFamily = prayerRegular)
            requests.isEmpty() -> Text(stringResource(R.string.prayer_my_empty), Modifier.padding(24.dp), fontFamily = prayerRegular)
            else -> LazyColumn {
                // The index is the position in myPrayerList. It reaches the detail screen as its
                // position argument, with source flag 0.
                itemsIndexed(requests, key = { _, item -> item.post_id }) { index, item ->
                    PrayerCard(
                        item, tags, { openPrayerDetail(navController, item, index, 0) },
                        { mark(item.post_id, "amen") }, { mark(item.post_id, "praying") }
                    )
                }
            }
        }
    }
}
