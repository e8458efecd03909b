package com.velrovan.czechbible.view.image

/** The route of the screen that opened the image screens, so they know where Back returns. */
@set:JvmName("assignFindPrevious_Screen")
var findPrevious_Screen = ""

fun setFindPrevious_Screen(route: String) {
    findPrevious_Screen = route
}
