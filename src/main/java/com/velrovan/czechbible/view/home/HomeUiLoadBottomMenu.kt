/*
 * Wraps homeViewmodel.LoadBottomMenu as a (MainActivity) -> Unit function that can be passed
 * around as a lambda.
 */
package com.velrovan.czechbible.view.home

import com.velrovan.czechbible.MainActivity

class HomeUiLoadBottomMenu(
    private val homeViewmodelObj: homeViewmodel,
) : (MainActivity) -> Unit {
    override fun invoke(context: MainActivity) {
        homeViewmodelObj.LoadBottomMenu(context)
    }
}
