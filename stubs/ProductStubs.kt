// Part of the stand-in for the app maker's content server (see StubServer.kt): the shop's products,
// the books with their PDF files (stubs/data/books/), the praise categories and their praises, from
// stubs/data/products.json.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File

class ProductStubs(private val server: HttpServer) {
    private val data = File("stubs/data/products.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val books = File("stubs/data/books")
    private val base get() = "http://127.0.0.1:${server.address.port}/"

    /** Registers each call's path and handler with the server, and the books' files. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/products", this::products)
        context("/api/books", this::books)
        context("/api/praise_categories", this::praiseCategories)
        context("/api/praises", this::praises)
        server.serveFiles("/books/", books) { "application/pdf" }
    }

    /** Each item with the full address of its picture (and file) on this server. */
    private fun withAddresses(items: List<JsonElement>) = items.map { item ->
        item.asJsonObject.deepCopy().apply {
            addProperty("image", base + "files/" + get("image").asString)
            if (has("pdf")) addProperty("pdf", base + "books/" + get("pdf").asString)
        }
    }

    /** The products of the app id asked for. */
    private fun products(form: Map<String, String>) =
        success(withAddresses(data.getAsJsonArray("products").filter { it.asJsonObject.get("app_id").asString == form["app_id"] }))

    private fun books(form: Map<String, String>) = success(withAddresses(data.getAsJsonArray("books").toList()))

    /** The categories of the praises app asked for whose name holds the search words. */
    private fun praiseCategories(form: Map<String, String>): JsonObject {
        val app = form["app_id"].orEmpty()
        val search = form["search"].orEmpty().trim()
        if (app.isEmpty()) return failure("app_id missing")
        return success(withAddresses(data.getAsJsonArray("praise_categories").filter {
            it.asJsonObject.get("app_id").asString == app && it.asJsonObject.get("category_name").asString.contains(search, true)
        }))
    }

    /** The praises of the category asked for. */
    private fun praises(form: Map<String, String>): JsonObject {
        val id = form["category_id"].orEmpty()
        return success(data.getAsJsonArray("praises").filter { it.asJsonObject.get("category_id").asString == id })
    }

    private fun success(items: List<JsonElement>) = JsonObject().apply {
        addProperty("result", "1")
        add("data", JsonArray().apply { items.forEach { add(it) } })
    }

    private fun failure(message: String) = JsonObject().apply {
        addProperty("result", "0")
        addProperty("message", message)
    }
}
