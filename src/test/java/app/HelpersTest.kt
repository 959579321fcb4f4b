/*
 * Robolectric tests of small helpers: TextHelper's string building, CountFormatter's suffixes,
 * SubEntry ordering, and the Gson type tokens. Each asserts exact output, so any change to
 * spacing, suffixes or case handling in those helpers shows up here.
 */
package app

import android.net.Uri
import android.util.Xml
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.text.TextHelper
import app.ui.CountFormatter
import app.ui.SubEntry
import app.ui.common.base.ParentEntry
import com.cyletia.arthurl.mobooru.ArrayListTypeToken
import com.cyletia.arthurl.mobooru.IntSetTypeToken
import com.cyletia.arthurl.mobooru.MapTypeToken
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.StringReader

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun textHelperCalls() {
        assertEquals(11f, TextHelper.scaleAndOffset(5f, 1f, 2f, 3f))
        val view = RecyclerView(RuntimeEnvironment.getApplication())
        // Read by reflection, so the expected text follows whatever RecyclerView reports for this
        // view.
        val label = ReflectionHelpers.callInstanceMethod<String>(view, "exceptionLabel")
        assertEquals("held$label", TextHelper.appendLabel(view, StringBuilder("held")))
        val sent = ArrayList<String>()
        // The callback is expected to receive the joined text exactly once.
        TextHelper.sendText("a", "b") { sent.add(it) }
        assertEquals(listOf("ab"), sent)
        val fragment = Fragment()
        assertEquals(listOf("n5", "u:x://y", "[$fragment]", "ab", "abc"), listOf(TextHelper.concatInt("n", 5),
            TextHelper.concatUri("u:", Uri.parse("x://y")), TextHelper.concatFragment("[", fragment, "]"),
            TextHelper.concatPair("a", "b"), TextHelper.concatTriple("a", "b", "c")))
        assertEquals("012", TextHelper.appendPair(StringBuilder("0"), "1", "2"))
        // next() moves onto <a/> so positionDescription describes a real position.
        val parser = Xml.newPullParser().apply { setInput(StringReader("<a/>")); next() }
        assertEquals("at ${parser.positionDescription}!", TextHelper.appendPositionDescription(parser, StringBuilder("at "), "!"))
        assertEquals("xy", TextHelper.newBuilder("x").append("y").toString())
    }

    @Test
    fun countFormatterRanges() {
        // Each result ends in a space: 999 stays plain, 1500 gives 1.5k, 2,500,000 gives 2.5M.
        assertEquals(listOf("999 ", "1.5k ", "2.5M "), listOf(999, 1500, 2_500_000).map { CountFormatter.formatCount(it) })
    }

    @Test
    fun subEntriesOrderByNameAndOnlyTheShortConstructorLowercases() {
        val b = SubEntry("r/B", 0)
        // r/a sorts before r/B, and r/B equals r/b, so the two-argument constructor lowercases the
        // name.
        assertEquals(listOf(-1, 1, 0), listOf(SubEntry("r/a", 0).compareTo(b), b.compareTo(SubEntry("r/a", 0)), b.compareTo(SubEntry("r/b", 0))))
        // Built with the long constructor, r/B keeps its case and sorts before r/a, as 'B'
        // precedes 'a'.
        assertEquals(-1, SubEntry("r/B", 0, 0, false, true, true, "").compareTo(SubEntry("r/a", 0)))
    }

    @Test
    fun typeTokensReadTheirGenericTypesBack() {
        val gson = Gson()
        // The key arrives as the string "0" and comes back as Int 0 through the token.
        val subs: Map<Int?, SubEntry?> = gson.fromJson("""{"0":{"subName":"r/pics"}}""", MapTypeToken().type)
        assertEquals("r/pics", subs[0]!!.subName)
        assertEquals(setOf(1, 2), gson.fromJson<Set<Int?>>("[1,2]", IntSetTypeToken().type))
        assertTrue(gson.fromJson<ArrayList<ParentEntry?>>("[{}]", ArrayListTypeToken().type).single() is ParentEntry)
    }
}
