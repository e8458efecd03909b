/*
 * View models of the Bible reading plans. They fetch categories, plans and plan days from the
 * server into the reading-plan DAO, mark days read, and set daily reminders through AlarmManager.
 * readingPlanLoad's load turns a server call into the loading and failed flags and hands a good
 * body to a store block that writes it. Writes run in viewModelScope, so they end with the view
 * model. A reminder's PendingIntent is keyed by the plan id, which lets cancelReminder find it.
 */
package com.velrovan.czechbible.viewModel.readingBibleViewModel

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.reading_bible_recent_search_plan
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingplan_reminder_Entity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingplans_daysdetails_and_status
import com.velrovan.czechbible.MainActivity
import com.velrovan.czechbible.apiServices.Api
import com.velrovan.czechbible.databases.RoomDB
import com.velrovan.czechbible.model.readingplanCategories
import com.velrovan.czechbible.model.readingplanDays
import com.velrovan.czechbible.model.readingplanList
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Calendar

/** Whether the last server call of a list is running or failed. */
open class readingPlanLoad(application: Application) : AndroidViewModel(application) {
    protected val dao = RoomDB.getDatabase(application).readingPlanDao()
    /**
     * Compose state the screens read; load writes both flags, from the Retrofit callback and from
     * its coroutine.
     */
    val loading = mutableStateOf(false)
    val failed = mutableStateOf(false)

    /** Runs the call; a result other than "1", a null body or a failed call sets failed. */
    protected fun <T> load(call: Call<T>?, result: (T) -> String?, store: suspend (T) -> Unit) {
        // With no client there is no call, so the screen shows the failure at once and loading
        // keeps its previous value.
        if (call == null) {
            failed.value = true
            return
        }
        loading.value = true
        // Cleared before the request, so a retry does not keep showing the previous failure.
        failed.value = false
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A missing body or a bad result ends here without running store, so the rows
                // already stored stay as they were.
                if (body == null || result(body) != "1") {
                    loading.value = false
                    failed.value = true
                    return
                }
                // store may suspend on Room, so it runs in viewModelScope, and loading turns false
                // only after store returns.
                viewModelScope.launch {
                    store(body)
                    loading.value = false
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // A cancelled call, as search makes, leaves the flags to the newer call that
                // replaced it, which has already set loading.
                if (call.isCanceled) return
                loading.value = false
                failed.value = true
            }
        })
    }
}

class readingbible_category_viewmodel(application: Application) : readingPlanLoad(application) {
    val categories = dao.categories()

    /**
     * Asks the server with the fixed argument "1"; a null data list is written as an empty list.
     */
    fun refresh() = load(Api.audioinstance()?.readingPlanCategories("1"), readingplanCategories::result) {
        dao.insertCategories(it.data.orEmpty())
    }
}

/** The plans of one category, or of all for an empty categoryId; search results are kept only here. */
class readingPlan_planDetails_viewmodel(application: Application) : readingPlanLoad(application) {
    fun plans(categoryId: String) = dao.plans(categoryId)

    val searchResult = mutableStateListOf<readingPlan_planDetails>()

    fun refresh(categoryId: String) = load(Api.audioinstance()?.readingPlans(categoryId, ""), readingplanList::result) {
        // Deleting the category's rows first drops plans the server no longer lists. Both steps
        // run in order in one coroutine and only after a good answer, so a failed refresh keeps
        // the old plans.
        dao.deletePlans(categoryId)
        dao.insertPlans(it.data.orEmpty())
    }

    /**
     * The search still in flight, if any; each search call replaces it.
     */
    private var searchCall: Call<readingplanList>? = null

    /** Only the newest search answers: an earlier one still running is cancelled. */
    fun search(text: String) {
        // Cancelling makes the older call's onFailure return early, so its flags never overwrite
        // those of the newer search.
        searchCall?.cancel()
        searchCall = Api.audioinstance()?.readingPlans("", text)
        load(searchCall, readingplanList::result) {
            // The list is replaced, not appended to, so it shows only the newest search's plans.
            searchResult.clear()
            searchResult.addAll(it.data.orEmpty())
        }
    }
}

class reading_bible_recent_search_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).readingPlanDao()
    val recentSearches = dao.recentSearches()

    /**
     * Written in viewModelScope; the returned Job lets a caller wait for the write.
     */
    fun insert(plan: reading_bible_recent_search_plan) = viewModelScope.launch { dao.insertRecentSearch(plan) }
}

/** The passages of the plan day being read, which Home shows with the day's mark-as-read. */
class readingplanactivity_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).readingPlanDao()
    val dayActivity = dao.dayActivity()

    fun openDay(passages: List<planday_activity>) = viewModelScope.launch {
        // Cleared first, so the stored passages are only those of the day just opened and never
        // mixed with the previous day's.
        dao.clearDayActivity()
        dao.insertDayActivity(passages)
    }
}

class readingplans_daysdetails_and_status_viewmodel(application: Application) : readingPlanLoad(application) {
    val activePlans = dao.activePlans()
    val completedPlans = dao.completedPlans()

    fun planDays(planId: String) = dao.planDays(planId)

