package com.velrovan.czechbible.apiServices

import com.velrovan.czechbible.Entity.ApiEntity.dailyverse.dailyverseModel
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularverselist.popularModelClass
import com.velrovan.czechbible.Entity.ApiEntity.popular_verse.popularversecategory.popularCategoryModel
import com.velrovan.czechbible.R
import com.velrovan.czechbible.model.adsManager
import com.velrovan.czechbible.model.calendarFestivalList
import com.velrovan.czechbible.model.fmStationList
import com.velrovan.czechbible.model.musicList
import com.velrovan.czechbible.model.quizList
import com.velrovan.czechbible.model.churchTextList
import com.velrovan.czechbible.model.imagecatergories
import com.velrovan.czechbible.model.quotescategories
import com.velrovan.czechbible.model.textquotes
import com.velrovan.czechbible.model.videocategories
import com.velrovan.czechbible.model.videolist
import com.velrovan.czechbible.Entity.ApiEntity.chapterwisevideo.chapterwise_videos
import com.velrovan.czechbible.model.loginResponse
import com.velrovan.czechbible.model.prayerActionResponse
import com.velrovan.czechbible.model.prayerCommentList
import com.velrovan.czechbible.model.prayerRequestList
import com.velrovan.czechbible.model.prayerTagList
import com.velrovan.czechbible.model.feedbackResponse
import com.velrovan.czechbible.model.otherAppsList
import com.velrovan.czechbible.model.readingplanCategories
import com.velrovan.czechbible.model.readingplanDays
import com.velrovan.czechbible.model.readingplanList
import com.velrovan.czechbible.model.storyCategories
import com.velrovan.czechbible.model.storyList
import com.velrovan.czechbible.model.updateDeviceToken
import com.velrovan.czechbible.navigation.audiobible
import com.velrovan.czechbible.view.utils.Companion.activity
import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiInterface {

    @FormUrlEncoded
    @POST("api/device_token")
    fun sendPosts(
        @Field("app_id") app_id: Int,
        @Field("type") type: Int,
        @Field("udid") UDID: String,
        @Field("device_token") device_token: String,
        @Field("fcm_token") fcm_token: String,
        @Field("device_type") device_type: String,
        @Field("debug_mode") debug_mode: String,
        @Field("app_name") app_name: String,
        @Field("os_version") os_version: String,
        @Field("device_model") device_model: String,
        @Field("device_name") device_name: String,
        @Field("app_version") app_version: String,
        @Field("language") language: String,
        @Field("country_code") country_code: String
    ): Call<updateDeviceToken>

    @FormUrlEncoded
    @POST("api/app_info")
    fun audiobible(
        @Field("a") a: String,
        @Field("b") b: String,
        @Field("packagename") packagename: String,
        @Field("lastfetchtimestamp") lastfetchtimestamp: String,
        @Field("pending_delete_item") pending_delete_item: String,
        @Field("type") type: String
    ): Call<audiobible>

    @FormUrlEncoded
    @POST("api/ads")
    fun getAds(
        @Field("packagename") packagename: String,
        @Field("type") type: String
    ): Call<adsManager>

    // daily and popular verse
    /** A page of the category's popular verses, from position start. */
    @FormUrlEncoded
    @POST("api/popular_verse")
    fun popular_verse(@Field("app_id") app_id: String, @Field("category") category: String, @Field("start") start: String): Call<popularModelClass>

    @FormUrlEncoded
    @POST("api/popular_verse_category")
    fun popular_verse_category(@Field("app_id") app_id: String): Call<popularCategoryModel>

    @FormUrlEncoded
    @POST("api/daily_verse")
    fun daily_verse(@Field("date") date: String, @Field("days") days: String): Call<dailyverseModel>
    // audio, FM and music
    @FormUrlEncoded
    @POST("api/fm_stations")
    fun fmStations(@Field("search") search: String): Call<fmStationList>

    @FormUrlEncoded
    @POST("api/music")
    fun musicList(@Field("music_app_id") music_app_id: String): Call<musicList>
    // quiz remote
    @FormUrlEncoded
    @POST("api/quiz_categories")
    fun quizCategories(@Field("app_id") app_id: String): Call<quizList>

    @FormUrlEncoded
    @POST("api/quiz_groups")
    fun quizGroups(@Field("catid") catid: String): Call<quizList>

    @FormUrlEncoded
    @POST("api/quiz_subgroups")
    fun quizSubGroups(@Field("groupid") groupid: String): Call<quizList>

    @FormUrlEncoded
    @POST("api/quiz_levels")
    fun quizLevels(@Field("subcatid") subcatid: String): Call<quizList>

    @FormUrlEncoded
    @POST("api/quiz_questions")
    fun quizQuestions(@Field("subcatid") subcatid: String, @Field("level") level: String): Call<quizList>

    @FormUrlEncoded
    @POST("api/quiz_search")
    fun quizSearch(@Field("app_id") app_id: String, @Field("search") search: String): Call<quizList>

    @FormUrlEncoded
    @POST("api/quiz_question")
    fun quizQuestion(@Field("quiz_id") quiz_id: String): Call<quizList>
    // quotes, images, wallpapers
    /** The categories of one kind (image, text, wallpaper or background) of the kind's app id. */
    @FormUrlEncoded
    @POST("api/quote_categories")
    fun quoteCategories(@Field("type") type: String, @Field("app_id") app_id: String): Call<quotescategories>

    /** The images of one category (quote images, wallpapers or editor backgrounds). */
    @FormUrlEncoded
    @POST("api/images")
    fun images(@Field("imagecategory_id") imagecategory_id: String): Call<imagecatergories>

    @FormUrlEncoded
    @POST("api/text_quotes")
    fun textQuotes(@Field("imagecategory_id") imagecategory_id: String): Call<textquotes>

    /** The popup pictures of an app (POPUP_IMAGE_APPID). */
    @FormUrlEncoded
    @POST("api/popup_images")
    fun popupImages(@Field("app_id") app_id: String): Call<imagecatergories>

    // videos
    @FormUrlEncoded
    @POST("api/video_categories")
    fun videoCategories(@Field("type") type: String, @Field("app_id") app_id: String): Call<videocategories>

    @FormUrlEncoded
    @POST("api/videos")
    fun videos(@Field("category_id") category_id: String): Call<videolist>

    /** The videos of one chapter of a book (numbers from 0). */
    @FormUrlEncoded
    @POST("api/chapterwise_videos")
    fun chapterwiseVideos(@Field("book_num") book_num: String, @Field("chapter_id") chapter_id: String): Call<chapterwise_videos>

    // reading plans
    @FormUrlEncoded
    @POST("api/readingplan_categories")
    fun readingPlanCategories(@Field("type") type: String): Call<readingplanCategories>

    /** The plans of a category (all for an empty one) whose name or description has the search text. */
    @FormUrlEncoded
    @POST("api/readingplans")
    fun readingPlans(@Field("categoryId") categoryId: String, @Field("search") search: String): Call<readingplanList>

    @FormUrlEncoded
    @POST("api/readingplan_days")
    fun readingPlanDays(@Field("planId") planId: String): Call<readingplanDays>

    // bible stories
    @FormUrlEncoded
    @POST("api/story_categories")
    fun storyCategories(@Field("app_id") appId: String): Call<storyCategories>

    /** The stories of a category and sub-category ("0" for none), or all whose title or text has the search text. */
    @FormUrlEncoded
    @POST("api/stories")
    fun stories(
        @Field("app_id") appId: String, @Field("category_id") categoryId: String,
        @Field("subcategory_id") subcategoryId: String, @Field("search") search: String
    ): Call<storyList>
    // calendar
    /** The festivals of a year. */
    @FormUrlEncoded
    @POST("api/calendar_festivals")
    fun calendarFestivals(@Field("year") year: String, @Field("type") type: String): Call<calendarFestivalList>

    /** The festival again when the server holds a newer version than the one given; none otherwise. */
    @FormUrlEncoded
    @POST("api/calendar_content_update")
    fun calendarContentUpdate(@Field("calendar_id") calendar_id: String, @Field("version") version: String): Call<calendarFestivalList>

    // nearby churches and events
    @POST("api/nearby_country_list")
    fun nearbyCountryList(): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.countryList.countryListmodel>

    @FormUrlEncoded
    @POST("api/nearby_state_list")
    fun nearbyStateList(@Field("country_id") countryId: String): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.stateList.stateList?>

    @FormUrlEncoded
    @POST("api/nearby_city_list")
    fun nearbyCityList(@Field("state_id") stateId: String): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.cityList.cityList>

    /** Cities of the country whose names hold the typed text. */
    @FormUrlEncoded
    @POST("api/nearby_city_search")
    fun nearbyCitySearch(@Field("search") search: String, @Field("country_id") countryId: String): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.city.getCity?>

    /** Churches within km of the position, nearest first. */
    @FormUrlEncoded
    @POST("api/nearby_church_by_location")
    fun nearbyChurchByLocation(@Field("longitude") longitude: String, @Field("latitude") latitude: String, @Field("km") km: String): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church>

    @FormUrlEncoded
    @POST("api/nearby_church_by_place")
    fun nearbyChurchByPlace(@Field("country_id") countryId: String, @Field("state_id") stateId: String, @Field("city_id") cityId: String): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church?>

    /** Churches whose names hold the text, in the country named by country (all when empty). */
    @FormUrlEncoded
    @POST("api/nearby_church_search")
    fun nearbyChurchSearch(@Field("search") search: String, @Field("country") country: String): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.long_lat_church.nearby_long_lat_church?>

    /** The events of one church, or of all churches when church_id is empty. */
    @FormUrlEncoded
    @POST("api/church_events")
    fun churchEvents(@Field("church_id") churchId: String): Call<com.velrovan.czechbible.Entity.ApiEntity.nearbychurch.event.churchEventList>

    // laws, FAQ, miracles, mass
    @FormUrlEncoded
    @POST("api/church_laws")
    fun churchLaws(@Field("packagename") packagename: String): Call<churchTextList>

    @FormUrlEncoded
    @POST("api/bible_faq")
    fun bibleFaq(@Field("packagename") packagename: String): Call<churchTextList>

    @FormUrlEncoded
    @POST("api/miracle_prayers")
    fun miraclePrayers(@Field("app_id") appId: String): Call<churchTextList>

    /** The mass readings of a day, date as yyyy-MM-dd. */
    @FormUrlEncoded
    @POST("api/mass_reading")
    fun massReading(@Field("date") date: String): Call<churchTextList>
    // prayer requests, login
    /** Signs in by the name given; the answer holds the user's id. */
    @FormUrlEncoded
    @POST("api/login")
    fun login(@Field("name") name: String, @Field("udid") udid: String): Call<loginResponse>

    @FormUrlEncoded
    @POST("api/logout")
    fun logout(@Field("user_id") user_id: String): Call<loginResponse>

    /** The requests, newest first: all of them, or only user_id's when my_prayer is "1". */
    @FormUrlEncoded
    @POST("api/prayer_requests")
    fun prayerRequests(@Field("user_id") user_id: String, @Field("my_prayer") my_prayer: String): Call<prayerRequestList>

    @FormUrlEncoded
    @POST("api/prayer_tags")
    fun prayerTags(@Field("type") type: String): Call<prayerTagList>

    @FormUrlEncoded
    @POST("api/add_prayer")
    fun addPrayer(@Field("user_id") user_id: String, @Field("post_text") post_text: String, @Field("tags_ids") tags_ids: String): Call<prayerActionResponse>

    @FormUrlEncoded
    @POST("api/edit_prayer")
    fun editPrayer(@Field("user_id") user_id: String, @Field("post_id") post_id: String, @Field("post_text") post_text: String, @Field("tags_ids") tags_ids: String): Call<prayerActionResponse>

    @FormUrlEncoded
    @POST("api/delete_prayer")
    fun deletePrayer(@Field("user_id") user_id: String, @Field("post_id") post_id: String): Call<prayerActionResponse>

    /** Turns the user's amen or praying (type) on the request on or off. */
    @FormUrlEncoded
    @POST("api/prayer_action")
    fun prayerAction(@Field("user_id") user_id: String, @Field("post_id") post_id: String, @Field("type") type: String): Call<prayerActionResponse>

    @FormUrlEncoded
    @POST("api/prayer_comments")
    fun prayerComments(@Field("post_id") post_id: String): Call<prayerCommentList>

    @FormUrlEncoded
    @POST("api/add_comment")
    fun addComment(@Field("user_id") user_id: String, @Field("post_id") post_id: String, @Field("comment_text") comment_text: String): Call<prayerActionResponse>
    // products, books, praises, support
    @FormUrlEncoded
    @POST("api/products")
    fun products(@Field("app_id") app_id: String): Call<com.velrovan.czechbible.model.productList>

    @FormUrlEncoded
    @POST("api/books")
    fun books(@Field("packagename") packagename: String): Call<com.velrovan.czechbible.model.bookList>

    /** The praise categories of the praises app, those whose name holds search (all when empty). */
    @FormUrlEncoded
    @POST("api/praise_categories")
    fun praiseCategories(@Field("app_id") appId: String, @Field("search") search: String): Call<com.velrovan.czechbible.Entity.ApiEntity.parises.categoryListbyAppid.categoryList>

    @FormUrlEncoded
    @POST("api/praises")
    fun praises(@Field("app_id") appId: String, @Field("category_id") categoryId: String): Call<com.velrovan.czechbible.Entity.ApiEntity.parises.parisesList.parisesList>
    // menus, settings, notifications
    /** Posts the user's feedback; the server refuses an empty message. */
    @FormUrlEncoded
    @POST("api/feedback")
    fun sendFeedback(
        @Field("packagename") packagename: String, @Field("udid") udid: String, @Field("screen_name") screenName: String,
        @Field("email") email: String, @Field("message") message: String
    ): Call<feedbackResponse>

    /** The maker's other apps, without the one asking. */
    @FormUrlEncoded
    @POST("api/other_apps")
    fun otherApps(@Field("packagename") packagename: String): Call<otherAppsList>
}

object Api {
    private var service: ApiInterface? = null

    /**
     * The service is built once, with the base URL from R.string.api_base_url. Until the activity
     * is known the URL can't be read, so null is returned. Answers are called back on the main
     * thread, as Retrofit does on a device.
     */
    @Synchronized
    fun audioinstance(): ApiInterface? {
        service?.let { return it }
        val mainActivity = activity ?: return null
        val created = Retrofit.Builder()
            .baseUrl(mainActivity.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiInterface::class.java)
        service = created
        return created
    }
}
