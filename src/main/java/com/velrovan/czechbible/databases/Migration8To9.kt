/*
 * Upgrades a Room database from schema version 8 to 9 by creating six tables for reading plans,
 * categories, recent plan searches, reminders and per-day plan progress. Each statement uses IF
 * NOT EXISTS, so a table already present is left as it is. All statements run in order inside one
 * try block whose exception is printed, not rethrown.
 */
package com.velrovan.czechbible.databases

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migration(8, 9) is the step Room runs when it opens a version 8 database and the app expects
 * version 9.
 */
class Migration8To9  internal constructor() : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A failing statement skips every CREATE after it in this block, so the order below
        // decides which tables still get made.
        try {
            // ADDING THE READING PLAN TABLES TO EXISTING DB
                database.execSQL("CREATE TABLE IF NOT EXISTS 'planday_activity' ('id' INTEGER NOT NULL, 'planId' TEXT NOT NULL,'day' INTEGER NOT NULL,'booknum' TEXT NOT NULL,'chapternum' TEXT NOT NULL,'versenum' TEXT NOT NULL,PRIMARY KEY('id'))")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'readingPlan_planDetails' ('id' INTEGER NOT NULL, 'categoryId' TEXT NOT NULL,'categoryTitle' TEXT NOT NULL,'planDaysCount' TEXT NOT NULL,'planDescription' TEXT NOT NULL,'planId' TEXT NOT NULL,'planImage' TEXT NOT NULL,'planName' TEXT NOT NULL,'planPublisherDetails' TEXT NOT NULL,'planPublisherName' TEXT NOT NULL,'planPublisherSiteLink' TEXT NOT NULL,'type' INTEGER NOT NULL,PRIMARY KEY('id'))")
                // Keyed by the text categoryId, so each category holds one row; plan_count is an
                // integer here, while plan day counts in the other tables are text.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'readingbible_category' ('categoryColor' TEXT NOT NULL, 'categoryId' TEXT NOT NULL,'categoryImageUrl' TEXT NOT NULL,'categoryTitle' TEXT NOT NULL,'plan_count' INTEGER NOT NULL,PRIMARY KEY('categoryId'))")
                // Keyed by planId rather than a numeric id, so a plan can appear only once among
                // recent searches.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'reading_bible_recent_search_plan' ('categoryId' TEXT NOT NULL, 'categoryTitle' TEXT NOT NULL,'planDaysCount' TEXT NOT NULL,'planDescription' TEXT NOT NULL,'planId' TEXT NOT NULL,'planImage' TEXT NOT NULL,'planName' TEXT NOT NULL,'planPublisherDetails' TEXT NOT NULL,'planPublisherName' TEXT NOT NULL,'planPublisherSiteLink' TEXT NOT NULL,'timestamp' INTEGER NOT NULL,PRIMARY KEY('planId'))")
                database.execSQL("CREATE TABLE IF NOT EXISTS 'readingplan_reminder_Entity' ('id' INTEGER NOT NULL, 'planid' TEXT NOT NULL,'planName' TEXT NOT NULL,'planDescription' TEXT NOT NULL,'planday' TEXT NOT NULL,'totalplanday' TEXT NOT NULL,'remindertimestamp' INTEGER NOT NULL,'status' INTEGER NOT NULL,'categoryId' TEXT NOT NULL,'categoryTitle' TEXT NOT NULL,'planDaysCount' TEXT NOT NULL,'planImage' TEXT NOT NULL,'planPublisherDetails' TEXT NOT NULL,'planPublisherName' TEXT NOT NULL,'planPublisherSiteLink' TEXT NOT NULL,PRIMARY KEY('id'))")
                // Each row pairs plan details with one day's book, chapter and verse; only id is
                // the key, so a planId may repeat across rows.
                database.execSQL("CREATE TABLE IF NOT EXISTS 'readingplans_daysdetails_and_status' ('id' INTEGER NOT NULL, 'categoryId' TEXT NOT NULL,'categoryTitle' TEXT NOT NULL,'planDaysCount' TEXT NOT NULL,'planDescription' TEXT NOT NULL,'planId' TEXT NOT NULL,'startplanid' INTEGER NOT NULL,'planImage' TEXT NOT NULL,'planName' TEXT NOT NULL,'planPublisherDetails' TEXT NOT NULL,'planPublisherName' TEXT NOT NULL,'planPublisherSiteLink' TEXT NOT NULL,'planday' INTEGER NOT NULL,'booknum' TEXT NOT NULL,'chapternum' TEXT NOT NULL,'versenum' TEXT NOT NULL,'isMark' INTEGER NOT NULL,'timestamp' INTEGER NOT NULL,'active_plan' INTEGER NOT NULL,'plan_completed' INTEGER NOT NULL,PRIMARY KEY('id'))")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
