package com.velrovan.czechbible.view

import android.content.Context

object Constatns {
    const val ADVIEW = "ADVIEW"
    const val switch_isOfflineSwitchEnable = "SWITCH_IS_OFFLINE_SWITCH_ENABLE"
}

/** Per-screen ad unit ids of one banner id. */
class AdSettingsData(val CollapasiableAd_Video_Player_Screen: String?, val CollapasiableAd_ShareBottomSheet: String?)

/**
 * The per-screen ad settings by banner id, online and offline. Nothing in this app fetches or
 * stores such settings, so both sets stay empty (null) and those banners get no unit id.
 */
class AdSettings private constructor() {
    private val adSettings: Map<String, AdSettingsData>? = null

    fun loadAdSettings(): Map<String, AdSettingsData>? = adSettings

    fun loadAdSettings(context: Context): Map<String, AdSettingsData>? = adSettings

    companion object {
        private val instance = AdSettings()
        private val offlineInstance = AdSettings()
        fun getInstance() = instance
        fun getOfflineInstance() = offlineInstance
    }
}
