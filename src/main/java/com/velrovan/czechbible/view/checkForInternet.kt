/*
 * Reports whether the active network says it can reach the internet. It returns false when there
 * is no active network or its capabilities are unknown, and it only reads the capability, making
 * no request.
 */
package com.velrovan.czechbible.view

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

fun checkForInternet(context: Context): Boolean {
    val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
