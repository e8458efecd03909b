package com.velrovan.czechbible.navigation

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velrovan.czechbible.view.home.AutoIntertialLoaderstate
import com.velrovan.czechbible.view.home.intersitial
import com.velrovan.czechbible.view.intertialAdsCondition
import com.velrovan.czechbible.view.utils

/** The home screen's auto interstitial timer, set by AutoIntertialAdsLoader. */
var timerViewModel: TimerViewModel? = null

class TimerViewModel : ViewModel() {
    val popup = mutableStateOf(AutoIntertialLoaderstate.CLOSE)
    private val loading = mutableStateOf(false)
    private var lastShown = System.currentTimeMillis()

    fun popupState(state: AutoIntertialLoaderstate) {
        popup.value = state
    }

    /**
     * Shows an interstitial when auto ads are enabled ("ISENABLE_AUTO_ADSLOAD" not "0") and
     * AUTO_INTERTIAL_ADS_DURATION has passed since the last one: onOpen before the ad, onClose
     * after it.
     */
    fun manualCheckConditionForAutoIntertial(onOpen: () -> Unit, onClose: () -> Unit) {
        val activity = utils.activity ?: return
        val enabled = utils.sharedHelper.getString(activity, "ISENABLE_AUTO_ADSLOAD")
        if (enabled.isNullOrEmpty() || enabled == "0" || loading.value) return
        if (System.currentTimeMillis() - lastShown < utils.AUTO_INTERTIAL_ADS_DURATION) return
        intertialAdsCondition(activity, {
            onOpen()
            loading.value = true
            intersitial(activity, loading, viewModelScope) {
                lastShown = System.currentTimeMillis()
                loading.value = false
                onClose()
            }
        }, {})
    }
}
