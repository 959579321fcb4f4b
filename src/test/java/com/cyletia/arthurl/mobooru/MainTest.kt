/*
 * Feature tests of Main against served posts: which posts reach the grid, paging, the scroll
 * listener's counters, the failed-load dialog, the settings and NSFW toggles, and the sub selector
 * round trip. Each builds JSON with post(), starts Main and waits through loaded or idleUntil
 * before checking rows, preferences or the next started activity.
 */
package com.cyletia.arthurl.mobooru

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import androidx.appcompat.widget.SwitchCompat
import app.ui.EndlessScrollListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTest : AppTest() {
    @Test
    fun browseShowsOnlyImagePostsWithPreviews() {
        // Only a and b are expected: gif by its extension, nopreview with a null preview, nsfw
        // while SHOW_NSFW is off, and malformed with no resolutions are all left out.
        serve(mapOf("r/pics" to listOf(
            post("a", score = 1500), post("b", url = "{host}/b.png", title = "t".repeat(40)), post("gif", url = "{host}/gif.gif"),
            post("nopreview", preview = false), post("nsfw", nsfw = true),
            post("malformed").apply { getJSONObject("preview").getJSONArray("images").getJSONObject(0).put("resolutions", org.json.JSONArray()) })))
        val main = loaded(start().get())
        // Example: score 1500 shows as "1.5k "; the 40-character title is cut to 30 characters
        // plus an ellipsis.
        assertEquals(listOf("title a|r/pics|1.5k ", "t".repeat(30) + "…|r/pics|1 "), rows(main))
        assertEquals("indexing complete", ShadowToast.getTextOfLatestToast())
        assertTrue(main.getProgressView().animation is Main.ProgressFadeAnimation)
        assertEquals(216, main.posts[0].width) // the middle of three preview sizes
        // The first request is the sub's listing with no after token.
        assertEquals("/r/pics/.json", server.requests[0])
    }

    @Test
    fun nsfwPostsStayWhenShown() {
        prefs.edit().putBoolean("SHOW_NSFW", true).commit()
        serve(mapOf("r/pics" to listOf(post("nsfw", nsfw = true))))
        assertEquals(listOf("title nsfw|r/pics|1 "), rows(loaded(start().get())))
    }

    @Test
    fun scrollingToTheEndAppendsTheNextPage() {
        // pageSize 2 splits three posts into two pages; the first page's last name, t3_b, becomes
        // the after token.
        serve(mapOf("r/pics" to listOf(post("a"), post("b"), post("c"))), pageSize = 2)
        val main = loaded(start().get())
        idleUntil { main.posts.size == 3 }
        assertTrue(server.requests.contains("/r/pics/.json?after=t3_b"))
        assertEquals(3, rows(main).size)
    }

    @Test
    fun scrollListenerRestartsOnShrinkAndLoadsNearTheEnd() {
        serve(mapOf("r/pics" to listOf(post("a"))))
        val main = loaded(start().get())
        val scroll: EndlessScrollListener = Main.MainEndlessScroll(main)
        val grid = ListView(main)
        // First call with 30 rows: page goes to 1, previousTotal to 30, and loading ends.
        scroll.onScroll(grid, 0, 5, 30)
        assertEquals(listOf(1, 30, false), listOf(scroll.page, scroll.previousTotal, scroll.loading))
        scroll.onScroll(grid, 14, 5, 30)
        assertFalse(scroll.loading) // 25 rows below 14 + 10: not yet
        // At 15: 30 − 5 = 25 is no more than 15 + 10, so the next page is requested.
        scroll.onScroll(grid, 15, 5, 30)
        assertTrue(scroll.loading)
        // A total below previousTotal counts as a reset: page 0, previousTotal 0, loading true.
        scroll.onScroll(grid, 0, 0, 0)
        assertEquals(listOf(0, 0, true), listOf(scroll.page, scroll.previousTotal, scroll.loading))
    }

    @Test
    fun failedLoadOpensDialogWhoseDismissalReloads() {
        serve(mapOf("r/pics" to listOf(post("a"))))
        // Closing before start makes the first load fail, so the dialog comes up.
        server.close()
        val main = loaded(start().get())
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.load_failed), shadowOf(dialog).title)
        // A fresh server is up before Cancel, so the reload that follows the dismissal succeeds.
        serve(mapOf("r/pics" to listOf(post("a"))))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { main.posts.size == 1 }
    }

    @Test
    fun failedFetchesStillCountAsCompletedLoads() {
        serve(emptyMap())
        val main = loaded(start().get())
        server.close()
        main.subsMap = mapOf(0 to app.ui.SubEntry("r/pics", 0), 1 to app.ui.SubEntry("r/aww", 0))
        val load = main.LoadMorePhotos()
        // run() blocks until the fetches end and posts to the UI thread, so it runs on its own
        // thread while idleUntil drives the looper.
        Thread { load.run() }.start()
        idleUntil { load.completedLoads.get() == 2 }
    }

    @Test
    fun settingsButtonsFlipTheirKeyAndRecreate() {
        serve(mapOf("r/pics" to listOf(post("a"))))
        val controller = start()
        // Each click recreates the activity, so the next button is pressed on the new instance
        // from the controller.
        for ((button, key) in listOf(R.id.fullscreen_button to "FULLSCREEN", R.id.titles_button to "SHOW_TITLES", R.id.dark_button to "DARK_MODE")) {
            val before = loaded(controller.get())
            before.findViewById<View>(button).performClick()
            idleUntil { controller.get() !== before }
            // SHOW_TITLES defaults to on, so one click should leave it false, while FULLSCREEN and
            // DARK_MODE should become true.
            assertTrue(key, prefs.getBoolean(key, false) != (key == "SHOW_TITLES"))
        }
        val main = loaded(controller.get())
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        // With titles off, a freshly built row hides its title view.
        assertEquals(View.GONE, main.findViewById<View>(R.id.grid).let { main.dataAdapter!!.getView(0, null, it as android.view.ViewGroup) }.findViewById<View>(R.id.title).visibility)
        val light = TypedValue().also { main.theme.resolveAttribute(androidx.appcompat.R.attr.isLightTheme, it, true) }
        assertEquals(0, light.data)
    }

    /**
     * Stores the starting switch state, starts Main and taps the switch once; the caller handles
     * what the tap opens.
     */
    private fun toggleNsfw(stored: Boolean): Pair<Main, SwitchCompat> {
        prefs.edit().putBoolean("SHOW_NSFW", stored).commit()
        serve(mapOf("r/pics" to listOf(post("a"))))
        val main = loaded(start().get())
        val switch = main.findViewById<SwitchCompat>(R.id.nsfw_switch)
        assertEquals(stored, switch.isChecked)
        switch.performClick()
        return main to switch
    }

    private fun assertRelaunched(main: Main) {
        assertTrue(main.isFinishing)
        assertEquals(Main::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun nsfwSwitchOnAsksAndYesStoresAndRelaunches() {
        val (main, switch) = toggleNsfw(false)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idleUntil { true } just runs one round of looper time so posted work settles.
        idleUntil { true }
        assertTrue(prefs.getBoolean("SHOW_NSFW", false))
        assertRelaunched(main)
        assertTrue(switch.isChecked)
    }

    @Test
    fun nsfwSwitchNoTurnsItBackOff() {
        val (main, switch) = toggleNsfw(false)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { true }
        assertFalse(prefs.getBoolean("SHOW_NSFW", true))
        assertFalse(switch.isChecked || main.isFinishing)
    }

    @Test
    fun nsfwSwitchOffStoresAndRelaunchesAtOnce() {
        // Turning it off goes straight through: no dialog is clicked before the checks.
        val (main, _) = toggleNsfw(true)
        assertFalse(prefs.getBoolean("SHOW_NSFW", true))
        assertRelaunched(main)
    }

    @Test
    fun pickedSubsAreWhatMainLoads() {
        serve(mapOf("r/pics" to listOf(post("a")), "r/aww" to listOf(post("b", sub = "r/aww"))))
        val main = loaded(start().get())
        main.findViewById<View>(R.id.subs_button).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val selector = Robolectric.buildActivity(SubSelector::class.java, intent).setup().get()
        // Ticks r/aww at position 1, then unticks position 0, which starts ticked as the default
        // sub; idling lets each posted refresh run.
        for (position in listOf(1, 0)) {
            selector.listView.performItemClick(null, position, 0)
            idleUntil { true }
        }
        selector.findViewById<View>(R.id.save_button).performClick()
        assertEquals("Saved: \n\n r/aww", ShadowToast.getTextOfLatestToast())
        // The result code is CANCELED, yet onActivityResult still reloads from the saved SUBS_MAP.
        shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, Intent())
        idleUntil { main.posts.map { it.title } == listOf("title b") }
        // A new selector reads the saved choice back: only position 1 ticked.
        val again = Robolectric.buildActivity(SubSelector::class.java).setup().get().listView
        assertEquals(listOf(false, true), listOf(0, 1).map { again.isItemChecked(it) })
    }
}
