package com.velrovan.czechbible.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.praises.Praises_homeScreen
import kotlin.jvm.functions.Function4

/**
 * Content of the praises home destination. It takes no route arguments and hands the activity and
 * navController straight to Praises_homeScreen.
 */
class SetUpNavgitionKt_SetUpNavigation_2_1_82(private val mainActivity: MainActivity,private val navController: NavHostController) :
    Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry,
        p3: Composer?,
        p4: Int
    ) {
        Praises_homeScreen(mainActivity,navController)
    }
}
