package com.velrovan.czechbible.view.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velrovan.czechbible.navigation.TimerViewModel
import com.velrovan.czechbible.navigation.timerViewModel
import com.velrovan.czechbible.view.utils
import kotlinx.coroutines.delay

/** Whether the auto interstitial is showing (its loading popup is open). */
enum class AutoIntertialLoaderstate { OPEN, CLOSE }

/**
 * Starts the auto interstitial timer of the home screen: every AUTO_INTERTIAL_ADS_DURATION the
 * timer view model checks whether to show an interstitial.
 */
@Composable
fun AutoIntertialAdsLoader() {
    val model = viewModel<TimerViewModel>()
    timerViewModel = model
    LaunchedEffect(model) {
        while (true) {
            delay(utils.AUTO_INTERTIAL_ADS_DURATION.toLong())
            model.manualCheckConditionForAutoIntertial({ model.popupState(AutoIntertialLoaderstate.OPEN) }) {
                model.popupState(AutoIntertialLoaderstate.CLOSE)
            }
        }
    }
}
