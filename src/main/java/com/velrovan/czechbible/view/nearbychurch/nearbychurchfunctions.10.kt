package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.Entity.roomEntity.churchFav
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.view.readingplans.gridItems
import com.velrovan.czechbible.view.utils

private var favSelectedItem: churchFav? = null

@Composable
fun GalleryScreenFor_Fav(
    mainActivity: MainActivity,
    isDark: Boolean,
    isTab: Boolean
) {
    // The shared gallery list is emptied on every recomposition, so entries are rebuilt rather
    // than appended a second time.
    utils.imageArray.clear()
    // With no selected favourite, all three lists are empty and the empty-state item is shown.
    val imageString = favSelectedItem?.image_file_url?.split(",") ?: emptyList()
    val thumbnailString = favSelectedItem?.video_thumb_image?.split(",") ?: emptyList()
    val videoString = favSelectedItem?.video_file_url?.split(",") ?: emptyList()
    // Images are tagged "0" with no video URL; videos below are tagged "1" and carry their file
    // URL.
    imageString.forEach { urlString ->
        utils.imageArray.add(galleryShow(urlString, "0", ""))
    }
    // A video is shown only when both its thumbnail and its file URL are present
    for (index in thumbnailString.indices)
    {
        if(thumbnailString[index].isNullOrEmpty().not() && videoString[index].isNullOrEmpty().not())
        {
            utils.imageArray.add(galleryShow(thumbnailString[index], "1", videoString[index]))
        }
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp)
    ) {
        if (utils.imageArray.isEmpty()) {
            item {
                galleryFavEmptyItem(isTab,isDark)
            }
        } else {
            // Gallery entries are laid out two per row.
            gridItems(utils.imageArray.size, 2) { index ->
                galleryFavItem(index)
            }
        }
    }
}

@Composable
fun ChruchAddressFor_fav(
    mainActivity: MainActivity,
    isDark: Boolean,
    isTab: Boolean
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(start = if (isTab) 25.dp else 10.dp, top = 0.dp, end = if (isTab) 25.dp else 10.dp, bottom = 0.dp)
    ) {
        item {
            churchAddressFavItem(isTab, isDark,mainActivity)
        }
    }
}
