/*
 * Shows a sign-in form that takes a name or, when the user is already signed in, their name and a
 * sign-out button. The LoginApis view model holds the loading flag and does the service calls; the
 * result reaches this screen through callbacks. Sign-in checks for a blank name first and then for
 * a connection. On success it shows a toast and goes back; otherwise it shows an error message.
 */
package com.velrovan.czechbible.view.loginscreen

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.PrayerRequest.PrayerTopBar
import com.velrovan.czechbible.view.PrayerRequest.prayerBold
import com.velrovan.czechbible.view.PrayerRequest.prayerRegular
import com.velrovan.czechbible.view.PrayerRequest.prayerThemeColor
import com.velrovan.czechbible.view.checkForInternet

/** Signs the user in by name (not empty) and goes back to the screen that asked; signed in, offers sign-out. */
@Composable
fun loginscreen(mainActivity: MainActivity, navController: NavHostController) {
    val context = LocalContext.current
    // The model is scoped to the activity, so each visit gets the same LoginApis and its loader
    // state lasts after the screen is left.
    val loginApis = ViewModelProvider(mainActivity)[LoginApis::class.java]
    // Read from the settings once per composition entry. After sign-out it is set locally, so the
    // form appears without reading the settings again.
    var isLogin by remember { mutableStateOf(loginApis.isLogin(context)) }
    var name by remember { mutableStateOf("") }
    // Holds a string resource id for the message under the field. 0 means no message, and typing
    // resets it to 0.
    var error by remember { mutableStateOf(0) }

    Column(Modifier.fillMaxSize()) {
        PrayerTopBar(stringResource(R.string.login_title), { navController.navigateBack() })
        Column(Modifier.padding(24.dp)) {
            if (isLogin) {
                Text(stringResource(R.string.login_signed_in_as, loginApis.userName(context)), fontFamily = prayerRegular)
                Spacer(Modifier.height(16.dp))
                // The result of sign-out is ignored. LoginApis clears the stored user before
                // calling the service, so the screen can switch to the form at once.
                Button(
                    onClick = { loginApis.logout(context) { }; isLogin = false },
                    colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                    modifier = Modifier.fillMaxWidth()
                ) { Text(stringResource(R.string.logout_button), color = Color.White, fontFamily = prayerBold) }
                // Ends the column's content early, so the sign-in form is never drawn under the
                // signed-in view.
                return@Column
            }
            OutlinedTextField(
                name, { name = it; error = 0 }, Modifier.fillMaxWidth(), singleLine = true,
                label = { Text(stringResource(R.string.login_name_hint)) }
            )
            // stringResource is called only for a non-zero id, because 0 is not a resource.
            if (error != 0) Text(stringResource(error), color = Color.Red, fontFamily = prayerRegular)
            Spacer(Modifier.height(16.dp))
            // loader is Compose state, so reading it here recomposes when a call starts or ends.
            // The spinner replaces the button and blocks a second submit while a call runs.
            if (loginApis.loader.value) CircularProgressIndicator()
            else Button(
                onClick = {
                    when {
                        // The checks run in this order. A name of only spaces fails here, before
                        // the connection is checked or the service is called.
                        name.isBlank() -> error = R.string.login_name_empty
                        !checkForInternet(context) -> error = R.string.prayer_no_internet
                        else -> loginApis.login(context, name) { ok ->
                            if (ok) {
                                // The toast shows the trimmed name the user typed, which is the
                                // same text login sends, not the name the service returned.
                                Toast.makeText(context, context.getString(R.string.login_signed_in_as, name.trim()), Toast.LENGTH_SHORT).show()
                                // Returns to the screen that opened sign-in, which can then read
                                // the stored user.
                                navController.navigateBack()
                            } else error = R.string.login_failed
                        }
                    }
                },
                colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                modifier = Modifier.fillMaxWidth()
            ) { Text(stringResource(R.string.login_button), color = Color.White, fontFamily = prayerBold) }
        }
    }
}
