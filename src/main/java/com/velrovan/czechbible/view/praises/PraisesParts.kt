/*
 * Pieces shared by the praises screens: the top bar content, callback factories that update the
 * caller's loader state and parisesCategoryList, and the category card and image. A category tap
 * stores the category in utils.praiseCategory before navigating, and ParisesList reads it from
 * there.
 */
package com.velrovan.czechbible.view.praises

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid.Data
import com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid.categoryList
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.R
import com.velrovan.czechbible.getNonScaledSp
import com.velrovan.czechbible.navigation.Screen
import com.velrovan.czechbible.navigation.navigateBack
import com.velrovan.czechbible.view.checkForInternet
import com.velrovan.czechbible.view.utils

/** The praises top bar: back and the title. */
@Composable
fun RowScope.topAppBarContent(colorParsed: Color, navController: NavHostController) {
    IconButton(onClick = { navigateBack(navController) }) {
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "back arrow", Modifier.size(utils.iconfortopbar.dp), tint = Color.White)
    }
    // The RowScope receiver lets the title take weight(1f), filling the space to the right of the
    // back button.
    Text(stringResource(R.string.praises_title), Modifier.weight(1f), color = Color.White, fontWeight = FontWeight.Bold,
        fontSize = getNonScaledSp(utils.fontsizefortoppar))
}

/** Retry of the offline card: the content shows once the connection is back. */
fun retryNoInternet(mainActivity: MainActivity, loader: MutableState<Boolean>, checkForInternetConnection: MutableState<Boolean>): () -> Unit = {
    checkForInternetConnection.value = checkForInternet(mainActivity)
    loader.value = false
}

/** The categories' answer sets the list and hides the loader. */
fun onCategoryListResponse(loader: MutableState<Boolean>): (categoryList) -> Unit = { list ->
    parisesCategoryList.value = if (list.result == "1") list.data.orEmpty() else listOf()
    loader.value = false
}

/**
 * A failed load hides the loader and shows the message as a short toast, but only while
 * utils.activity is set; when it is null the message is dropped.
 */
fun onCategoryListFailure(loader: MutableState<Boolean>): (String) -> Unit = { message ->
    loader.value = false
    utils.activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
}

/** A category card; it opens the category's praises. */
@Composable
fun categoryListItem(list: List<Data>, index: Int, itemWidth: Int, itemHeight: Int, cardColor: Color, textColor: Color, isTab: Boolean, navController: NavHostController) {
    // index must lie within list; an index outside it throws.
    val item = list[index]
    ParisesCategoryComponent(item.image, item.category_name, itemWidth, itemHeight, {
        // Set before navigate, because ParisesList returns without drawing when
        // utils.praiseCategory is null.
        utils.praiseCategory = item
        navController.navigate(Screen.praisesList.route)
    }, cardColor, textColor, isTab)
}

/**
 * Loads the image from imageUrl with Coil, cropped to fill all the space its parent gives it.
 */
@Composable
fun categoryImage(imageUrl: String) {
    AsyncImage(imageUrl, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
}
