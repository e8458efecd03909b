/*
 * Records which nearby churches the user has marked as favourite, keyed by church id.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.churchFav

/** The favourite nearby churches. */
@Dao
interface churchFavDao {
    /**
     * Default ABORT: inserting a church whose primary key is already stored throws.
     */
    @Insert
    fun insert(item: churchFav)

    @Query("DELETE FROM church_fav WHERE id = :churchId")
    fun delete(churchId: String)

    @Query("SELECT * FROM church_fav")
    fun all(): List<churchFav>

    /**
     * Returns null when the church is not a favourite.
     */
    @Query("SELECT * FROM church_fav WHERE id = :churchId LIMIT 1")
    fun byChurchId(churchId: String): churchFav?
}
