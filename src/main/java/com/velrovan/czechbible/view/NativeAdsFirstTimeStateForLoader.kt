package com.velrovan.czechbible.view

/**
 * Declaration order fixes each constant's ordinal and the order returned by entries.
 */
enum class NativeAdsFirstTimeStateForLoader {
    FirstTime, Loading, Stop
}
