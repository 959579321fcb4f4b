/*
 * Base of the Robolectric tests: a test writes posts as JSON, serves them through ListingServer
 * and stores its address under BASE_URL, then starts Main. AsyncTasks run on a one-thread pool
 * that finishTasks drains, and idleUntil advances the main looper in small steps while background
 * threads work; loaded and rows read the screen once loading is done.
 */
package com.cyletia.arthurl.mobooru

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import com.etsy.android.grid.StaggeredGridView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPausedAsyncTask
import stubs.ListingServer
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** Runs the app under Robolectric against the listing stand-in, serving posts that the test writes. */
abstract class AppTest {
    @get:Rule
    val folder = TemporaryFolder()
    lateinit var server: ListingServer
    val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    fun serve(subs: Map<String, List<JSONObject>>, pageSize: Int = 25) =
        serve(folder.newFile().apply { writeText(JSONObject(subs.mapValues { JSONArray(it.value) }).toString()) }, pageSize)

    /** Starts the listing stand-in on the posts file and points the app's BASE_URL setting at it. */
    fun serve(posts: File, pageSize: Int = 25) {
        server = ListingServer(posts, pageSize)
        // commit, not apply, so the address is stored before Main reads it.
        prefs.edit().putString("BASE_URL", server.baseUrl).commit()
    }

    /** The app's AsyncTasks run here, so that none outlives its test. */
    private val tasks = ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, LinkedBlockingQueue())

    @Before
    fun runTasksHere() = ShadowPausedAsyncTask.overrideExecutor(tasks)

    @After
    fun finishTasks() {
        // Waits for running and queued tasks alike, then closes the server only if this test
        // started one.
        idleUntil { tasks.activeCount == 0 && tasks.queue.isEmpty() }
        if (::server.isInitialized) server.close()
    }

    fun start(): ActivityController<Main> = Robolectric.buildActivity(Main::class.java).setup()

    fun idleUntil(done: () -> Boolean) {
        // Up to 1000 rounds; each advances the looper clock 10 ms and sleeps 5 ms so background
        // threads progress.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(5)
        }
        fail("timed out")
    }

    /** Waits until the first load has ended and the progress view is gone. */
    fun loaded(main: Main): Main = main.also {
        idleUntil { it.getProgressView().visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // lets the grid lay out its rows
    }

    /** Each grid row on screen as "title|sub|score". */
    fun rows(main: Main): List<String> {
        val grid = main.findViewById<StaggeredGridView>(R.id.grid)
        return (0 until grid.childCount).map { grid.getChildAt(it) }.map { row ->
            listOf(R.id.title, R.id.description, R.id.score).joinToString("|") { row.findViewById<TextView>(it).text }
        }
    }

    companion object {
        fun post(name: String, sub: String = "r/pics", url: String = "{host}/$name.jpg", score: Int = 1,
                 nsfw: Boolean = false, title: String = "title $name", preview: Boolean = true): JSONObject {
            // Three resolutions, widths 108, 216 and 320, each three quarters as high: 216 gives
            // 162.
            val resolution = { w: Int -> JSONObject().put("url", "{host}/$name.png").put("width", w).put("height", w * 3 / 4) }
            // name becomes t3_<name>, the value MainTest later sees in after=t3_b.
            return JSONObject().put("name", "t3_$name").put("url", url).put("over_18", nsfw).put("score", score)
                .put("permalink", "/$sub/comments/$name").put("subreddit_name_prefixed", sub).put("title", title)
                .put("preview", if (preview) JSONObject().put("images", JSONArray().put(JSONObject()
                    .put("resolutions", JSONArray(listOf(resolution(108), resolution(216), resolution(320)))))) else JSONObject.NULL)
        }
    }
}
