/*
 * Shared holder for the Videoviewable the video screens use; starts null.
 */
package com.velrovan.czechbible.view.video

import com.velrovan.czechbible.viewModel.Videoviewable

var videoViewModule: Videoviewable? = null
