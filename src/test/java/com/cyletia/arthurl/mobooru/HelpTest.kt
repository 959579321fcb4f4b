/*
 * Opens Help from Main's help button and checks the pager's three pages: background colour,
 * picture, and the description's fade during a drag, then that the snackbar action finishes the
 * activity. A second test expects HelpPageFragment to throw without a page argument.
 */
package com.cyletia.arthurl.mobooru

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import app.ui.HelpPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpTest : AppTest() {
    @Test
    fun helpButtonOpensThreePagesThatTransformAndCloseOnDone() {
        serve(mapOf("r/pics" to listOf(post("a"))))
        val main = loaded(start().get())
        main.findViewById<View>(R.id.help_button).performClick()
        // The intent the click started is replayed into a new Help activity, since Robolectric
        // does not launch it.
        val help = Robolectric.buildActivity(Help::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val pager = help.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(3, pager.adapter!!.count)
        val pictures = ArrayList<Int>()
        for (item in 0..2) {
            pager.setCurrentItem(item, false)
            // Pages are created lazily, so each is awaited by its tag after being selected.
            idleUntil { page(pager, item) != null }
            val page = page(pager, item)!!
            assertEquals(0xffffffff.toInt(), (page.findViewById<View>(R.id.intro_background).background as ColorDrawable).color)
            pictures.add(shadowOf(page.findViewById<ImageView>(R.id.imageView).drawable).createdFromResId)
        }
        assertEquals(listOf(R.drawable.help_1, R.drawable.help_2, R.drawable.help_3), pictures)

        val description = page(pager, 2)!!.findViewById<View>(R.id.description)
        assertEquals(1f, description.alpha)
        pager.beginFakeDrag()
        pager.fakeDragBy(pager.width / 4f) // page 2 moves to position 0.25
        // At position 0.25 the description is expected to fade to 1 − 0.25 = 0.75 and lift to
        // width × 0.25 / 2 + 1.
        assertEquals(0.75f, description.alpha, 0.02f)
        assertEquals(pager.width * 0.25f / 2 + 1, description.translationZ, 2f)

        help.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(help.isFinishing)
    }

    private fun page(pager: ViewPager, item: Int): View? =
        (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.tag == item }

    @Test
    fun pageFragmentNeedsItsPageArgument() {
        val fragment = HelpPageFragment()
        fragment.arguments = Bundle()
        assertThrows("Fragment must contain a \"page\" argument!", RuntimeException::class.java) { fragment.onCreate(null) }
    }
}
