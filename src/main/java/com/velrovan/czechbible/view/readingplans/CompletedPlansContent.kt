/*
 * Builds small composable pieces for the completed reading plans screen: white back and search
 * icons for a top bar, a tinted delete icon, and a spacer to end lazy lists. None of them holds
 * state; the back icon takes its size from utils.iconfortopbar when it composes.
 */
package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

object CompletedPlansContent {
	@Composable
	fun BackIcon() {
		Icon(imageVector = Icons.Default.KeyboardArrowLeft,
			contentDescription = null,
			modifier = Modifier.size(utils.iconfortopbar.dp),
			tint = Color.White)
	}

	@Composable
	fun SearchIcon() {
		Icon(imageVector = Icons.Default.Search,
			contentDescription = null,
			tint = Color.White)
	}

	/**
	 * A var holding an item lambda, for a lazy list's item() after its last row; 50 dp padding on
	 * each side makes the empty Spacer 100 dp tall.
	 */
	@JvmField
	var listEndSpacer: @Composable LazyItemScope.() -> Unit = {
		Spacer(Modifier.padding(50.dp))
	}

	@Composable
	fun DeleteIcon() {
		val painter = painterResource(R.drawable.ic_baseline_delete_24)
		val modifier = Modifier.size(18.dp)
		// parseColor turns the hex text into an ARGB int, which Color(Int) wraps; the tint then
		// paints the drawable in that colour.
		val colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor("#fc9797")))
		Image(painter = painter,
			contentDescription = "",
			modifier = modifier,
			contentScale = ContentScale.FillBounds,
			colorFilter = colorFilter)
	}
}
