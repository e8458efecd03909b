// Stands in for the app maker's content server, which can't be had here. It answers the three
// calls the app makes at start (app info, ad settings, device token) from the small data set in
// stubs/data/, read from the working directory (the repository root), and serves the bibles' texts
// (each bible's bibleContentURL_android) from stubs/data/bibles/ by GET /bibles/<name>.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

/** Serves the files of one folder (not of its sub-folders) under the path prefix, typed by each file. */
fun HttpServer.serveFiles(prefix: String, folder: File, type: (File) -> String) {
    createContext(prefix) { exchange ->
        exchange.use {
            val file = File(folder, it.requestURI.path.removePrefix(prefix))
            if (it.requestMethod != "GET" || file.parentFile != folder || !file.isFile) {
                it.sendResponseHeaders(404, -1)
            } else {
                it.responseHeaders.add("Content-Type", type(file))
                it.sendResponseHeaders(200, file.length())
                file.inputStream().use { input -> input.copyTo(it.responseBody) }
            }
        }
    }
}

class StubServer private constructor(private val server: HttpServer) {

    private val gson = Gson()
    /** The app data by package, as app_info.json gives it; a test may change it before the app asks. */
    val appData = readJson("app_info.json")
    private val bibleData = readJson("bibles.json")
    private val adData = readJson("ads.json")
    private val bibleFiles = File("stubs/data/bibles")

    /** Posted device tokens by UDID: each holds the form fields of the last post for that UDID. */
    val tokens = ConcurrentHashMap<String, Map<String, String>>()

    /** The menus' calls: posted feedback and the other apps. */
    val menus = MenuStubs()

    init {
        server.createContext("/api/app_info") { answer(it, this::appInfo) }
        server.createContext("/api/ads") { answer(it, this::ads) }
        server.createContext("/api/device_token") { answer(it, this::deviceToken) }
        server.serveFiles("/bibles/", bibleFiles) { "application/json; charset=utf-8" }
        // daily and popular verse
        PopularVerseStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // quiz remote
        QuizStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // audio, FM and music
        AudioStubs().register(server) { path, handle -> server.createContext(path) { answer(it, handle) } }
        // quotes, images, wallpapers
        QuotesStubs(server).register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // videos
        VideoStubs(server).register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // reading plans
        ReadingPlanStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // bible stories
        BibleStoryStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // calendar
        CalendarStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // nearby churches and events
        NearbyChurchStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // laws, FAQ, miracles, mass
        ChurchContentStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // prayer requests, login
        PrayerStubs().register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // products, books, praises, support
        ProductStubs(server).register { path, handle -> server.createContext(path) { answer(it, handle) } }
        // menus, settings, notifications
        menus.register { path, handle -> server.createContext(path) { answer(it, handle) } }
    }

    fun stop() {
        server.stop(0)
    }

    /**
     * The app data of the package, the bibles changed after lastfetchtimestamp (all when it is
     * empty), and in deleted_id those pending_delete_item ids the package no longer has.
     */
    private fun appInfo(form: Map<String, String>): JsonObject {
        val packagename = form["packagename"].orEmpty()
        val app = appData.getAsJsonObject(packagename) ?: return failure("unknown package")
        val appBibles = bibleData.getAsJsonArray(packagename) ?: JsonArray()

        val since = form["lastfetchtimestamp"].orEmpty().trim().toLongOrNull()
        val changed = JsonArray()
        appBibles.forEach { bible ->
            if (since == null || timestamp(bible.asJsonObject) > since) changed.add(bible)
        }

        val ids = appBibles.map { it.asJsonObject.get("bibleCategoryId").asString }.toSet()
        val deleted = form["pending_delete_item"].orEmpty().split(",")
            .map { it.trim() }
            .filter { it.isNotEmpty() && it !in ids }

        val data = app.deepCopy()
        data.addProperty(
            "lastupdatedtimestamp",
            appBibles.maxOfOrNull { timestamp(it.asJsonObject) }?.toString().orEmpty()
        )

        return JsonObject().apply {
            addProperty("result", "1")
            add("data", data)
            add("bibleAppList", changed)
            addProperty("deleted_id", deleted.joinToString(","))
        }
    }

    private fun ads(form: Map<String, String>): JsonObject {
        val settings = adData.getAsJsonArray(form["packagename"].orEmpty())
            ?: return failure("unknown package").apply { add("data", JsonArray()) }
        return JsonObject().apply {
            addProperty("result", "1")
            add("data", settings)
        }
    }

    private fun deviceToken(form: Map<String, String>): JsonObject {
        val udid = form["udid"].orEmpty()
        if (udid.isEmpty()) return failure("udid missing")
        tokens[udid] = form
        return JsonObject().apply {
            addProperty("result", "1")
            addProperty("message", "device token saved")
        }
    }

    private fun timestamp(bible: JsonObject): Long =
        bible.get("last_fetched_timestamp")?.asString?.toLongOrNull() ?: 0L

    private fun failure(message: String) = JsonObject().apply {
        addProperty("result", "0")
        addProperty("message", message)
    }

    private fun answer(exchange: HttpExchange, handle: (Map<String, String>) -> JsonObject) {
        try {
            if (exchange.requestMethod != "POST") {
                exchange.sendResponseHeaders(405, -1)
                return
            }
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val bytes = gson.toJson(handle(parseForm(body))).toByteArray(Charsets.UTF_8)
            println("[stubs] ${exchange.requestURI.path}: ${bytes.size} bytes")
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun parseForm(body: String): Map<String, String> =
        body.split("&").filter { it.isNotEmpty() }.associate { pair ->
            val name = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(value, Charsets.UTF_8)
        }

    private fun readJson(name: String): JsonObject =
        File("stubs/data/$name").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }

    companion object {
        /** Starts the server on 127.0.0.1 at the given port. */
        fun start(port: Int = 8089): StubServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val stub = StubServer(server)
            server.start()
            return stub
        }
    }
}
