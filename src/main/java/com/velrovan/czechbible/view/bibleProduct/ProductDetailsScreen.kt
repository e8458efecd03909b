/*
 * Shows the product held in utils.selectedProduct with the product page's back arrow and Buy Now
 * parts, and draws nothing while it is null.
 */
package com.velrovan.czechbible.view.bibleProduct

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.velrovan.czechbible.view.utils

/** The product chosen on the products page. */
@Composable
fun ProductDetails(navController: NavHostController) {
    val item = utils.selectedProduct ?: return
    ProductDetailBody(item, navController, ProductDetailsContent.backIcon,
        ProductDetailsContent.buyLabel, ProductDetailsContent.buyArrow)
}
