/*
 * Keeps the user's favourite videos keyed by video id. Listings and the favourite check are Flows
 * that update on every change.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.favouritevideo
import kotlinx.coroutines.flow.Flow

/**
 * Room generates the implementation of this interface.
 */
@Dao
interface videoDao {
    @Query("SELECT * FROM favouritevideo ORDER BY title")
    fun favourites(): Flow<List<favouritevideo>>

    /**
     * Emits 0 or more on every change to the table. Callers can treat anything above 0 as
     * favourite.
     */
    @Query("SELECT COUNT(*) FROM favouritevideo WHERE video_id = :videoId")
    fun isFavourite(videoId: String): Flow<Int>

    /**
     * REPLACE makes adding a video twice overwrite its row instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(video: favouritevideo)

    @Query("DELETE FROM favouritevideo WHERE video_id = :videoId")
    fun remove(videoId: String)
}
