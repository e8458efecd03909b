package com.velrovan.czechbible.apiServices

import com.velrovan.czechbible.R
import com.velrovan.czechbible.model.adsManager
import com.velrovan.czechbible.model.churchTextList
import com.velrovan.czechbible.model.readingplanCategories
import com.velrovan.czechbible.model.readingplanDays
import com.velrovan.czechbible.model.readingplanList
import com.velrovan.czechbible.model.storyCategories
import com.velrovan.czechbible.model.storyList
import com.velrovan.czechbible.model.updateDeviceToken
import com.velrovan.czechbible.navigation.audiobible
import com.velrovan.czechbible.view.utils.Companion.activity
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

    // issue 12: reading plans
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

    // issue 13: bible stories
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

    // issue 16: laws, FAQ, miracles, mass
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
}

object Api {
    private var service: ApiInterface? = null

    /**
     * The service is built once, with the base URL from R.string.api_base_url. Until the activity
     * is known the URL can't be read, so null is returned.
     */
    @Synchronized
    fun audioinstance(): ApiInterface? {
        service?.let { return it }
        val mainActivity = activity ?: return null
        val created = Retrofit.Builder()
            .baseUrl(mainActivity.getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiInterface::class.java)
        service = created
        return created
    }
}
