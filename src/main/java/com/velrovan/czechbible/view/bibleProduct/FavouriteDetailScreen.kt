package com.velrovan.czechbible.view.bibleProduct

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.utils

/** The favourite chosen on the favourites page; its heart takes it out of the favourites. */
@Composable
fun FavouriteDetail(navController: NavHostController) {
    val item = utils.selectedProduct ?: return
    ProductDetailBody(item, navController, FavouriteDetailContent.backIcon,
        FavouriteDetailContent.buyLabel, FavouriteDetailContent.buyArrow)
}
