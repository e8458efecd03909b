/*
 * Shows the subscription state and, when enabled, a card for each of the monthly and yearly
 * products. The subscribed state is seeded once from the purchases query and written to the
 * subscriptionEnable setting. Each purchase attempt writes that same setting again, so the setting
 * follows the last check. SharedTextComponent gives the texts here one font, with defaults of
 * start alignment, clipping and no line limit.
 */
package com.velrovan.czechbible.view.subscription

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResponseCode
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.view.PrayerRequest.PrayerTopBar
import com.velrovan.czechbible.view.PrayerRequest.prayerBold
import com.velrovan.czechbible.view.PrayerRequest.prayerRegular
import com.velrovan.czechbible.view.PrayerRequest.prayerThemeColor
import com.velrovan.czechbible.view.utils

/** A text in the app's regular font, shared by the subscription and praises screens. */
@Composable
fun SharedTextComponent(
    text: String,
    color: Color,
    fontSize: TextUnit,
    textAlign: TextAlign = TextAlign.Start,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE
) {
    // Only the font is fixed; colour, size, alignment, overflow and line count all come from the
    // caller.
    Text(text, color = color, fontSize = fontSize, textAlign = textAlign, overflow = overflow, maxLines = maxLines, fontFamily = prayerRegular)
}

/**
 * The subscription plans, offered when the app info enables them (SUBSCRIPTIONISENABLE "1"). The
 * subscription is on only while the store lists a purchase; a purchase that does not pass leaves it
 * off (and the ads on).
 */
@Composable
fun subscription(mainActivity: MainActivity) {
    // The remember block runs once per entry into composition, so the purchase query and the
    // settings write happen then, not on each recomposition.
    var subscribed by remember {
        val paid = BillingClient.queryPurchases().isNotEmpty()
        utils.sharedHelper.putBoolean(mainActivity, utils.subscriptionEnable, paid)
        mutableStateOf(paid)
    }
    var failed by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        PrayerTopBar(stringResource(R.string.subscription_title), { utils.navControllerrs?.popBackStack() })
        Column(Modifier.padding(16.dp)) {
            // A subscriber sees the active text even if the enable flag has since been turned off,
            // because this check comes first.
            if (subscribed) {
                SharedTextComponent(stringResource(R.string.subscription_active), Color.Black, getNonScaledSp(utils.default_fontSize))
                // return@Column leaves only this inner Column's content lambda, skipping the plan
                // cards.
                return@Column
            }
            // Only the exact string "1" enables the offer; a missing value shows the disabled
            // text.
            if (utils.sharedHelper.getString(mainActivity, "SUBSCRIPTIONISENABLE") != "1") {
                SharedTextComponent(stringResource(R.string.subscription_disabled), Color.Black, getNonScaledSp(utils.default_fontSize))
                return@Column
            }
            SharedTextComponent(stringResource(R.string.subscription_text), Color.Black, getNonScaledSp(utils.default_fontSize))
            // failed is set only by a purchase attempt, and it is cleared by the next successful
            // one.
            if (failed) Text(stringResource(R.string.subscription_failed), color = Color.Red, fontFamily = prayerRegular)
            // Each pair is a product id sent to the billing flow and the string resource for its
            // card title.
            for ((product, plan) in listOf("monthly" to R.string.subscription_monthly, "yearly" to R.string.subscription_yearly)) {
                Spacer(Modifier.height(12.dp))
                Card(Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), border = BorderStroke(1.dp, prayerThemeColor()), elevation = 0.dp) {
                    Column(Modifier.padding(12.dp)) {
                        Text(stringResource(plan), fontFamily = prayerBold, fontSize = getNonScaledSp(utils.default_fontSize))
                        // && short-circuits, so the purchases are queried only when the flow
                        // returned OK, and the product must then appear in them. Any other outcome
                        // stores false, clears subscribed and shows the failure text.
                        Button(
                            onClick = {
                                val paid = BillingClient.launchBillingFlow(mainActivity, product).responseCode == BillingResponseCode.OK &&
                                    BillingClient.queryPurchases().contains(product)
                                utils.sharedHelper.putBoolean(mainActivity, utils.subscriptionEnable, paid)
                                subscribed = paid
                                failed = !paid
                            },
                            colors = ButtonDefaults.buttonColors(backgroundColor = prayerThemeColor()),
                            modifier = Modifier.fillMaxWidth()
                        ) { Text(stringResource(R.string.subscription_subscribe), color = Color.White, fontFamily = prayerBold) }
                    }
                }
            }
        }
    }
}
