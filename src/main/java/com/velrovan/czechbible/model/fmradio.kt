package com.velrovan.czechbible.model

/** The FM stations the server offers (those whose name or country holds the search text). */
data class fmStationList(val result: String, val data: List<fmStation>?)

data class fmStation(
    val station_id: String,
    val station_name: String,
    val station_country: String,
    val station_url: String
)

/** The background music tracks of a music app id. */
data class musicList(val result: String, val data: List<musicTrack>?)

data class musicTrack(val music_id: String, val music_name: String, val music_url: String)
