/*
 * Keeps favourite quote images and text quotes, wallpapers that are favourite or downloaded, and
 * the popup images with their loaded flag. Favourites are read as Flows and keyed by the server's
 * image or quote id. Each wallpaper has one row holding both its favourite flag and its download
 * path.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.favouriteimage
import com.velrovan.czechbible.Entity.roomEntity.popupimageentity
import com.velrovan.czechbible.Entity.roomEntity.favouritetextquote
import com.velrovan.czechbible.Entity.roomEntity.wallpaperEntity
import kotlinx.coroutines.flow.Flow

/** Favourite quote images and text quotes, favourite and downloaded wallpapers. */
@Dao
interface quotesDao {
    /**
     * Re-emits when the table changes, sorted by name.
     */
    @Query("SELECT * FROM favouriteimage ORDER BY image_name")
    fun favouriteImages(): Flow<List<favouriteimage>>

    /**
     * Emits 0 or more whenever the table changes. Callers can treat anything above 0 as favourite.
     */
    @Query("SELECT COUNT(*) FROM favouriteimage WHERE image_id = :imageId")
    fun isFavouriteImage(imageId: String): Flow<Int>

    /**
     * REPLACE makes adding an image twice overwrite its row instead of throwing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFavouriteImage(image: favouriteimage)

    /**
     * Deletes by image id, so the caller needs no full entity.
     */
    @Query("DELETE FROM favouriteimage WHERE image_id = :imageId")
    fun removeFavouriteImage(imageId: String)

    /**
     * Sorted by the quote's text.
     */
    @Query("SELECT * FROM favouritetextquote ORDER BY quote")
    fun favouriteQuotes(): Flow<List<favouritetextquote>>

    /**
     * Works like isFavouriteImage, but for text quotes.
     */
    @Query("SELECT COUNT(*) FROM favouritetextquote WHERE quote_id = :quoteId")
    fun isFavouriteQuote(quoteId: String): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFavouriteQuote(quote: favouritetextquote)

    /**
     * Deleting an id that is not stored changes nothing.
     */
    @Query("DELETE FROM favouritetextquote WHERE quote_id = :quoteId")
    fun removeFavouriteQuote(quoteId: String)

    /**
     * Emits null while the wallpaper has no row.
     */
    @Query("SELECT * FROM wallpaper WHERE image_id = :imageId")
    fun wallpaper(imageId: String): Flow<wallpaperEntity?>

    /**
     * Lists only the wallpapers flagged as favourite, downloaded or not.
     */
    @Query("SELECT * FROM wallpaper WHERE isFavourite = 1 ORDER BY image_name")
    fun favouriteWallpapers(): Flow<List<wallpaperEntity>>

    /**
     * A non-empty path marks a downloaded wallpaper.
     */
    @Query("SELECT * FROM wallpaper WHERE path != '' ORDER BY image_name")
    fun downloadedWallpapers(): Flow<List<wallpaperEntity>>

    /**
     * REPLACE overwrites the whole row, so the passed entity must carry both the current
     * isFavourite and the current path, or one of them is lost.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveWallpaper(wallpaper: wallpaperEntity)

    /**
     * A count of 0 means no popup image is stored yet.
     */
    @Query("SELECT COUNT(*) FROM popupimage")
    fun popupImageCount(): Int

    /**
     * Returns only the stored ids, which a caller can compare against the server's ids.
     */
    @Query("SELECT id FROM popupimage")
    fun popupImageIds(): List<Int>

    /**
     * Returns the images whose loaded flag equals the argument, so true and false give two
     * disjoint lists.
     */
    @Query("SELECT * FROM popupimage WHERE loaded = :loaded")
    fun popupImages(loaded: Boolean): List<popupimageentity>

    /**
     * Changes nothing if the id is not stored.
     */
    @Query("UPDATE popupimage SET loaded = :loaded WHERE id = :id")
    fun setPopupImageLoaded(loaded: Boolean, id: Int)

    /**
     * IGNORE keeps an existing row, and with it its loaded flag, when the same image is added
     * again.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun addPopupImage(image: popupimageentity)

    /** A wallpaper neither favourite nor downloaded has no row. */
    @Query("DELETE FROM wallpaper WHERE isFavourite = 0 AND path = ''")
    fun dropUnusedWallpapers()
}
