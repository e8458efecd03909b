/*
 * Models the server's church search result: a result flag and a list of churches. Each church
 * carries its address, position, contacts, opening hours, and nested lists of members, weekday
 * times, images and videos. Every plain value is text, latitude, longitude and distance included,
 * so callers parse numbers themselves. churchFav flattens these nested lists into comma-joined
 * columns when a church becomes a favourite.
 */
package com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church

/** Churches found by position, by country/state/city or by name: result "1" on success. */
data class nearby_long_lat_church(val result: String, val data: List<Data>)

/**
 * The field names, misspellings included, are the server's names, and churchFav's getters repeat
 * them.
 */
data class Data(
    val id: String,
    val chruch_name: String,
    val chruch_type: String,
    val chruch_address: String,
    val street_name: String,
    val chruch_landmark: String,
    val chruch_short_description: String,
    val chruch_description: String,
    val church_image: String,
    val church_url: String,
    val city: String,
    val city_id: String,
    val state: String,
    val state_id: String,
    val country: String,
    val country_id: String,
    val pincode: String,
    val latitude: String,
    val longitude: String,
    val distance: String,
    val email: String,
    val phone_number: String,
    val landline_number: String,
    val opening_time: String,
    val closing_time: String,
    val opening_time_s: String,
    val opening_time_e: String,
    val closing_time_s: String,
    val closing_time_e: String,
    val daySelection: String,
    val verified: String,
    val members_list: List<Members>,
    val time: List<Time>,
    val bulk_images: List<BulkImage>,
    val bulk_videos: List<BulkVideo>
)

/**
 * One person of the church's member list; churchFav keeps each of these three fields in its own
 * comma-joined column.
 */
data class Members(val member_designation: String, val member_name: String, val member_number: String)

/** One weekday: morning m_start–m_end, evening e_start–e_end; is_closed "1" when closed. */
data class Time(
    val day_name: String, val day_number: String, val is_closed: String,
    val m_start: String, val m_end: String, val e_start: String, val e_end: String
)

/**
 * An extra picture of the church: its file name and its full URL.
 */
data class BulkImage(val filename: String, val image_file_url: String)

/**
 * An extra video of the church; churchFav keeps the thumbnails and URLs under video_thumb_image
 * and video_file_url.
 */
data class BulkVideo(val file_name: String, val video_thumb_image: String, val video_file_url: String)
