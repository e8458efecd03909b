// Part of the stand-in for the app maker's content server (see StubServer.kt): the reading plans'
// categories, plans and each plan's daily passages, from stubs/data/readingplans.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class ReadingPlanStubs {
    private val data = File("stubs/data/readingplans.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val categories = data.getAsJsonArray("categories").map { it.asJsonObject }
    private val plans = data.getAsJsonArray("plans").map { it.asJsonObject }

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/readingplan_categories", this::categories)
        context("/api/readingplans", this::plans)
        context("/api/readingplan_days", this::days)
    }

    /** Every category, with the number of plans it holds. */
    private fun categories(form: Map<String, String>): JsonObject {
        val list = JsonArray()
        categories.forEach { category ->
            val id = category.get("categoryId").asString
            list.add(category.deepCopy().apply { addProperty("plan_count", plans.count { it.get("categoryId").asString == id }) })
        }
        return success(list)
    }

    /** The plans of categoryId (all when it is empty) whose name or description holds search. */
    private fun plans(form: Map<String, String>): JsonObject {
        val categoryId = form["categoryId"].orEmpty()
        val search = form["search"].orEmpty().trim()
        val list = JsonArray()
        plans.filter { categoryId.isEmpty() || it.get("categoryId").asString == categoryId }
            .filter {
                search.isEmpty() || it.get("planName").asString.contains(search, ignoreCase = true) ||
                    it.get("planDescription").asString.contains(search, ignoreCase = true)
            }
            .forEach { plan ->
                val title = categories.first { it.get("categoryId") == plan.get("categoryId") }.get("categoryTitle")
                list.add(plan.deepCopy().apply { add("categoryTitle", title) })
            }
        return success(list)
    }

    /** The passages of each day of planId, with the plan's id on each. */
    private fun days(form: Map<String, String>): JsonObject {
        val planId = form["planId"].orEmpty()
        val days = data.getAsJsonObject("days").getAsJsonArray(planId) ?: return JsonObject().apply {
            addProperty("result", "0")
            addProperty("message", "unknown plan")
        }
        val list = JsonArray()
        days.forEach { list.add(it.asJsonObject.deepCopy().apply { addProperty("planId", planId) }) }
        return success(list)
    }

    private fun success(list: JsonArray) = JsonObject().apply {
        addProperty("result", "1")
        add("data", list)
    }
}
