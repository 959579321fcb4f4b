/*
 * Downloads one page of a subreddit's JSON listing, keeps the image posts that have previews, and
 * appends them to the shared post list on the main thread. The request URL is built from the
 * BASE_URL preference, the sub name stored for `page` in `subsMap`, and any saved "after" token.
 * The "after" token from the response is stored back, so the next call for the same page continues
 * the listing. Each child post is filtered and mapped to a `Post` on whatever dispatcher the
 * caller runs on. Only the list and adapter updates switch to `Dispatchers.Main`, and
 * `completedLoads` is bumped last.
 */
package app.ui

import com.cyletia.arthurl.mobooru.Main.LoadMorePhotos
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL
import java.util.ArrayList
import java.util.Scanner

class FetchPostsCoroutine(private val loadMorePhotos: LoadMorePhotos, private val page: Int, private val pageCounter: Ref.IntRef){
    suspend fun fetchPosts(){
        var childrenList = JSONArray()
        val children = StringBuilder()
        val newPosts = ArrayList<Post>()
        var line: String
        try {
            // A missing `subsMap` entry throws here and is caught below, so that call adds no
            // posts.
            var url = "${loadMorePhotos.main.prefs.getString("BASE_URL", "https://www.reddit.com")}/${loadMorePhotos.main.subsMap[page]!!.subName}/.json"
            // Appending the saved token asks for the items after the ones already loaded for this
            // page.
            if (loadMorePhotos.main.afterTokens.containsKey(page))
                url += "?after=${loadMorePhotos.main.afterTokens[page]!!}"
            loadMorePhotos.main.url = URL(url)
            val inStream = loadMorePhotos.main.url.openStream()
            val sc = Scanner(inStream)
            // The body is read line by line with the line breaks dropped, which JSON parsing does
            // not need.
            while (sc.hasNext()) {
                line = sc.nextLine()
                children.append(line)
            }
            sc.close()
            val json = JSONObject(children.toString())
            val obj = json.getJSONObject("data")
            childrenList = obj.getJSONArray("children")
            // The token and `pageCounter` are updated only after the response parsed successfully.
            loadMorePhotos.main.afterTokens[page] = obj.getString(
                "after"
            )
            pageCounter.element++
        } catch (e: Exception) {
            e.printStackTrace()
        }

        for (i in 0 until childrenList.length()) {
            // The per-child try means one malformed child is skipped without losing the others.
            try {
                val jsonData = (childrenList.get(i) as JSONObject).get("data") as JSONObject
                val dataUrl = jsonData.getString("url")
                val p = dataUrl.split(".")
                // Only URLs whose last dot-separated part is exactly "png" or "jpg" pass; a URL
                // ending in "abc.jpeg" is rejected.
                if (p.size > 1 && (p.last() == "png" || p.last() == "jpg")) {
                    if (!jsonData.isNull("preview")) {
                        val newPost = Post()
                        newPost.isNsfw = jsonData.getBoolean("over_18")
                        // NSFW posts are kept only when `showNsfw` is true, and non-NSFW posts are
                        // always kept.
                        if (newPost.isNsfw == loadMorePhotos.main.showNsfw || !newPost.isNsfw) {
                            newPost.score =
                                CountFormatter.formatCount(jsonData.getString("score").toInt())
                            newPost.permalink =
                                "https://reddit.com" + jsonData.getString("permalink")
                            newPost.description = jsonData.getString("subreddit_name_prefixed")
                            newPost.title = jsonData.getString("title").replace("&amp;", "&")
                            newPost.url = dataUrl
                            val preview = jsonData.getJSONObject("preview")
                            val images = preview.getJSONArray("images")
                            val imagesList = images.get(0) as JSONObject
                            val resolutions = imagesList.getJSONArray("resolutions")
                            // The middle resolution is picked: 5 entries give index 2, and 4
                            // entries also give index 2. An empty array throws and skips the post.
                            val resArray = resolutions[resolutions.length() / 2] as JSONObject
                            newPost.height = resArray.getInt("height")
                            newPost.width = resArray.getInt("width")
                            // For example, 320 high by 640 wide gives a ratio of 0.5.
                            newPost.ratio = newPost.height.toDouble() / newPost.width.toDouble()
                            newPost.imageUrl = resArray.getString("url").replace("&amp;", "&")
                            newPosts.add(newPost)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The shared list and adapter back a view, so they are changed on the main thread.
        withContext(Dispatchers.Main) {
            loadMorePhotos.main.posts.addAll(newPosts)
            loadMorePhotos.main.dataAdapter!!.posts = loadMorePhotos.main.posts
            loadMorePhotos.main.dataAdapter!!.notifyDataSetChanged()
        }
        loadMorePhotos.completedLoads.incrementAndGet()
    }
}
