package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R

object ComposableSingletons_CompletedPlansKt_4 {
	@Composable
	operator fun invoke() {
		val painter = painterResource(R.drawable.ic_baseline_delete_24)
		val modifier = Modifier.size(18.dp)
		// parseColor throws IllegalArgumentException on a malformed string; the tint keeps the
		// icon's alpha but replaces all its colour.
		val colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor("#fc9797")))
		// FillBounds scales the drawable to exactly the 18 dp square, even if its own aspect ratio
		// differs.
		Image(painter = painter,
			contentDescription = "",
			modifier = modifier,
			contentScale = ContentScale.FillBounds,
			colorFilter = colorFilter)
	}
}
