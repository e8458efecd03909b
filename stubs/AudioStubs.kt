// Part of the stand-in for the app maker's content server (see StubServer.kt): the FM stations and
// the background music tracks from stubs/data/fmradio.json, and the media files themselves (audio
// bible chapters named as urlGenerator names them, radio streams, music) from stubs/data/media/.
// The files are short plain tones in PCM WAV (also under the .mp3 names): ExoPlayer tells the
// format from the content, and Robolectric has no MP3 decoder.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File

class AudioStubs {
    private val data = File("stubs/data/fmradio.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val media = File("stubs/data/media").canonicalFile

    /** Registers the calls with the server, and the media files under /media/. */
    fun register(server: HttpServer, context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/fm_stations", this::stations)
        context("/api/music", this::music)
        server.createContext("/media/") { exchange ->
            try {
                val file = File(media, exchange.requestURI.path.removePrefix("/media/")).canonicalFile
                if (exchange.requestMethod != "GET" || !file.path.startsWith(media.path) || !file.isFile) {
                    exchange.sendResponseHeaders(404, -1)
                } else {
                    val bytes = file.readBytes()
                    println("[stubs] ${exchange.requestURI.path}: ${bytes.size} bytes")
                    exchange.responseHeaders.add("Content-Type", if (file.name.endsWith(".mp3")) "audio/mpeg" else "audio/wav")
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                }
            } finally {
                exchange.close()
            }
        }
    }

    /** The stations whose name or country holds search (all for an empty one). */
    private fun stations(form: Map<String, String>): JsonObject {
        val search = form["search"].orEmpty().trim()
        val list = JsonArray()
        data.getAsJsonArray("stations").map { it.asJsonObject }
            .filter {
                search.isEmpty() || it.get("station_name").asString.contains(search, ignoreCase = true) ||
                    it.get("station_country").asString.contains(search, ignoreCase = true)
            }
            .forEach { list.add(it) }
        return success(list)
    }

    /** The tracks of music_app_id. */
    private fun music(form: Map<String, String>): JsonObject {
        val tracks = data.getAsJsonObject("music").getAsJsonArray(form["music_app_id"].orEmpty())
            ?: return JsonObject().apply {
                addProperty("result", "0")
                addProperty("message", "unknown music app")
            }
        return success(tracks.deepCopy())
    }

    private fun success(list: JsonArray) = JsonObject().apply {
        addProperty("result", "1")
        add("data", list)
    }
}
