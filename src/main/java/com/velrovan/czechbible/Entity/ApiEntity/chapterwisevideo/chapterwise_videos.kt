package com.velrovan.czechbible.Entity.ApiEntity.chapterwisevideo

/** The server's videos of one bible chapter: result "1" with data. */
data class chapterwise_videos(val result: String, val message: String?, val data: List<Data>?) {
    data class Data(
        val book_num: String,
        val chapter_id: String,
        val id: String,
        val version_id: String,
        val videoDuration: String,
        val video_name: String,
        val video_thumbimage: String,
        val video_url: String,
        val videouploadtype: String
    )
}
