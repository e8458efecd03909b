/*
 * Holds four composable lambdas, each built once when the object is first used.
 * composableLambdaInstance wraps its body under a fixed key and untracked (false), and the result
 * is cast to the (Composer, Int) function type that composable content takes.
 */
package com.velrovan.czechbible.view.PrayerRequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambda instances shared by the prayer request screen.
@Suppress("UNCHECKED_CAST")
object PrayerRequestContent {

    internal val backIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(-2076532715, false, backIconBody) as (Composer, Int) -> Unit

    internal val myPrayersIcon: (Composer, Int) -> Unit =
        composableLambdaInstance(1821463346, false, myPrayersIconBody) as (Composer, Int) -> Unit

    internal val postLabel: (Composer, Int) -> Unit =
        composableLambdaInstance(-196010125, false, postLabelBody) as (Composer, Int) -> Unit

    internal val loadingIndicator: (Composer, Int) -> Unit =
        composableLambdaInstance(1547747308, false, loadingIndicatorBody) as (Composer, Int) -> Unit
}
