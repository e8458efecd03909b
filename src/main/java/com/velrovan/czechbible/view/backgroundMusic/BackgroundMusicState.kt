/*
 * Enumerates the two background music states, playing and paused.
 */
package com.velrovan.czechbible.view.backgroundMusic

enum class BackgroundMusicState {
    Play, Pause
}
