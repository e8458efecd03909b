// Part of the stand-in for the app maker's content server (see StubServer.kt): the bible quiz's
// categories, groups, sub-groups, levels and questions, from stubs/data/quiz.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class QuizStubs {
    private val data = File("stubs/data/quiz.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val categories = data.getAsJsonArray("categories").map { it.asJsonObject }
    private val groups = data.getAsJsonArray("groups").map { it.asJsonObject }
    private val subgroups = data.getAsJsonArray("subgroups").map { it.asJsonObject }
    private val questions = data.getAsJsonArray("questions").map { it.asJsonObject }

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/quiz_categories") { form -> success(categories.filter { it.str("app_id") == form["app_id"] }) }
        context("/api/quiz_groups") { form -> success(groups.filter { it.str("catid") == form["catid"] }) }
        context("/api/quiz_subgroups") { form -> success(subgroups.filter { it.str("groupid") == form["groupid"] }) }
        context("/api/quiz_levels", this::levels)
        context("/api/quiz_questions") { form ->
            success(questions.filter { it.str("subcatid") == form["subcatid"] && it.str("level") == form["level"] })
        }
        context("/api/quiz_search", this::search)
        context("/api/quiz_question") { form ->
            val ids = form["quiz_id"].orEmpty().split(",").map { it.trim() }
            success(questions.filter { it.str("quiz_id") in ids })
        }
    }

    /** The levels of a sub-group, each with its number of questions. */
    private fun levels(form: Map<String, String>): JsonObject {
        val ofSubgroup = questions.filter { it.str("subcatid") == form["subcatid"] }
        return success(ofSubgroup.map { it.str("level") }.distinct().sortedBy { it.toInt() }.map { level ->
            JsonObject().apply {
                addProperty("level", level)
                addProperty("count", ofSubgroup.count { it.str("level") == level }.toString())
            }
        })
    }

    /** The questions of the app's categories whose text holds search, with their sub-group's name. */
    private fun search(form: Map<String, String>): JsonObject {
        val search = form["search"].orEmpty().trim()
        if (search.isEmpty()) return success(emptyList())
        val catids = categories.filter { it.str("app_id") == form["app_id"] }.map { it.str("catid") }
        val groupids = groups.filter { it.str("catid") in catids }.map { it.str("groupid") }
        val subs = subgroups.filter { it.str("groupid") in groupids }
        return success(questions.filter { q ->
            subs.any { it.str("subcatid") == q.str("subcatid") } && q.str("question").contains(search, ignoreCase = true)
        }.map { q -> q.deepCopy().apply { addProperty("name", subs.first { it.str("subcatid") == q.str("subcatid") }.str("name")) } })
    }

    private fun JsonObject.str(key: String) = get(key)?.asString.orEmpty()

    private fun success(list: List<JsonObject>) = JsonObject().apply {
        addProperty("result", "1")
        add("data", JsonArray().apply { list.forEach { add(it) } })
    }
}
