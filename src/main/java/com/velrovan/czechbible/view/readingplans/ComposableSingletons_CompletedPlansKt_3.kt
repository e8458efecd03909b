package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons_CompletedPlansKt_3 {
	/**
	 * Padding on every side of an empty Spacer makes it a 100 by 100 dp block, not 50.
	 */
	@JvmField
	var lambda3: @Composable LazyItemScope.() -> Unit = {
		Spacer(Modifier.padding(50.dp))
	}

}
