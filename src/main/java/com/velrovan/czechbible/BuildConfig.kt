package com.velrovan.czechbible

/** The build's flags, as Android's build would generate them: this is a release build. */
object BuildConfig {
    const val DEBUG = false
}
