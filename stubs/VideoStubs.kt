// Part of the stand-in for the app maker's content server (see StubServer.kt): the video
// categories of an app id, each category's videos and each chapter's videos, from stubs/data/videos.json. The
// short plain video files and thumbnails are served by QuotesStubs' GET /files/<name>.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File

class VideoStubs(private val server: HttpServer) {
    private val data = File("stubs/data/videos.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }

    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/video_categories") { form -> success(data.getAsJsonArray("categories").filter { it.asJsonObject.get("app_id").asString == form["app_id"] }) }
        context("/api/videos", this::videos)
        context("/api/chapterwise_videos", this::chapterwise)
    }

    private fun file(name: String) = "http://127.0.0.1:${server.address.port}/files/$name"

    /** The videos of the asked category, their thumbnails and files as full addresses. */
    private fun videos(form: Map<String, String>): JsonObject {
        val id = form["category_id"].orEmpty()
        return success(data.getAsJsonArray("videos").map { it.asJsonObject }.filter { it.get("category_id").asString == id }.map {
            it.deepCopy().apply {
                addProperty("thumbnail", file(get("thumbnail").asString))
                addProperty("url", file(get("url").asString))
            }
        })
    }

    /** The videos of the asked book and chapter. */
    private fun chapterwise(form: Map<String, String>): JsonObject {
        val book = form["book_num"].orEmpty()
        val chapter = form["chapter_id"].orEmpty()
        return success(data.getAsJsonArray("chapterwise").map { it.asJsonObject }
            .filter { it.get("book_num").asString == book && it.get("chapter_id").asString == chapter }.map {
                it.deepCopy().apply {
                    addProperty("video_thumbimage", file(get("video_thumbimage").asString))
                    addProperty("video_url", file(get("video_url").asString))
                }
            })
    }

    private fun success(list: List<com.google.gson.JsonElement>) = JsonObject().apply {
        addProperty("result", "1")
        add("data", JsonArray().apply { list.forEach { add(it) } })
    }
}
