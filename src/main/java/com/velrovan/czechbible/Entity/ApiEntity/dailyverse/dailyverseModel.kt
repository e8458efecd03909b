package com.velrovan.czechbible.Entity.ApiEntity.dailyverse

/** The daily verses of the days asked, newest first: result "1" with data, or "0" with a message. */
data class dailyverseModel(val result: String, val message: String?, val data: List<dailyverseData>)

/**
 * The morning, afternoon and evening verses of one day (date as dd-MM-yyyy). Each part names its
 * book counted from 0 (…VerseAndBookName), its chapter and its first and last verse counted from 1,
 * and is shown when its …_enable is 1.
 */
data class dailyverseData(
    val date: String,
    val mrg_verse_enable: Int,
    val moringVerseAndBookName: Int,
    val chapter_number_mrg: Int,
    val start_verse_number_mrg: Int,
    val end_verse_number_mrg: Int,
    val aft_verse_enable: Int,
    val afterNoonVerseAndBookName: Int,
    val chapter_number_aft: Int,
    val start_verse_number_aft: Int,
    val end_verse_number_aft: Int,
    val eve_verse_enable: Int,
    val eveVerseAndBookName: Int,
    val chapter_number_eve: Int,
    val start_verse_number_eve: Int,
    val end_verse_number_eve: Int
)
