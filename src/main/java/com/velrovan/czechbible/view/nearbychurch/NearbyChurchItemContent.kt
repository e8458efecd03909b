/*
 * Draws one entry of a lazy list of churchFav favourites as a rounded, elevated card. The caller
 * passes an index, and invoke takes items[index] and colours the card from isDark. It hands that
 * item, the layout flags, refresh and mainActivity to NearbyChurchCardContent for the inner
 * content. Taps go to NearbyChurchCardClick with the same item and navController.
 */
package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity

class NearbyChurchItemContent(
    private val items: List<churchFav>,
    private val cardPadding: Modifier,
    private val isDark: Boolean,
    private val navController: NavHostController,
    private val isTab: Boolean,
    private val refresh: MutableState<*>,
    private val mainActivity: MainActivity
) {
    @Composable
    operator fun invoke(scope: LazyItemScope,index: Int) {
        // index must lie within items, and anything else throws IndexOutOfBoundsException.
        val listItem = items[index]
        Box(contentAlignment = Alignment.TopStart)
        {
            // cardPadding comes first in the chain, so its padding sits outside the clickable
            // area.
            Card(
                modifier = cardPadding
                    .fillMaxWidth()
                    .clickable(onClick = NearbyChurchCardClick(listItem, navController)),

                shape = RoundedCornerShape(5.dp),
                backgroundColor = if (isDark) Color.Black else Color.White,
                elevation = 5.dp

            ) {
                NearbyChurchCardContent(isTab, listItem, isDark,refresh,mainActivity)()
            }
        }



    }
}
