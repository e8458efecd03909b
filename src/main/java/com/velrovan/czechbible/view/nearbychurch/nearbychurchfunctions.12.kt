package com.velrovan.czechbible.view.nearbychurch

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrovan.czechbible.MainActivity

@Composable
fun AboutusScreenFor_Fav(mainActivity: MainActivity,isDark: Boolean,isTab:Boolean) {
    // Tablets get 20dp on each side and phones 10dp, so the content is 40dp or 20dp narrower than
    // the screen.
    val horizontalPadding = if (isTab) 20.dp else 10.dp
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = horizontalPadding, end = horizontalPadding)
    ) {
        AboutusScreenForFavScope(isDark, isTab)
    }
}

// Lazy list content for "About Us"
private fun LazyListScope.AboutusScreenForFavScope(isDark: Boolean,isTab:Boolean) {
    // The whole page is one item, so the list only adds scrolling and nothing inside it is
    // recycled separately.
    item { AboutusScreenForFavItem(isTab,isDark) }
}


@Composable
fun overScreenFor_fav(mainActivity: MainActivity,isDark: Boolean,isTab:Boolean) {
    // Unlike the About Us list, this list sets no padding or size modifier of its own.
    LazyColumn {
        overScreenForFavScope(isDark,isTab)
    }
}
// Lazy list content for "Over"
private fun LazyListScope.overScreenForFavScope(isDark: Boolean,isTab:Boolean) {
    item { OverScreenForFavItem(isTab,isDark) }
}
