/*
 * Keeps the church laws the user has marked as favourite and lists them newest first.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.church_law_favourite
import kotlinx.coroutines.flow.Flow

/** The favourite church laws. */
@Dao
interface churchLawDao {
    /**
     * REPLACE makes adding a law twice overwrite its row instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(item: church_law_favourite)

    @Delete
    fun remove(item: church_law_favourite)

    /**
     * Re-emits on every change to the table, newest timestamp first.
     */
    @Query("SELECT * FROM church_law_favourite ORDER BY timestamp DESC")
    fun favourites(): Flow<List<church_law_favourite>>
}
