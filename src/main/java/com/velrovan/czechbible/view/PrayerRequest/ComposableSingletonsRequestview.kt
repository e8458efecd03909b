package com.velrovan.czechbible.view.PrayerRequest

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Composable lambda instances shared by the prayer request screen.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$RequestviewKt` {

    /**
     * Each instance is created once and shared. The cast gives the (Composer, Int) call shape
     * callers use. Each integer key tags one lambda's composition group, so keep the keys
     * distinct.
     */
    internal val lambda_1: (Composer, Int) -> Unit =
        composableLambdaInstance(-2076532715, false, `ComposableSingletons$RequestviewKt$1`) as (Composer, Int) -> Unit

    internal val lambda_2: (Composer, Int) -> Unit =
        composableLambdaInstance(1821463346, false, `ComposableSingletons$RequestviewKt$2`) as (Composer, Int) -> Unit

    internal val lambda_3: (Composer, Int) -> Unit =
        composableLambdaInstance(-196010125, false, `ComposableSingletons$RequestviewKt$3`) as (Composer, Int) -> Unit

    internal val lambda_4: (Composer, Int) -> Unit =
        composableLambdaInstance(1547747308, false, `ComposableSingletons$RequestviewKt$4`) as (Composer, Int) -> Unit
}
