package com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys

import androidx.room.Entity
import androidx.room.PrimaryKey

// The reading plan tables that databases/Migration8To9.kt adds, column for column.

/** One passage of the plan day being read: Home reads these and marks the day from them. */
@Entity(tableName = "planday_activity")
data class planday_activity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val planId: String,
    val day: Int,
    val booknum: String,
    val chapternum: String,
    val versenum: String
)

/** A plan as the server lists it, kept for the lists offline. */
@Entity(tableName = "readingPlan_planDetails")
data class readingPlan_planDetails(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planDescription: String,
    val planId: String,
    val planImage: String,
    val planName: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String,
    val type: Int
)

@Entity(tableName = "readingbible_category")
data class readingbible_category(
    val categoryColor: String,
    @PrimaryKey val categoryId: String,
    val categoryImageUrl: String,
    val categoryTitle: String,
    val plan_count: Int
)

/** A plan opened from the search screen; the newest timestamp comes first. */
@Entity(tableName = "reading_bible_recent_search_plan")
data class reading_bible_recent_search_plan(
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planDescription: String,
    @PrimaryKey val planId: String,
    val planImage: String,
    val planName: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String,
    val timestamp: Long
)

/** A plan's daily reminder: remindertimestamp is the first time it rings, status 1 while it is set. */
@Entity(tableName = "readingplan_reminder_Entity")
data class readingplan_reminder_Entity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val planid: String,
    val planName: String,
    val planDescription: String,
    val planday: String,
    val totalplanday: String,
    val remindertimestamp: Long,
    val status: Int,
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planImage: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String
)

/**
 * One passage of one day of a started plan. isMark is 1 once its day is done; active_plan is 1
 * while the plan runs and plan_completed 1 once all its days are done.
 */
@Entity(tableName = "readingplans_daysdetails_and_status")
data class readingplans_daysdetails_and_status(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val categoryId: String,
    val categoryTitle: String,
    val planDaysCount: String,
    val planDescription: String,
    val planId: String,
    val startplanid: Int,
    val planImage: String,
    val planName: String,
    val planPublisherDetails: String,
    val planPublisherName: String,
    val planPublisherSiteLink: String,
    val planday: Int,
    val booknum: String,
    val chapternum: String,
    val versenum: String,
    val isMark: Int,
    val timestamp: Long,
    val active_plan: Int,
    val plan_completed: Int
)
