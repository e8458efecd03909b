// Part of the stand-in for the app maker's content server (see StubServer.kt): the calendar's
// festivals of each year and their newer versions, from stubs/data/calendar.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class CalendarStubs {
    private val festivals = File("stubs/data/calendar.json").reader(Charsets.UTF_8)
        .use { JsonParser.parseReader(it).asJsonObject }.getAsJsonArray("festivals").map { it.asJsonObject }

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/calendar_festivals", this::festivals)
        context("/api/calendar_content_update", this::contentUpdate)
    }

    /** The festivals of the year asked for, in date order. */
    private fun festivals(form: Map<String, String>): JsonObject {
        val year = form["year"].orEmpty().trim()
        if (year.isEmpty()) return failure("year missing")
        val list = JsonArray()
        festivals.filter { it.get("year").asString == year }
            .sortedBy { it.get("festivel_date").asLong }
            .forEach { list.add(it.deepCopy()) }
        return JsonObject().apply {
            addProperty("result", "1")
            add("data", list)
        }
    }

    /** The festival when its version on the server is newer than the posted one. */
    private fun contentUpdate(form: Map<String, String>): JsonObject {
        val id = form["calendar_id"].orEmpty()
        val version = form["version"].orEmpty().toIntOrNull() ?: 0
        val festival = festivals.firstOrNull { it.get("calendar_id").asString == id } ?: return failure("unknown festival")
        if (festival.get("version").asString.toInt() <= version) return failure("up to date")
        return JsonObject().apply {
            addProperty("result", "1")
            add("data", JsonArray().apply { add(festival.deepCopy()) })
        }
    }

    private fun failure(message: String) = JsonObject().apply {
        addProperty("result", "0")
        addProperty("message", message)
    }
}
