package com.velrovan.czechbible.viewModel

import androidx.lifecycle.ViewModel

/** The video screens' view model, scoped to the activity. */
class Videoviewable : ViewModel()
