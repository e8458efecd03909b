// Part of the stand-in for the app maker's content server (see StubServer.kt): the categories of
// quote images, text quotes, wallpapers and editor backgrounds, their images and quotes, the app's
// popup pictures, from
// stubs/data/quotes.json, and the image files themselves (plain solid colours in stubs/data/images/)
// served by GET /files/<name>.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File

class QuotesStubs(private val server: HttpServer) {
    private val data = File("stubs/data/quotes.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val files = File("stubs/data/images")

    /** Registers each call's path and handler with the server, and the file context. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/quote_categories", this::categories)
        context("/api/images", this::images)
        context("/api/text_quotes", this::textQuotes)
        context("/api/popup_images", this::popupImages)
        server.serveFiles("/files/", files) { if (it.name.endsWith(".mp4")) "video/mp4" else "image/png" }
    }

    /** The categories of the asked type and app id. */
    private fun categories(form: Map<String, String>): JsonObject {
        val type = form["type"].orEmpty()
        val app = form["app_id"].orEmpty()
        return success(data.getAsJsonArray("categories").map { it.asJsonObject }
            .filter { it.get("type").asString == type && it.get("app_id").asString == app })
    }

    /** The images of the asked category, each with the full address of its file on this server. */
    private fun images(form: Map<String, String>): JsonObject {
        val id = form["imagecategory_id"].orEmpty()
        val base = "http://127.0.0.1:${server.address.port}/files/"
        return success(data.getAsJsonArray("images").filter { it.asJsonObject.get("category_id").asString == id }
            .map { image -> image.asJsonObject.deepCopy().apply { addProperty("image", base + get("image").asString) } })
    }

    /** The popup pictures of the asked app, each with the full address of its file. */
    private fun popupImages(form: Map<String, String>): JsonObject {
        val id = form["app_id"].orEmpty()
        val base = "http://127.0.0.1:${server.address.port}/files/"
        return success(data.getAsJsonArray("popupimages").filter { it.asJsonObject.get("app_id").asString == id }
            .map { image -> image.asJsonObject.deepCopy().apply { addProperty("image", base + get("image").asString) } })
    }

    private fun textQuotes(form: Map<String, String>): JsonObject {
        val id = form["imagecategory_id"].orEmpty()
        return success(data.getAsJsonArray("textquotes").filter { it.asJsonObject.get("category_id").asString == id })
    }

    private fun success(list: List<com.google.gson.JsonElement>) = JsonObject().apply {
        addProperty("result", "1")
        add("data", JsonArray().apply { list.forEach { add(it) } })
    }
}
