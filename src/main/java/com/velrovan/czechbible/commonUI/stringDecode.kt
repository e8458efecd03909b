package com.velrovan.czechbible.commonUI

import java.net.URLDecoder
import java.net.URLEncoder

/** A value made safe to stand in a route segment (no slash, question mark or braces), and back. */
fun stringEncode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8.name())

fun stringDecode(value: String): String = URLDecoder.decode(value, Charsets.UTF_8.name())
