// Part of the stand-in for the app maker's content server (see StubServer.kt): the daily verses of
// each day and the popular-verse categories and their verses, paged, from stubs/data/popularverse.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class PopularVerseStubs {
    private val data = File("stubs/data/popularverse.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val appId = data.get("app_id").asString
    private val pageSize = data.get("page_size").asInt
    private val categories = data.getAsJsonArray("categories").map { it.asJsonObject }
    private val verses = data.getAsJsonArray("verses").map { it.asJsonObject }
    private val daily = data.getAsJsonArray("daily").map { it.asJsonObject }
    private val dateFormat = DateTimeFormatter.ofPattern("dd-MM-yyyy")

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/popular_verse_category", this::categories)
        context("/api/popular_verse", this::verses)
        context("/api/daily_verse", this::daily)
    }

    /** The categories of the app, each with the number of its verses. */
    private fun categories(form: Map<String, String>): JsonObject {
        if (form["app_id"] != appId) return failure("unknown app")
        val list = JsonArray()
        categories.forEach { category ->
            list.add(category.deepCopy().apply { addProperty("verse_count", verses.count { it.get("category_id") == category.get("id") }) })
        }
        return success(list)
    }

    /** A page (page_size verses) of the category from position start, with the category's count and the page's end. */
    private fun verses(form: Map<String, String>): JsonObject {
        if (form["app_id"] != appId) return failure("unknown app")
        val category = verses.filter { it.get("category_id").asString == form["category"] }
        val start = form["start"]?.toIntOrNull()?.coerceIn(0, category.size) ?: 0
        val page = category.drop(start).take(pageSize)
        val list = JsonArray()
        page.forEach { list.add(it) }
        return success(list).apply {
            addProperty("total_count", category.size)
            addProperty("end_index", start + page.size)
        }
    }

    /** The verses of the days days up to date, newest first: each day takes the set of its day number in turn. */
    private fun daily(form: Map<String, String>): JsonObject {
        val date = runCatching { LocalDate.parse(form["date"], dateFormat) }.getOrNull() ?: return failure("bad date")
        val days = form["days"]?.toIntOrNull()?.coerceIn(1, 31) ?: 1
        val list = JsonArray()
        for (back in 0 until days) {
            val day = date.minusDays(back.toLong())
            list.add(daily[Math.floorMod(day.toEpochDay(), daily.size.toLong()).toInt()].deepCopy().apply { addProperty("date", day.format(dateFormat)) })
        }
        return success(list)
    }

    private fun success(list: JsonArray) = JsonObject().apply {
        addProperty("result", "1")
        add("data", list)
    }

    private fun failure(message: String) = JsonObject().apply {
        addProperty("result", "0")
        addProperty("message", message)
        add("data", JsonArray())
    }
}