    /** Fetches the plan's days and stores one active row per passage; started runs after that. */
    fun startPlan(plan: readingPlan_planDetails, started: () -> Unit) =
        load(Api.audioinstance()?.readingPlanDays(plan.planId), readingplanDays::result) { days ->
            val now = System.currentTimeMillis()
            // Every row gets the same timestamp and starts with isMark 0, the value markDay writes
            // for a day not done. A day with three passages yields three rows with the same
            // planday.
            dao.insertPlanDays(days.data.orEmpty().map {
                readingplans_daysdetails_and_status(
                    categoryId = plan.categoryId, categoryTitle = plan.categoryTitle,
                    planDaysCount = plan.planDaysCount, planDescription = plan.planDescription,
                    planId = plan.planId, startplanid = 1, planImage = plan.planImage, planName = plan.planName,
                    planPublisherDetails = plan.planPublisherDetails, planPublisherName = plan.planPublisherName,
                    planPublisherSiteLink = plan.planPublisherSiteLink, planday = it.day, booknum = it.booknum,
                    chapternum = it.chapternum, versenum = it.versenum, isMark = 0, timestamp = now,
                    active_plan = 1, plan_completed = 0
                )
            })
            // Runs only after the rows are stored; a failed fetch never reaches it.
            started()
        }

    /** Marks a day done or not; once no day is left undone the plan is completed and completed runs. */
    fun markDay(planId: String, day: Int, done: Boolean, completed: () -> Unit = {}) = viewModelScope.launch {
        // Writes 1 for done and 0 otherwise, together with the current time.
        dao.markDay(planId, day, if (done) 1 else 0, System.currentTimeMillis())
        // Completion is checked only when a day is marked done. In a five-day plan, marking the
        // fifth day leaves zero unmarked and completes the plan, while unmarking a day never
        // undoes completion here. completed runs inside the coroutine, on viewModelScope's main
        // dispatcher.
        if (done && dao.unmarkedCount(planId) == 0) {
            dao.completePlan(planId)
            completed()
        }
    }

    /**
     * Passes the current time along with the plan being restarted.
     */
    fun restartPlan(planId: String) = viewModelScope.launch { dao.restartPlan(planId, System.currentTimeMillis()) }

    fun deletePlan(planId: String) = viewModelScope.launch { dao.deletePlan(planId) }
}

/**
 * A plan's daily reminder. It is set with AlarmManager, repeating daily, to open the app with the
 * extras that the splash's navigationFunction reads for a reading plan.
 */
class readingplan_reminder_viewmodel(application: Application) : AndroidViewModel(application) {
    private val dao = RoomDB.getDatabase(application).readingPlanDao()

    fun reminder(planId: String) = dao.reminder(planId)

    fun setReminder(plan: readingplans_daysdetails_and_status, day: Int, hour: Int, minute: Int) = viewModelScope.launch {
        val context = getApplication<Application>()
        // The first trigger is the next occurrence of hour:minute. Asked at 14:30 for 09:00, it is
        // tomorrow at 09:00; asked for 16:00, it is today at 16:00.
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // A time equal to now also moves to tomorrow, since AlarmManager fires at once for a
            // time already reached.
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }.timeInMillis
        // planday goes as a String, not an Int, the same form the stored reminder row uses.
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("planImage", plan.planImage)
            .putExtra("planDescription", plan.planDescription)
            .putExtra("planName", plan.planName)
            .putExtra("planDaysCount", plan.planDaysCount)
            .putExtra("planPublisherSiteLink", plan.planPublisherSiteLink)
            .putExtra("planPublisherDetails", plan.planPublisherDetails)
            .putExtra("planPublisherName", plan.planPublisherName)
            .putExtra("planid", plan.planId)
            .putExtra("categoryId", plan.categoryId)
            .putExtra("categoryTitle", plan.categoryTitle)
            .putExtra("planday", day.toString())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC_WAKEUP fires on wall-clock time even while the device sleeps. Setting a reminder
        // again for the same plan replaces the earlier alarm, because the PendingIntent matches.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pendingIntent(context, plan.planId, intent))
        // Delete-then-insert keeps one reminder row per plan; remindertimestamp records the first
        // trigger only, not later repeats.
        dao.deleteReminder(plan.planId)
        dao.insertReminder(
            readingplan_reminder_Entity(
                planid = plan.planId, planName = plan.planName, planDescription = plan.planDescription,
                planday = day.toString(), totalplanday = plan.planDaysCount, remindertimestamp = time, status = 1,
                categoryId = plan.categoryId, categoryTitle = plan.categoryTitle, planDaysCount = plan.planDaysCount,
                planImage = plan.planImage, planPublisherDetails = plan.planPublisherDetails,
                planPublisherName = plan.planPublisherName, planPublisherSiteLink = plan.planPublisherSiteLink
            )
        )
    }

    fun cancelReminder(planId: String) = viewModelScope.launch {
        val context = getApplication<Application>()
        val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // A bare intent is enough, because PendingIntent matching ignores extras and flags. The
        // same component and the same planId hash code find the alarm that setReminder made.
        alarms.cancel(pendingIntent(context, planId, Intent(context, MainActivity::class.java)))
        dao.deleteReminder(planId)
    }

    /**
     * planId.hashCode() is the request code that keeps one plan's alarm apart from another's.
     * FLAG_UPDATE_CURRENT swaps the new extras into an existing PendingIntent.
     */
    private fun pendingIntent(context: Context, planId: String, intent: Intent) =
        PendingIntent.getActivity(context, planId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}
