/*
 * Upgrades a Room database from version 9 to 10 by creating one commentary table keyed by a text
 * id, with book, chapter and verse as integers; any exception is only printed.
 */
package com.velrovan.czechbible.databases

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10  internal constructor() : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // ADDING THE COMMENTARY TABLE TO EXISTING DB
            database.execSQL("CREATE TABLE IF NOT EXISTS 'commentrybibleEntity' ('id' TEXT NOT NULL, 'booknum' INTEGER NOT NULL,'chapternum' INTEGER NOT NULL,'versenum' INTEGER NOT NULL,'verse_details' TEXT NOT NULL,PRIMARY KEY('id'))")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
