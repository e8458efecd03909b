/*
 * Rebuilds a list of image records from a JSON route argument and URL-decodes each field. It then
 * reads the selected index and a value argument and opens the single image screen. The route and
 * the ImageScreen back-condition tag are handed to utils first.
 */
package com.velrovan.czechbible.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.model.imagecatergoriesData
import com.velrovan.czechbible.view.image.singleimage
import com.velrovan.czechbible.view.utils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

@Composable
fun SingleImageDestination(mainActivity: MainActivity, navController: NavHostController, navBackStackEntry: NavBackStackEntry) {
    utils.setReadingplanScreenHandler(Screen.singleimage.route)
    utils.setScreenBackCondition("ImageScreen")
    val imageList =  navBackStackEntry.arguments?.getString("imageList")

    // Gson parses the argument text as a JSON array of image records.
    val imagesArrayList: Array<imagecatergoriesData> = Gson().fromJson(imageList.toString(), Array<imagecatergoriesData>::class.java)
    // Image fields arrive URL-encoded in the route argument
    val imagelist: List<imagecatergoriesData> = imagesArrayList.map {
        // Each field is decoded as UTF-8, so a%20b becomes "a b" and a plus sign becomes a space.
        imagecatergoriesData(
            copyright = URLDecoder.decode(it.copyright, StandardCharsets.UTF_8.toString()),
            image = URLDecoder.decode(it.image, StandardCharsets.UTF_8.toString()),
            image_id = URLDecoder.decode(it.image_id, StandardCharsets.UTF_8.toString()),
            image_name = URLDecoder.decode(it.image_name, StandardCharsets.UTF_8.toString())
        )
    }

    val index =  navBackStackEntry.arguments?.getString("index")
    val isinFav =  navBackStackEntry.arguments?.getString("value")
    // The index and value arguments are passed as strings, and a missing one becomes the text
    // "null".
    singleimage(imagelist, index.toString(), mainActivity, navController, isinFav.toString())

}
