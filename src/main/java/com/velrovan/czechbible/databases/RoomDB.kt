/*
 * Declares the Room database that holds every table the app keeps on the device, and hands out one
 * DAO per feature area over that one file. Callers get the database only through getDatabase,
 * which builds it on first use under a lock and then returns the same instance. After that, every
 * DAO reads and writes the same "czechbible.db" file.
 */
package com.velrovan.czechbible.databases

import com.velrovan.czechbible.Entity.roomEntity.churchFav

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quiz_answer
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quiz_pinned
import com.velrovan.czechbible.Entity.roomEntity.biblequiz_entitys.quizdata.quizquestion
import com.velrovan.czechbible.Entity.roomEntity.biblestory_library
import com.velrovan.czechbible.Entity.roomEntity.biblestory_markasread
import com.velrovan.czechbible.Entity.roomEntity.book
import com.velrovan.czechbible.Entity.roomEntity.church_law_favourite
import com.velrovan.czechbible.Entity.roomEntity.bookmark
import com.velrovan.czechbible.Entity.roomEntity.calendar_notes
import com.velrovan.czechbible.Entity.roomEntity.newFestivalStorageClass
import com.velrovan.czechbible.Entity.roomEntity.commentrybibleEntity
import com.velrovan.czechbible.Entity.roomEntity.favouriteimage
import com.velrovan.czechbible.Entity.roomEntity.favouritetextquote
import com.velrovan.czechbible.Entity.roomEntity.favouritevideo
import com.velrovan.czechbible.Entity.roomEntity.wallpaperEntity
import com.velrovan.czechbible.Entity.roomEntity.popupimageentity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.reading_bible_recent_search_plan
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingplan_reminder_Entity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingplans_daysdetails_and_status
import com.velrovan.czechbible.Entity.roomEntity.markasread
import com.velrovan.czechbible.Entity.roomEntity.note
import com.velrovan.czechbible.Entity.roomEntity.verse
import com.velrovan.czechbible.Entity.roomEntity.product_favourite
import com.velrovan.czechbible.Entity.roomEntity.BookDetailsTable
import com.velrovan.czechbible.Entity.roomEntity.verseColor

/** The app's database, at version 10: databases/Migration8To9.kt and Migration9To10.kt bring older ones up. */
@Database(
    entities = [
        commentrybibleEntity::class,
        // bible reading
        verse::class,
        book::class,
        bookmark::class,
        note::class,
        verseColor::class,
        markasread::class,
        // quotes, images, wallpapers
        favouriteimage::class,
        favouritetextquote::class,
        wallpaperEntity::class,
        popupimageentity::class,
        // videos
        favouritevideo::class,
        // quiz remote
        quiz_answer::class,
        quiz_pinned::class,
        // quiz local
        quizquestion::class,
        // reading plans
        planday_activity::class,
        readingPlan_planDetails::class,
        readingbible_category::class,
        reading_bible_recent_search_plan::class,
        readingplan_reminder_Entity::class,
        readingplans_daysdetails_and_status::class,
        // bible stories
        biblestory_markasread::class,
        biblestory_library::class,
        // calendar
        calendar_notes::class,
        newFestivalStorageClass::class,
        // nearby churches and events
        churchFav::class,
        // laws, FAQ, miracles, mass
        church_law_favourite::class,
        // products, books, praises, support
        product_favourite::class,
        BookDetailsTable::class,
    ],
    version = 10,
    exportSchema = false
)
/**
 * Room generates the concrete subclass at build time, so any table named in a DAO query must also
 * appear in the entities list above. With exportSchema false, no schema file is written for the
 * version.
 */
abstract class RoomDB : RoomDatabase() {

    // bible reading
    abstract fun verseDao(): verseDao
    /**
     * Room implements each abstract getter. Callers reach the tables only through these, after
     * getting the database from getDatabase.
     */
    abstract fun bookmarkDao(): bookmarkDao
    abstract fun noteDao(): noteDao
    abstract fun verseColorDao(): verseColorDao
    abstract fun markDao(): markDao
    abstract fun commentDao(): commentDao

    // quotes, images, wallpapers
    abstract fun quotesDao(): quotesDao

    // videos
    abstract fun videoDao(): videoDao

    // quiz remote
    abstract fun remoteQuizDao(): remoteQuizDao

    // quiz local
    abstract fun quizquestionDao(): quizquestionDao

    // reading plans
    abstract fun readingPlanDao(): readingPlanDao

    // bible stories
    abstract fun bibleStoryDao(): bibleStoryDao

    // calendar
    abstract fun calendarDao(): calendarDao

    // nearby churches and events
    abstract fun churchFavDao(): churchFavDao

    // laws, FAQ, miracles, mass
    abstract fun churchLawDao(): churchLawDao

    // products, books, praises, support
    abstract fun productDao(): productDao

    /**
     * Holds the one database instance for the whole process.
     */
    companion object {
        @Volatile
        private var instance: RoomDB? = null

        /**
         * Double-checked locking: the fast path returns without locking. When the instance is
         * null, the lock is taken and instance is checked again, so two threads racing here build
         * only one database.
         */
        fun getDatabase(context: Context): RoomDB = instance ?: synchronized(this) {
            // Uses the application context so the long-lived database holds no activity. With no
            // destructive fallback set, Room throws on open if no migration path leads to the
            // current version. allowMainThreadQueries stops Room's main-thread check from throwing
            // for the blocking DAO methods. also stores the instance before the lock is released.
            instance ?: Room.databaseBuilder(context.applicationContext, RoomDB::class.java, "czechbible.db")
                .addMigrations(Migration8To9(), Migration9To10())
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }
    }
}
