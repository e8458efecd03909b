// Part of the stand-in for the app maker's content server (see StubServer.kt): the feedback that the
// app posts, kept in memory, and the maker's other apps from stubs/data/menus.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class MenuStubs {
    private val apps = File("stubs/data/menus.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
        .getAsJsonArray("other_apps").map { it.asJsonObject }

    /** Each posted feedback's form fields, in the order they came. */
    val feedbacks = CopyOnWriteArrayList<Map<String, String>>()

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/feedback", this::feedback)
        context("/api/other_apps", this::otherApps)
    }

    /** Keeps a feedback; one without a message or a package is refused. */
    private fun feedback(form: Map<String, String>): JsonObject {
        if (form["message"].orEmpty().isBlank()) return answer("0", "message missing")
        if (form["packagename"].orEmpty().isEmpty()) return answer("0", "packagename missing")
        feedbacks.add(form)
        return answer("1", "feedback saved")
    }

    /** The other apps, without the one whose package asks. */
    private fun otherApps(form: Map<String, String>): JsonObject {
        val asking = form["packagename"].orEmpty()
        val list = JsonArray()
        apps.filter { it.get("package_name").asString != asking || asking.isEmpty() }.forEach { list.add(it.deepCopy()) }
        return answer("1", "").apply { add("data", list) }
    }

    private fun answer(result: String, message: String) = JsonObject().apply {
        addProperty("result", result)
        addProperty("message", message)
    }
}
