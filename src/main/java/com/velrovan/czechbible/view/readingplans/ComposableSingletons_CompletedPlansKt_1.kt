package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.view.utils

object ComposableSingletons_CompletedPlansKt_1 {
	@Composable
	operator fun invoke() {
		// This arrow is not auto-mirrored, so it keeps pointing left in right-to-left layouts;
		// size follows utils.iconfortopbar.
		Icon(imageVector = Icons.Default.KeyboardArrowLeft,
			contentDescription = null,
			modifier = Modifier.size(utils.iconfortopbar.dp),
			tint = Color.White)
	}

}
