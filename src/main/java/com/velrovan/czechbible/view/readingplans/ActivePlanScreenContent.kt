/*
 * Holds the icon and picture slots of the active reading-plan screen as composable lambdas in one
 * object. Each slot is an internal var, so code in the module can swap any of them before the
 * screen composes it.
 */
package com.velrovan.czechbible.view.readingplans

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velrovan.czechbible.R
import com.velrovan.czechbible.view.utils

object ActivePlanScreenContent {
	/**
	 * Sized by utils.iconfortopbar taken as dp. The null description leaves it unannounced by
	 * accessibility services.
	 */
	internal var backIcon: @Composable () -> Unit = @Composable {
		Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
			contentDescription = null,
			modifier = Modifier.size(utils.iconfortopbar.dp),
			tint = Color.White)
	}


	/**
	 * Unlike backIcon, this keeps the Icon default size.
	 */
	internal var searchIcon: @Composable () -> Unit = @Composable {
		Icon(imageVector = Icons.Default.Search,
			contentDescription = null,
			tint = Color.White)
	}

	internal var planPicture: @Composable () -> Unit = @Composable {
		val context = LocalContext.current
		// Coil loads planImage asynchronously. The same placeholder drawable shows while loading
		// and on failure, so the slot never stays blank.
		Image(rememberAsyncImagePainter(ImageRequest.Builder(context).data(planImage).apply {
				placeholder(R.drawable.placeholder_reading_plan)
				error(R.drawable.placeholder_reading_plan)
			}.build()),
			null,
			contentScale = ContentScale.FillBounds)
	}

	internal var cancelReminderIcon: @Composable () -> Unit = @Composable {
		Icon(painterResource(R.drawable.cancel),
			null,
			tint = Color.White)
	}

	internal var activeBadge: @Composable () -> Unit = @Composable {
		// Image rather than Icon, so the drawable keeps its own colours without tint.
		Image(painterResource(R.drawable.active), null)
	}

	internal var reminderOffIcon: @Composable () -> Unit = @Composable {
		Image(painterResource(R.drawable.ic_notification_disable), null)
	}

}
