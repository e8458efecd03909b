package com.velrovan.czechbible.model

/** The server's answer to a posted feedback. */
data class feedbackResponse(val result: String, val message: String)

/** Another app of the maker, as the other apps list shows it. */
data class otherApp(
    val app_name: String, val short_description: String, val app_logo: String, val app_link: String, val package_name: String
)

data class otherAppsList(val result: String, val message: String?, val data: List<otherApp>?)
