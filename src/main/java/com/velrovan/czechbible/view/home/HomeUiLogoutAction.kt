/*
 * Logout handler: it first sends OPEN to the view model's snacBarStateHandle, then runs
 * logouScreenChanges on the activity.
 */
package com.velrovan.czechbible.view.home

import com.velrovan.czechbible.MainActivity

class HomeUiLogoutAction(
    private val homeViewmodelObj: homeViewmodel,
    private val mainActivity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        homeViewmodelObj.snacBarStateHandle(PopUpOpenCloseEvent.OPEN)
        logouScreenChanges(context = mainActivity)
    }
}
