// Part of the stand-in for the app maker's content server (see StubServer.kt): countries, states,
// cities, churches (with members, weekday times, photos) and church events, from
// stubs/data/nearbychurch.json; churches are found by place, by name or by distance from a position.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class NearbyChurchStubs {
    private val data = File("stubs/data/nearbychurch.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private fun list(name: String) = data.getAsJsonArray(name).map { it.asJsonObject }
    private fun JsonObject.s(key: String) = get(key).asString

    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/nearby_country_list") { answer(list("countries")) }
        context("/api/nearby_state_list") { f -> answer(list("states").filter { it.s("country_id") == f["country_id"] }) }
        context("/api/nearby_city_list") { f -> answer(list("cities").filter { it.s("state_id") == f["state_id"] }) }
        context("/api/nearby_city_search") { f ->
            val q = f["search"].orEmpty().trim()
            answer(list("cities").filter { (f["country_id"].isNullOrEmpty() || it.s("country_id") == f["country_id"]) && it.s("name").contains(q, true) })
        }
        context("/api/nearby_church_by_location", this::byLocation)
        context("/api/nearby_church_by_place") { f ->
            answer(list("churches").filter { c ->
                listOf("country_id", "state_id", "city_id").all { f[it].isNullOrEmpty() || c.s(it) == f[it] }
            })
        }
        context("/api/nearby_church_search") { f ->
            val q = f["search"].orEmpty().trim()
            val country = f["country"].orEmpty().trim()
            answer(list("churches").filter { c ->
                q.isNotEmpty() && c.s("chruch_name").contains(q, true) &&
                    (country.isEmpty() || c.s("country").equals(country, true) || c.s("country_id") == country)
            })
        }
        context("/api/church_events") { f ->
            val id = f["church_id"].orEmpty()
            answer(list("events").filter { id.isEmpty() || it.s("church_id") == id }.sortedBy { it.s("event_date") })
        }
    }

    /** The churches within km of the posted position, nearest first, with their distance in km. */
    private fun byLocation(form: Map<String, String>): JsonObject {
        val lat = form["latitude"]?.toDoubleOrNull()
        val lng = form["longitude"]?.toDoubleOrNull()
        val km = form["km"]?.toDoubleOrNull() ?: 5.0
        if (lat == null || lng == null) return JsonObject().apply { addProperty("result", "0"); add("data", JsonArray()) }
        val found = list("churches").map { it to distanceKm(lat, lng, it.s("latitude").toDouble(), it.s("longitude").toDouble()) }
            .filter { it.second <= km }.sortedBy { it.second }
            .map { (c, d) -> c.deepCopy().apply { addProperty("distance", "%.1f".format(java.util.Locale.ROOT, d)) } }
        return answer(found)
    }

    /** Great-circle distance (haversine, earth radius 6371 km). */
    private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun answer(items: List<JsonObject>) = JsonObject().apply {
        addProperty("result", if (items.isEmpty()) "0" else "1")
        add("data", JsonArray().apply { items.forEach { add(it.deepCopy()) } })
    }
}
