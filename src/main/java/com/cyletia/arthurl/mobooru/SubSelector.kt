/*
 * Builds one SubEntry per name in R.array.subs, ticking those whose names appear among
 * Main.savedSubs, and shows them in a multiple-choice list. Item clicks flip the entry's selected
 * flag and post SubSelectorRefresher; refreshList copies every flag onto the list's checked
 * states. updateSubs writes the ticked entries as SUBS_MAP JSON, the key Main.savedSubs reads.
 */
package com.cyletia.arthurl.mobooru

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.ui.SavedSubsClickListener
import app.ui.SubEntry
import app.ui.SubSelectorRefresher
import com.google.gson.Gson

/**
 * Lists the shipped subs with the saved ones ticked; a tap flips one and saves the choice for Main.
 */
class SubSelector : AppCompatActivity() {
    @JvmField
    val entryList = SubEntryList()
    lateinit var listView: ListView
    lateinit var prefs: SharedPreferences

    class SubEntryList {
        @JvmField
        val entries = ArrayList<SubEntry>()
    }

    inner class SubSelectorRefreshHandler : AdapterView.OnItemClickListener {
        @JvmField
        val subSelector = this@SubSelector

        override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
            // Flipped on the entry, not read from the view; the refresh is posted so it runs after
            // this click has been handled.
            entryList.entries[position].selected = !entryList.entries[position].selected
            parent.post(SubSelectorRefresher(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = PreferenceManager.getDefaultSharedPreferences(baseContext)
        setTheme(if (prefs.getBoolean("DARK_MODE", false)) R.style.AppThemeDark else R.style.AppThemeLight)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sub_selector)
        // Matching is by subName only, so saved slot numbers play no part here.
        val saved = Main.savedSubs(prefs, resources).values.map { it?.subName }
        for (name in resources.getStringArray(R.array.subs)) {
            val entry = SubEntry(name, 0)
            entry.selected = entry.subName in saved
            entryList.entries.add(entry)
        }
        listView = findViewById(R.id.sub_list)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_multiple_choice, entryList.entries.map { it.subName })
        listView.onItemClickListener = SubSelectorRefreshHandler()
        findViewById<View>(R.id.save_button).setOnClickListener(SavedSubsClickListener(this))
        // Applies the ticks taken from the saved subs to the freshly built list.
        refreshList()
    }

    /** Saves the ticked entries, keyed 0..n-1 in list order, as the subsMap that Main reads. */
    fun updateSubs() {
        val subs = HashMap<Int?, SubEntry?>()
        // Example: ticking only r/aww among [r/pics, r/aww] saves {0: r/aww}; keys count ticked
        // entries, not list positions.
        entryList.entries.filter { it.selected }.forEachIndexed { i, entry -> subs[i] = entry }
        prefs.edit().putString("SUBS_MAP", Gson().toJson(subs, MapTypeToken().type)).apply()
    }

    fun refreshList() {
        // Positions match because the adapter was built from entries in the same order.
        entryList.entries.forEachIndexed { i, entry -> listView.setItemChecked(i, entry.selected) }
    }
}
