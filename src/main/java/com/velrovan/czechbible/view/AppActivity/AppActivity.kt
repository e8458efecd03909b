/*
 * Loads the list of other apps from the server once and shows it. A status line appears while
 * loading, when offline, on error and when the list is empty. The LaunchedEffect starts one
 * Retrofit call, and its callbacks write the apps and message states. The message is a string
 * resource id, and null hides the status line. Each row opens the app's store page by package
 * name, or its link when the package name is empty.
 */
package com.velrovan.czechbible.view.AppActivity

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.otherApp
import com.velrovan.czechbible.model.otherAppsList
import com.velrovan.czechbible.view.MenuTopBar
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.menuBackground
import com.velrovan.czechbible.view.menuBold
import com.velrovan.czechbible.view.menuRegular
import com.velrovan.czechbible.view.menuTextColor
import com.velrovan.czechbible.view.openStorePage
import com.velrovan.czechbible.view.utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The maker's other apps, from the server; a tap opens one in the store. */
@Composable
fun AppActivity(mainActivity: MainActivity, navController: NavHostController) {
    // Stays null until a successful response arrives, and the list below treats null as empty.
    var apps by remember { mutableStateOf<List<otherApp>?>(null) }
    // Starts on the loading text and becomes null only after a successful, non-empty result.
    var message by remember { mutableStateOf<Int?>(R.string.menu_loading) }
    LaunchedEffect(Unit) {
        // The call is built before the internet check, and a null service later counts as an
        // error.
        val call = Api.audioinstance()?.otherApps(mainActivity.packageName)
        // Order matters here: no connection takes priority over a missing service, and the call is
        // enqueued only when both checks pass.
        if (!checkForInternet(mainActivity)) message = R.string.menu_no_internet
        else if (call == null) message = R.string.other_apps_error
        else call.enqueue(object : Callback<otherAppsList> {
            // On Android, Retrofit runs these callbacks on the main thread, which is where the
            // Compose state is written.
            override fun onResponse(call: Call<otherAppsList>, response: Response<otherAppsList>) {
                val body = response.body()
                // Any result other than the string "1", including a null body, is shown as an
                // error.
                if (body?.result != "1") {
                    message = R.string.other_apps_error
                } else {
                    // A null data field becomes an empty list, which shows the empty message
                    // rather than the error.
                    apps = body.data.orEmpty()
                    // The !! holds because apps was assigned on the line above.
                    message = if (apps!!.isEmpty()) R.string.other_apps_empty else null
                }
            }

            override fun onFailure(call: Call<otherAppsList>, t: Throwable) {
                // A network or parsing failure only changes the message, and apps keeps its
                // previous value.
                message = R.string.other_apps_error
            }
        })
    }
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(stringResource(R.string.menu_other_apps), navController)
        // When message is non-null, the status text appears above the list.
        message?.let {
            Text(stringResource(it), Modifier.fillMaxWidth().padding(32.dp), color = menuTextColor(mainActivity), textAlign = TextAlign.Center)
        }
        LazyColumn {
            // A null list gives no rows, so only the status line shows.
            items(apps.orEmpty()) { app ->
                Row(
                    Modifier.fillMaxWidth().clickable {
                        // A non-empty package name goes to openStorePage. Otherwise app_link is
                        // opened with a view intent.
                        if (app.package_name.isNotEmpty()) openStorePage(mainActivity, app.package_name)
                        else mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.app_link)))
                    }.padding(16.dp, 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // One 56dp modifier with rounded corners is used for both the placeholder and
                    // the loaded logo.
                    val logo = Modifier.size(56.dp).clip(RoundedCornerShape(12.dp))
                    // An empty logo URL skips loading altogether. Otherwise Coil shows the
                    // placeholder while loading and if loading fails.
                    if (app.app_logo.isEmpty()) Image(painterResource(R.drawable.placeholder_app_logo), null, logo)
                    else AsyncImage(
                        app.app_logo, null, logo,
                        placeholder = painterResource(R.drawable.placeholder_app_logo), error = painterResource(R.drawable.placeholder_app_logo)
                    )
                    Column(Modifier.padding(start = 14.dp)) {
                        // Both text sizes come from utils through getNonScaledSp.
                        Text(app.app_name, color = menuTextColor(mainActivity), fontFamily = menuBold, fontSize = getNonScaledSp(utils.text_size_16))
                        Text(app.short_description, color = menuTextColor(mainActivity), fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_14))
                    }
                }
                // The divider is emitted inside each item, after its row.
                Divider()
            }
        }
    }
}
