package com.velrovan.czechbible.apiServices

import com.velrovan.czechbible.R
import com.velrovan.czechbible.model.adsManager
import com.velrovan.czechbible.model.feedbackResponse
import com.velrovan.czechbible.model.otherAppsList
import com.velrovan.czechbible.model.readingplanCategories
import com.velrovan.czechbible.model.readingplanDays
import com.velrovan.czechbible.model.readingplanList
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

    // issue 20: menus, settings, notifications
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
