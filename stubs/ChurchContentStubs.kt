// Part of the stand-in for the app maker's content server (see StubServer.kt): the church laws and
// bible FAQ of each app package, the miracle prayers of each prayer set, and the mass readings of a
// day, from stubs/data/churchcontent.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDate

class ChurchContentStubs {
    private val data = File("stubs/data/churchcontent.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/church_laws") { form -> keyed("laws", form["packagename"]) }
        context("/api/bible_faq") { form -> keyed("faq", form["packagename"]) }
        context("/api/miracle_prayers") { form -> keyed("miracle_prayers", form["app_id"]) }
        context("/api/mass_reading", this::mass)
    }

    /** The list under key of the section, or a failure for a key the data doesn't have. */
    private fun keyed(section: String, key: String?): JsonObject {
        val list = data.getAsJsonObject(section).getAsJsonArray(key.orEmpty()) ?: return failure("unknown $section")
        return success(list)
    }

    /**
     * The readings of date (yyyy-MM-dd): the data holds a few days' sets, taken in turn by the
     * date's day of the year, each reading's id prefixed with the date.
     */
    private fun mass(form: Map<String, String>): JsonObject {
        val date = runCatching { LocalDate.parse(form["date"].orEmpty()) }.getOrNull() ?: return failure("bad date")
        val days = data.getAsJsonArray("mass_readings")
        val set = days[date.dayOfYear % days.size()].asJsonArray
        val list = JsonArray()
        set.forEach { reading ->
            list.add(reading.asJsonObject.deepCopy().apply { addProperty("id", "$date-" + get("id").asString) })
        }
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
