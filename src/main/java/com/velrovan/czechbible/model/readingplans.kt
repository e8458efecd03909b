package com.velrovan.czechbible.model

import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.planday_activity
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingPlan_planDetails
import com.velrovan.czechbible.Entity.roomEntity.reading_bible_Entitys.readingbible_category

/** The server's answers for reading plans: result "1" with data, or "0" with a message. */
data class readingplanCategories(val result: String, val message: String?, val data: List<readingbible_category>?)

data class readingplanList(val result: String, val message: String?, val data: List<readingPlan_planDetails>?)

/** Each day's passages of one plan, in day order. */
data class readingplanDays(val result: String, val message: String?, val data: List<planday_activity>?)
