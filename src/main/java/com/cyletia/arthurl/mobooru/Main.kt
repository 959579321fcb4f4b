/*
 * Main activity: reads theme, fullscreen, title and NSFW settings from the default
 * SharedPreferences, binds a PostAdapter over posts to the staggered grid, and starts the first
 * load on a plain thread. Later loads go through reload, which clears posts and afterTokens and
 * runs LoadMorePhotos in an AsyncTask. LoadMorePhotos fetches the keys of subsMap in turn and
 * shows DialogOpener when pageCounter stays 0.
 */
package com.cyletia.arthurl.mobooru

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.ui.EndlessScrollListener
import app.ui.FetchPostsCoroutine
import app.ui.HelpButtonListener
import app.ui.HideProgressTask
import app.ui.Post
import app.ui.PostAdapter
import app.ui.StartAnimationTask
import app.ui.SubEntry
import com.etsy.android.grid.StaggeredGridView
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

class Main : AppCompatActivity() {
    lateinit var prefs: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    /**
     * Keys are the slots SubSelector saves, 0..n-1; a null key is skipped when loading.
     */
    var subsMap: Map<Int?, SubEntry?> = emptyMap()
    val afterTokens = HashMap<Int, String>()
    lateinit var url: URL
    /**
     * The same list object the adapter shows; reload clears it in place instead of replacing it.
     */
    val posts = ArrayList<Post>()
    var dataAdapter: PostAdapter? = null
    var showNsfw = false
    val relaunchTarget: Class<Main> = Main::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // Preferences are read and the theme set before super.onCreate, so the chosen theme
        // reaches every view this activity inflates.
        prefs = PreferenceManager.getDefaultSharedPreferences(baseContext)
        editor = prefs.edit()
        setTheme(if (prefs.getBoolean("DARK_MODE", false)) R.style.AppThemeDark else R.style.AppThemeLight)
        super.onCreate(savedInstanceState)
        if (prefs.getBoolean("FULLSCREEN", false))
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.main)
        subsMap = savedSubs(prefs, resources)
        showNsfw = prefs.getBoolean("SHOW_NSFW", false)
        // Titles default to shown and NSFW posts to hidden when the keys were never stored.
        dataAdapter = PostAdapter(this, R.layout.post_row, posts, showNsfw, prefs.getBoolean("SHOW_TITLES", true))
        val grid = findViewById<StaggeredGridView>(R.id.grid)
        grid.setAdapter(dataAdapter)
        grid.setOnScrollListener(MainEndlessScroll(this))
        findViewById<View>(R.id.help_button).setOnClickListener(HelpButtonListener(MainHelpLauncher(this)))
        findViewById<View>(R.id.subs_button).setOnClickListener {
            startActivityForResult(Intent(this, SubSelector::class.java), 0)
        }
        // The code 0, 1 or 2 picks which of the three settings SettingToggleListener flips.
        findViewById<View>(R.id.fullscreen_button).setOnClickListener(SettingToggleListener(0, this))
        findViewById<View>(R.id.titles_button).setOnClickListener(SettingToggleListener(1, this))
        findViewById<View>(R.id.dark_button).setOnClickListener(SettingToggleListener(2, this))
        val nsfwSwitch = findViewById<SwitchCompat>(R.id.nsfw_switch)
        nsfwSwitch.isChecked = showNsfw
        nsfwSwitch.setOnClickListener(NsfwToggleListener(this, nsfwSwitch))
        // A plain thread rather than LoadTask, so onCreate returns at once; MainIndexingHandler
        // posts the animation and its end back to the UI thread.
        Thread(MainIndexingHandler(this)).start()
    }

    /** Back from the sub selector: its choice is what loads now. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads whatever the result code, so backing out of the selector also loads what it last
        // saved.
        reload()
    }

    fun getProgressView(): View = findViewById(R.id.progress)

    fun relaunch(target: Class<*>) = startActivity(Intent(this, target))

    fun reload() {
        subsMap = savedSubs(prefs, resources)
        posts.clear()
        afterTokens.clear()
        dataAdapter!!.notifyDataSetChanged()
        executeTask(LoadTask(), arrayOf())
    }

    class MainEndlessScroll(@JvmField val main: Main) : EndlessScrollListener()

    class MainHelpLauncher(@JvmField val main: Main)

    /** Fades the progress view on and off until it is hidden. */
    class ProgressFadeAnimation : AlphaAnimation(0.2f, 1f) {
        init {
            duration = 600
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    }

    /** The first load, run off the main thread. */
    class MainIndexingHandler(@JvmField val main: Main) : Runnable {
        /**
         * The hide is posted only after LoadMorePhotos returns, since that call blocks this thread
         * until every fetch is done.
         */
        override fun run() {
            main.runOnUiThread(StartAnimationTask(this, ProgressFadeAnimation()))
            main.LoadMorePhotos().run()
            main.runOnUiThread(HideProgressTask(this))
        }
    }

    inner class LoadTask : AsyncTask<Void, Void, Unit>() {
        override fun doInBackground(vararg params: Void?) = LoadMorePhotos().run()
    }

    /** Loads the next page of every sub in subsMap, one after another, as they share url. */
    inner class LoadMorePhotos {
        val main get() = this@Main
        val completedLoads = AtomicInteger()

        fun run() {
            val pageCounter = Ref.IntRef()
            val pages = subsMap.keys.filterNotNull()
            // runBlocking holds this background thread; each fetch is awaited in the loop before
            // the next starts.
            runBlocking {
                for (page in pages) FetchPostsCoroutine(this@LoadMorePhotos, page, pageCounter).fetchPosts()
            }
            // A run that left pageCounter at 0, such as one against a closed server, ends in the
            // failure dialog on the UI thread.
            if (pageCounter.element == 0) runOnUiThread(DialogOpener(main))
        }
    }

    companion object {
        @JvmStatic
        fun executeTask(task: LoadTask, params: Array<Void?>) {
            task.execute(*params)
        }

        /** The subs that SubSelector saved, or else the first of the shipped list. */
        fun savedSubs(prefs: SharedPreferences, resources: Resources): Map<Int?, SubEntry?> =
            prefs.getString("SUBS_MAP", null)?.let { Gson().fromJson(it, MapTypeToken().type) }
                ?: mapOf(0 to SubEntry(resources.getStringArray(R.array.subs)[0], 0))
    }
}
