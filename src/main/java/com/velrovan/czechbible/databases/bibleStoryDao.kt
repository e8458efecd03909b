/*
 * Keeps two per-user lists for bible stories, read marks and a saved library. Each list can be
 * added to, removed from, and watched newest first.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.biblestory_library
import com.velrovan.czechbible.Entity.roomEntity.biblestory_markasread
import kotlinx.coroutines.flow.Flow

/** The bible stories' read marks and library. */
@Dao
interface bibleStoryDao {
    /**
     * REPLACE makes marking a story that is already marked overwrite its row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun mark(item: biblestory_markasread)

    @Delete
    fun unmark(item: biblestory_markasread)

    /**
     * The Flow emits again whenever the table changes, so listings refresh after mark or unmark
     * with no new query.
     */
    @Query("SELECT * FROM biblestory_markasread ORDER BY timestamp DESC")
    fun marked(): Flow<List<biblestory_markasread>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun keep(item: biblestory_library)

    @Delete
    fun remove(item: biblestory_library)

    @Query("SELECT * FROM biblestory_library ORDER BY timestamp DESC")
    fun library(): Flow<List<biblestory_library>>
}
