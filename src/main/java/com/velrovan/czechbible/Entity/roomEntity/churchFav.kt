/*
 * Stores a favourite church as one flat row. Each nested list of the server's church becomes
 * comma-joined text columns, one per field, whose entries line up by position. Getters under the
 * server's names let screens written for the server's church read a favourite the same way. p_id
 * is generated, so the church's own id is an ordinary column.
 */
package com.velrovan.czechbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A nearby church kept as a favourite: the server's church with each list joined by commas,
 * in the same order (members, weekday times, images, videos). The screens read the columns
 * under the server's names, given below the columns.
 */
@Entity(tableName = "church_fav")
data class churchFav(
    @PrimaryKey(autoGenerate = true) val p_id: Int = 0,
    val favInt: Int,
    val id: String,
    val chruchName: String, val chruchType: String, val chruchAddress: String, val chruchAddress1: String,
    val chruchLandmark: String, val chruchShortDescription: String, val chruchDescription: String,
    val churchImage: String, val churchUrl: String,
    val city: String, val cityId: String, val state: String, val stateId: String,
    val country: String, val countryId: String, val pincode: String,
    val latitude: String, val longitude: String, val distance: String, val email: String,
    val phoneNumber: String, val landlineNumber: String,
    val openingTime: String, val closingTime: String, val openingTimeS: String, val openingTimeE: String,
    val closingTimeS: String, val closingTimeE: String, val daySelection: String, val verified: String,
    val membersListNames: String, val membersListDesignations: String, val membersListNumbers: String,
    val timeDayNames: String, val timeDayNumbers: String, val timeIsClosed: String,
    val timeMorningStarts: String, val timeMorningEnds: String, val timeStarts: String, val timeEnds: String,
    val bulkImageFilenames: String, val bulkImageUrls: String,
    val bulkVideoFileNames: String, val bulkVideoThumbs: String, val bulkVideoUrls: String
) {
    /**
     * These aliases are getters without a backing field, so they add no column; reading
     * chruch_name returns chruchName.
     */
    val chruch_name get() = chruchName
    val chruch_type get() = chruchType
    val chruch_landmark get() = chruchLandmark
    val chruch_address get() = chruchAddress
    val chruch_short_description get() = chruchShortDescription
    val chruch_description get() = chruchDescription
    val church_url get() = churchUrl
    val phone_number get() = phoneNumber
    val landline_number get() = landlineNumber
    val opening_time get() = openingTime
    val closing_time get() = closingTime
    val opening_time_s get() = openingTimeS
    val opening_time_e get() = openingTimeE
    val closing_time_s get() = closingTimeS
    val closing_time_e get() = closingTimeE
    /**
     * Each member alias returns the whole comma-joined string, not one value: entry i of
     * member_name, member_designation and member_number describe the same person.
     */
    val member_name get() = membersListNames
    val member_designation get() = membersListDesignations
    val member_number get() = membersListNumbers
    /**
     * For the weekday aliases, entry i of day_name pairs with entry i of is_closed and of the four
     * time columns. For example, the third day's morning start is the third item of m_start.
     */
    val day_name get() = timeDayNames
    val day_number get() = timeDayNumbers
    val is_closed get() = timeIsClosed
    val m_start get() = timeMorningStarts
    val m_end get() = timeMorningEnds
    /**
     * e_start and e_end read timeStarts and timeEnds, the evening times, whose column names lack
     * the prefix that the morning ones carry.
     */
    val e_start get() = timeStarts
    val e_end get() = timeEnds
    /**
     * Only the URL lists and the video thumbnails get aliases; bulkImageFilenames and
     * bulkVideoFileNames have no getter under a server name.
     */
    val image_file_url get() = bulkImageUrls
    val video_thumb_image get() = bulkVideoThumbs
    val video_file_url get() = bulkVideoUrls
}
