// Stand-in for the listing server that FetchPostsCoroutine reads: a small HTTP server on loopback
// that serves `/<sub>/.json[?after=<name>]` in the listing's own shape from a posts file the user
// gives, and the plain files beside that file (the preview images).
package stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * postsFile holds a JSON object of sub name (like "r/pics") to its posts, newest first; a page has
 * pageSize of them, and its `after` is the name of its last post (null on the last page; an
 * unknown token gives an empty page). "{host}" in the posts file stands for this server's address.
 */
class ListingServer(private val postsFile: File, private val pageSize: Int) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl = "http://${server.address.address.hostAddress}:${server.address.port}"
    /** Each request's path and query, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    init {
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI
            requests.add(uri.toString())
            val body = if (uri.path.endsWith("/.json")) listing(uri.path.removeSuffix("/.json").trimStart('/'), uri.query)
            else File(postsFile.parentFile, uri.path).takeIf { it.isFile }?.readBytes()
            if (body == null) exchange.sendResponseHeaders(404, -1)
            else {
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            exchange.close()
        }
        server.start()
    }

    private fun listing(sub: String, query: String?): ByteArray {
        val posts = JSONObject(postsFile.readText().replace("{host}", baseUrl)).optJSONArray(sub) ?: JSONArray()
        val names = (0 until posts.length()).map { posts.getJSONObject(it).optString("name") }
        // A query other than a bare after=<name>, such as one that also has limit, gives an empty
        // page; the real listing reads such parameters.
        val start = query?.removePrefix("after=")?.let { names.indexOf(it) + 1 }?.takeIf { it > 0 }
            ?: if (query == null) 0 else posts.length()
        val end = minOf(start + pageSize, posts.length())
        val children = JSONArray()
        for (i in start until end) children.put(JSONObject().put("kind", "t3").put("data", posts.getJSONObject(i)))
        val after = if (end < posts.length()) names[end - 1] else JSONObject.NULL
        return JSONObject().put("kind", "Listing")
            .put("data", JSONObject().put("after", after).put("children", children)).toString().toByteArray()
    }

    override fun close() = server.stop(0)
}
