/*
 * Builds the settings pages that show long text, the rate screen and the feedback form, each on
 * the menu background under MenuTopBar. The rate screen keeps a star count and its button either
 * opens the store through openStorePage or navigates to the feedback route. The feedback form
 * checks the message and the connection, then sends it with Retrofit. All screen state is held
 * with remember, so it starts fresh each time a screen is entered.
 */
package com.velrovan.czechbible.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.StarBorder
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.model.feedbackResponse
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A text page of the settings: the top bar and the text, scrolled. */
@Composable
fun MenuTextPage(title: String, text: String, navController: NavHostController, mainActivity: MainActivity) {
    // The Column fills the screen, but only the Text below scrolls, so the top bar stays in place
    // while the body moves.
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(title, navController)
        // verticalScroll comes before padding in the modifier chain, so the 20 dp padding is part
        // of the scrolled content rather than a fixed frame around it.
        Text(
            text, Modifier.verticalScroll(rememberScrollState()).padding(20.dp), color = menuTextColor(mainActivity),
            fontFamily = menuRegular, fontSize = getNonScaledSp(utils.text_size_16)
        )
    }
}

@Composable
fun Privacypolicy(navController: NavHostController, mainActivity: MainActivity) =
    MenuTextPage(stringResource(R.string.menu_privacy_policy), stringResource(R.string.privacy_text), navController, mainActivity)

@Composable
fun TermsandCondition(navController: NavHostController, mainActivity: MainActivity) =
    MenuTextPage(stringResource(R.string.menu_terms_and_conditions), stringResource(R.string.terms_text), navController, mainActivity)

/** Opens the app's page in the store, or in the browser where no store app is there. */
fun openStorePage(mainActivity: MainActivity, packageName: String) {
    // The market scheme is tried first so that an installed store app takes the link;
    // startActivity throws ActivityNotFoundException when no app claims that scheme.
    try {
        mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        // Fallback: the same package id in a store web address, opened by whatever app handles
        // https links, such as a browser.
        mainActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}

/** Stars to rate the app: four or five open the store, fewer ask for feedback instead. */
@Composable
fun rateusscreen(mainActivity: MainActivity, navController: NavHostController) {
    // Zero means no star is chosen yet; the count survives recomposition but restarts at zero each
    // time the screen is entered.
    var stars by remember { mutableIntStateOf(0) }
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity)), horizontalAlignment = Alignment.CenterHorizontally) {
        MenuTopBar(stringResource(R.string.menu_rate_us), navController)
        Spacer(Modifier.height(40.dp))
        Text(stringResource(R.string.rate_title), color = menuTextColor(mainActivity), fontFamily = menuBold, fontSize = getNonScaledSp(utils.text_size_20))
        Text(stringResource(R.string.rate_text), Modifier.padding(8.dp), color = menuTextColor(mainActivity), fontFamily = menuRegular)
        Row(horizontalArrangement = Arrangement.Center) {
            // Each button captures its own number and a tap sets the count to it; e.g. tapping the
            // third gives stars = 3, so stars 1 to 3 draw filled and 4 and 5 as outlines.
            for (star in 1..5) {
                IconButton(onClick = { stars = star }) {
                    Icon(
                        if (star <= stars) Icons.Default.Star else Icons.Default.StarBorder, "$star stars",
                        Modifier.size(40.dp), tint = Color(0xFFFFB300)
                    )
                }
            }
        }
        Spacer(Modifier.height(20.dp))
        Button(
            onClick = {
                when {
                    // The order of the checks matters: zero is caught first with a toast, 4 or 5
                    // go to the store, and 1 to 3 fall through to the feedback screen with rateus
                    // as the route's last segment.
                    stars == 0 -> Toast.makeText(mainActivity, mainActivity.getString(R.string.rate_choose_stars), Toast.LENGTH_SHORT).show()
                    stars >= 4 -> openStorePage(mainActivity, mainActivity.packageName)
                    else -> navController.navigate(Screen.feedback.route + "/rateus")
                }
            },
            colors = ButtonDefaults.buttonColors(backgroundColor = menuThemeColor(mainActivity), contentColor = Color.White)
        ) { Text(stringResource(R.string.rate_button)) }
    }
}

