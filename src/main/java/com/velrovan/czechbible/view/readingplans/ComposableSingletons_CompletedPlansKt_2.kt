package com.velrovan.czechbible.view.readingplans

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object ComposableSingletons_CompletedPlansKt_2 {
	@Composable
	operator fun invoke() {
		// With no size modifier the icon takes the Material default of 24 dp.
		Icon(imageVector = Icons.Default.Search,
			contentDescription = null,
			tint = Color.White)
	}

}
