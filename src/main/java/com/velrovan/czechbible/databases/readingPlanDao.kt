/*
 * Stores the reading plan catalogue, recent searches, reminders and one row per day of each plan
 * the user has started. Readers return Flows and writers are suspend functions. Room runs the
 * writers off the main thread and the Flows re-emit after them. Plan-wide state (active_plan,
 * plan_completed, startplanid) lives on every day row, so those updates match on planId alone.
 */
package com.velrovan.czechbible.databases

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.reading_bible_recent_search_plan
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingplan_reminder_Entity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingplans_daysdetails_and_status
import kotlinx.coroutines.flow.Flow

/** The reading plan tables. */
@Dao
interface readingPlanDao {
    /**
     * Listed by id, the order the rows were inserted in.
     */
    @Query("SELECT * FROM planday_activity ORDER BY id")
    fun dayActivity(): Flow<List<planday_activity>>

    /**
     * Meant to run before insertDayActivity: the plain insert aborts if a row with the same
     * primary key is still present.
     */
    @Query("DELETE FROM planday_activity")
    suspend fun clearDayActivity()

    @Insert
    suspend fun insertDayActivity(list: List<planday_activity>)

    /**
     * Sorted by title for display.
     */
    @Query("SELECT * FROM readingbible_category ORDER BY categoryTitle")
    fun categories(): Flow<List<readingbible_category>>

    /**
     * REPLACE makes a refreshed category list overwrite rows with matching primary keys.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(list: List<readingbible_category>)

    /**
     * An empty categoryId matches every row, so plans("") lists all plans and any other value
     * filters by category.
     */
    @Query("SELECT * FROM readingPlan_planDetails WHERE categoryId = :categoryId OR :categoryId = '' ORDER BY planName")
    fun plans(categoryId: String): Flow<List<readingPlan_planDetails>>

    /**
     * Same rule as plans: deletePlans("") empties the table.
     */
    @Query("DELETE FROM readingPlan_planDetails WHERE categoryId = :categoryId OR :categoryId = ''")
    suspend fun deletePlans(categoryId: String)

    /**
     * Plain insert, so the category's old rows should be removed with deletePlans first.
     */
    @Insert
    suspend fun insertPlans(list: List<readingPlan_planDetails>)

    /**
     * Newest search first.
     */
    @Query("SELECT * FROM reading_bible_recent_search_plan ORDER BY timestamp DESC")
    fun recentSearches(): Flow<List<reading_bible_recent_search_plan>>

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearch(plan: reading_bible_recent_search_plan)

    /**
     * Only a reminder with status 1 is emitted. Otherwise the Flow emits null.
     */
    @Query("SELECT * FROM readingplan_reminder_Entity WHERE planid = :planId AND status = 1")
    fun reminder(planId: String): Flow<readingplan_reminder_Entity?>

    /**
     * Plain insert. deleteReminder clears earlier rows of the plan, whatever their status.
     */
    @Insert
    suspend fun insertReminder(reminder: readingplan_reminder_Entity)

    /**
     * Removes every reminder of the plan, whatever its status.
     */
    @Query("DELETE FROM readingplan_reminder_Entity WHERE planid = :planId")
    suspend fun deleteReminder(planId: String)

    /**
     * Rows sort by timestamp first, so the plan whose rows were stamped last comes first. Within
     * equal timestamps, rows sort by day, then id.
     */
    @Query("SELECT * FROM readingplans_daysdetails_and_status WHERE active_plan = 1 ORDER BY timestamp DESC, planday, id")
    fun activePlans(): Flow<List<readingplans_daysdetails_and_status>>

    @Query("SELECT * FROM readingplans_daysdetails_and_status WHERE plan_completed = 1 ORDER BY timestamp DESC, planday, id")
    fun completedPlans(): Flow<List<readingplans_daysdetails_and_status>>

    /**
     * All days of one plan, in day order.
     */
    @Query("SELECT * FROM readingplans_daysdetails_and_status WHERE planId = :planId ORDER BY planday, id")
    fun planDays(planId: String): Flow<List<readingplans_daysdetails_and_status>>

    @Insert
    suspend fun insertPlanDays(list: List<readingplans_daysdetails_and_status>)

    /**
     * Marks every row of that plan day and stamps the given time on them. That moves those rows up
     * in activePlans and completedPlans.
     */
    @Query("UPDATE readingplans_daysdetails_and_status SET isMark = :isMark, timestamp = :timestamp WHERE planId = :planId AND planday = :day")
    suspend fun markDay(planId: String, day: Int, isMark: Int, timestamp: Long)

    /**
     * A result of 0 means every day is marked. For example, a 30-day plan with 29 days marked
     * gives 1, so the plan is not yet ready for completePlan.
     */
    @Query("SELECT COUNT(*) FROM readingplans_daysdetails_and_status WHERE planId = :planId AND isMark = 0")
    suspend fun unmarkedCount(planId: String): Int

    /**
     * Moves the plan from the active list to the completed list by setting the flags on all of its
     * days.
     */
    @Query("UPDATE readingplans_daysdetails_and_status SET active_plan = 0, plan_completed = 1 WHERE planId = :planId")
    suspend fun completePlan(planId: String)

    /**
     * Clears all marks, makes the plan active again, and raises startplanid by one on every row,
     * for example from 2 to 3.
     */
    @Query("UPDATE readingplans_daysdetails_and_status SET isMark = 0, active_plan = 1, plan_completed = 0, timestamp = :timestamp, startplanid = startplanid + 1 WHERE planId = :planId")
    suspend fun restartPlan(planId: String, timestamp: Long)

    /**
     * Drops every day row of the plan, which takes it out of both activePlans and completedPlans.
     */
    @Query("DELETE FROM readingplans_daysdetails_and_status WHERE planId = :planId")
    suspend fun deletePlan(planId: String)
}
