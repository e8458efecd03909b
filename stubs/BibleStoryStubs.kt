// Part of the stand-in for the app maker's content server (see StubServer.kt): the bible stories'
// categories, sub-categories and stories of each story app, from stubs/data/biblestories.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class BibleStoryStubs {
    private val data = File("stubs/data/biblestories.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/story_categories", this::categories)
        context("/api/stories", this::stories)
    }

    private fun app(form: Map<String, String>): JsonObject? = data.getAsJsonObject(form["app_id"].orEmpty())

    /** The categories of app_id, each with its sub-categories. */
    private fun categories(form: Map<String, String>): JsonObject {
        val app = app(form) ?: return failure("unknown app")
        return success(app.getAsJsonArray("categories"))
    }

    /**
     * The stories of app_id in category_id and subcategory_id (when given), whose title or text
     * holds search (when given), in the data's order.
     */
    private fun stories(form: Map<String, String>): JsonObject {
        val app = app(form) ?: return failure("unknown app")
        val category = form["category_id"].orEmpty()
        val subcategory = form["subcategory_id"].orEmpty()
        val search = form["search"].orEmpty().trim()
        val list = JsonArray()
        app.getAsJsonArray("stories").map { it.asJsonObject }
            .filter { category.isEmpty() || it.get("category_id").asString == category }
            .filter { subcategory.isEmpty() || it.get("subcategory_id").asString == subcategory }
            .filter {
                search.isEmpty() || it.get("title").asString.contains(search, ignoreCase = true) ||
                    it.get("content").asString.contains(search, ignoreCase = true)
            }
            .forEach { list.add(it) }
        return success(list)
    }

    private fun failure(message: String) = JsonObject().apply {
        addProperty("result", "0")
        addProperty("message", message)
    }

    private fun success(list: JsonArray) = JsonObject().apply {
        addProperty("result", "1")
        add("data", list)
    }
}