/** Feedback to the app's maker, sent with the screen it was opened from; an empty text is refused. */
@Composable
fun feedback(navController: NavHostController, mainActivity: MainActivity, screenName: String) {
    // Both fields hold the raw input; trimming happens only when sending, so spaces the user types
    // stay visible in the fields.
    var message by remember { mutableStateOf("") }
    var email by remember { mutableStateOf("") }
    // True from enqueue until either callback runs; it disables the button and swaps its label to
    // the loading text, so no second send starts while one is pending.
    var sending by remember { mutableStateOf(false) }
    val textColors = menuFieldColors(mainActivity)
    fun toast(text: Int) = Toast.makeText(mainActivity, mainActivity.getString(text), Toast.LENGTH_SHORT).show()
    Column(Modifier.fillMaxSize().background(menuBackground(mainActivity))) {
        MenuTopBar(stringResource(R.string.menu_feedback), navController)
        Column(Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            OutlinedTextField(
                message, { message = it }, Modifier.fillMaxWidth().height(180.dp),
                label = { Text(stringResource(R.string.feedback_hint)) }, colors = textColors
            )
            OutlinedTextField(
                email, { email = it }, Modifier.fillMaxWidth().padding(top = 10.dp),
                label = { Text(stringResource(R.string.feedback_email)) }, singleLine = true, colors = textColors
            )
            // On tap the checks run in order: a message that is empty or only whitespace is
            // refused first, then a missing connection, and only then is a request built.
            Button(
                onClick = {
                    if (message.trim().isEmpty()) {
                        toast(R.string.feedback_empty)
                    } else if (!checkForInternet(mainActivity)) {
                        toast(R.string.menu_no_internet)
                    } else {
                        // sendFeedback gets the package name, the value of utils.GetDevice_UDID,
                        // the screen name this screen was opened with, and the trimmed email and
                        // message; the email may be empty, as nothing checks it.
                        val call = Api.audioinstance()?.sendFeedback(
                            mainActivity.packageName, utils.GetDevice_UDID(mainActivity), screenName, email.trim(), message.trim()
                        )
                        // A null call, when Api.audioinstance() gives no instance, shows the
                        // failure toast at once and leaves sending false.
                        if (call == null) toast(R.string.feedback_failed) else {
                            sending = true
                            // enqueue runs the request off the main thread, and Retrofit on
                            // Android delivers both callbacks on the main thread, where the state
                            // writes, toasts and navigation below happen.
                            call.enqueue(object : Callback<feedbackResponse> {
                                override fun onResponse(call: Call<feedbackResponse>, response: Response<feedbackResponse>) {
                                    sending = false
                                    // Success is only a body whose result is the string "1"; a
                                    // null body, as on an HTTP error, or any other result shows
                                    // the failure toast and keeps the user on the form with the
                                    // text intact.
                                    if (response.body()?.result == "1") {
                                        toast(R.string.feedback_sent)
                                        navigateBack(navController)
                                    } else toast(R.string.feedback_failed)
                                }

                                // Network errors and errors in reading the response land here;
                                // resetting sending enables the button again so the user can
                                // retry.
                                override fun onFailure(call: Call<feedbackResponse>, t: Throwable) {
                                    sending = false
                                    toast(R.string.feedback_failed)
                                }
                            })
                        }
                    }
                },
                Modifier.fillMaxWidth().padding(top = 16.dp), enabled = !sending,
                colors = ButtonDefaults.buttonColors(backgroundColor = menuThemeColor(mainActivity), contentColor = Color.White)
            ) { Text(stringResource(if (sending) R.string.menu_loading else R.string.feedback_send), textAlign = TextAlign.Center) }
        }
    }
}
