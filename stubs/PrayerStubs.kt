// Part of the stand-in for the app maker's content server (see StubServer.kt): prayer requests with
// their tags, amen and praying marks, comments and edit states, kept in memory from
// stubs/data/prayers.json, so that what is posted is read back. It also stands in for the sign-in
// service, which can't be had here: a user signs in by the name they give (the same name gets the
// same id) and signs out by their id.
package stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PrayerStubs {
    private val data = File("stubs/data/prayers.json").reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val tags = data.getAsJsonArray("tags").map { it.asJsonObject }
    private val users = data.getAsJsonArray("users").associateTo(LinkedHashMap()) {
        it.asJsonObject.get("user_id").asString to it.asJsonObject.get("name").asString
    }
    private val signedIn = HashSet<String>()

    private class Post(
        val id: String, val userId: String, var text: String, var tags: String, val time: String, var edited: Int,
        val amen: MutableSet<String>, val praying: MutableSet<String>
    )

    private class Comment(val id: String, val postId: String, val userId: String, val text: String, val time: String)

    private val posts = data.getAsJsonArray("requests").map { it.asJsonObject }.mapTo(ArrayList()) { post ->
        Post(
            post.get("post_id").asString, post.get("user_id").asString, post.get("post_text").asString,
            post.get("tags_ids").asString, post.get("time_of_post_status").asString, post.get("edit_status").asInt,
            post.getAsJsonArray("amen").mapTo(HashSet()) { it.asString },
            post.getAsJsonArray("praying").mapTo(HashSet()) { it.asString }
        )
    }
    private val comments = data.getAsJsonArray("comments").map { it.asJsonObject }.mapTo(ArrayList()) { comment ->
        Comment(
            comment.get("comment_id").asString, comment.get("post_id").asString, comment.get("user_id").asString,
            comment.get("comment_text").asString, comment.get("time_of_post_status").asString
        )
    }

    /** Registers each call's path and handler with the server. */
    fun register(context: (String, (Map<String, String>) -> JsonObject) -> Unit) {
        context("/api/login", this::login)
        context("/api/logout", this::logout)
        context("/api/prayer_requests", this::requests)
        context("/api/prayer_tags", this::tags)
        context("/api/add_prayer", this::add)
        context("/api/edit_prayer", this::edit)
        context("/api/delete_prayer", this::delete)
        context("/api/prayer_action", this::action)
        context("/api/prayer_comments", this::comments)
        context("/api/add_comment", this::addComment)
    }

    /**
     * Unlike a real sign-in service, no password or token is asked for: any non-blank name signs
     * in. A name that matches a known user's name, ignoring case, gets that user's id. A new name
     * gets the highest numeric id plus one.
     */
    @Synchronized
    private fun login(form: Map<String, String>): JsonObject {
        val name = form["name"].orEmpty().trim()
        if (name.isEmpty()) return failure("name missing")
        val id = users.entries.firstOrNull { it.value.equals(name, ignoreCase = true) }?.key
            ?: ((users.keys.maxOfOrNull { it.toInt() } ?: 0) + 1).toString().also { users[it] = name }
        signedIn.add(id)
        return user(id)
    }

    @Synchronized
    private fun logout(form: Map<String, String>): JsonObject {
        val id = form["user_id"].orEmpty()
        if (!signedIn.remove(id)) return failure("not signed in")
        return user(id)
    }

    /** All requests, or the user's own when my_prayer is "1", newest first, with the user's marks. */
    @Synchronized
    private fun requests(form: Map<String, String>): JsonObject {
        val userId = form["user_id"].orEmpty()
        val list = JsonArray()
        posts.filter { form["my_prayer"] != "1" || it.userId == userId }.reversed().forEach { list.add(json(it, userId)) }
        return success(list)
    }

    private fun tags(form: Map<String, String>): JsonObject {
        val list = JsonArray()
        tags.forEach { list.add(it) }
        return success(list)
    }

    @Synchronized
    private fun add(form: Map<String, String>): JsonObject {
        val userId = form["user_id"].orEmpty()
        if (userId !in signedIn) return failure("not signed in")
        val text = form["post_text"].orEmpty().trim()
        if (text.isEmpty()) return failure("post_text missing")
        val id = ((posts.maxOfOrNull { it.id.toInt() } ?: 0) + 1).toString()
        val post = Post(id, userId, text, knownTags(form["tags_ids"]), now(), 0, HashSet(), HashSet())
        posts.add(post)
        return success(json(post, userId))
    }

    @Synchronized
    private fun edit(form: Map<String, String>): JsonObject {
        val userId = form["user_id"].orEmpty()
        val post = own(form) ?: return failure("no such request of this user")
        val text = form["post_text"].orEmpty().trim()
        if (text.isEmpty()) return failure("post_text missing")
        post.text = text
        post.tags = knownTags(form["tags_ids"])
        post.edited = 1
        return success(json(post, userId))
    }

    @Synchronized
    private fun delete(form: Map<String, String>): JsonObject {
        val post = own(form) ?: return failure("no such request of this user")
        posts.remove(post)
        comments.removeAll { it.postId == post.id }
        return JsonObject().apply { addProperty("result", "1") }
    }

    /** Turns the user's amen or praying on the request on or off. */
    @Synchronized
    private fun action(form: Map<String, String>): JsonObject {
        val userId = form["user_id"].orEmpty()
        if (userId !in signedIn) return failure("not signed in")
        val post = posts.firstOrNull { it.id == form["post_id"] } ?: return failure("no such request")
        val marks = when (form["type"]) {
            "amen" -> post.amen
            "praying" -> post.praying
            else -> return failure("unknown type")
        }
        if (!marks.remove(userId)) marks.add(userId)
        return success(json(post, userId))
    }

    @Synchronized
    private fun comments(form: Map<String, String>): JsonObject {
        val list = JsonArray()
        comments.filter { it.postId == form["post_id"] }.forEach { comment ->
            list.add(JsonObject().apply {
                addProperty("comment_id", comment.id)
                addProperty("post_id", comment.postId)
                addProperty("user_id", comment.userId)
                addProperty("name", users[comment.userId].orEmpty())
                addProperty("comment_text", comment.text)
                addProperty("time_of_post_status", comment.time)
            })
        }
        return success(list)
    }

    @Synchronized
    private fun addComment(form: Map<String, String>): JsonObject {
        val userId = form["user_id"].orEmpty()
        if (userId !in signedIn) return failure("not signed in")
        val post = posts.firstOrNull { it.id == form["post_id"] } ?: return failure("no such request")
        val text = form["comment_text"].orEmpty().trim()
        if (text.isEmpty()) return failure("comment_text missing")
        val id = ((comments.maxOfOrNull { it.id.toInt() } ?: 0) + 1).toString()
        comments.add(Comment(id, post.id, userId, text, now()))
        return success(json(post, userId))
    }

    private fun own(form: Map<String, String>): Post? {
        val userId = form["user_id"].orEmpty()
        if (userId !in signedIn) return null
        return posts.firstOrNull { it.id == form["post_id"] && it.userId == userId }
    }

    /** The asked tag ids that exist, in the asked order. */
    private fun knownTags(ids: String?): String {
        val known = tags.map { it.get("tag_id").asString }.toSet()
        return ids.orEmpty().split(",").map { it.trim() }.filter { it in known }.distinct().joinToString(",")
    }

    private fun json(post: Post, userId: String) = JsonObject().apply {
        addProperty("post_id", post.id)
        addProperty("user_id", post.userId)
        addProperty("name", users[post.userId].orEmpty())
        addProperty("time_of_post_status", post.time)
        addProperty("count_of_amen", post.amen.size)
        addProperty("count_of_praying", post.praying.size)
        addProperty("count_of_command", comments.count { it.postId == post.id })
        addProperty("post_text", post.text)
        addProperty("tags_ids", post.tags)
        addProperty("edit_status", post.edited)
        addProperty("amen_status", if (userId in post.amen) 1 else 0)
        addProperty("praying_status", if (userId in post.praying) 1 else 0)
    }

    private fun user(id: String) = JsonObject().apply {
        addProperty("result", "1")
        add("data", JsonObject().apply {
            addProperty("user_id", id)
            addProperty("name", users[id])
        })
    }

    private fun now() = SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.ENGLISH).format(Date())

    private fun success(data: com.google.gson.JsonElement) = JsonObject().apply {
        addProperty("result", "1")
        add("data", data)
    }

    private fun failure(message: String) = JsonObject().apply {
        addProperty("result", "0")
        addProperty("message", message)
    }
}
