/*
 * Activity that shows swipeable help pages with a depth transition and a bar that stays on screen
 * until its DONE action closes the activity. onCreate reads DARK_MODE from the default preferences
 * to pick the theme, then inflates the layout, attaches the pager adapter and shows the snackbar.
 */
package com.cyletia.arthurl.mobooru

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.ui.DepthPageTransformer
import app.ui.HelpPagerAdapter
import com.google.android.material.snackbar.Snackbar

class Help : AppCompatActivity() {
    lateinit var viewPager: ViewPager
    lateinit var prefs: SharedPreferences
    override fun onCreate(savedInstanceState: Bundle?) {
        prefs = PreferenceManager.getDefaultSharedPreferences(baseContext)
        // The theme has to be set before super.onCreate and setContentView, otherwise the inflated
        // views keep the theme the activity started with.
        setTheme(if (prefs.getBoolean("DARK_MODE", false)) R.style.AppThemeDark else R.style.AppThemeLight)
        super.onCreate(savedInstanceState)
        getWindow().setFormat(PixelFormat.TRANSLUCENT)
        setContentView(R.layout.help_page)
        viewPager = this.findViewById(R.id.viewpager)
        viewPager.adapter = HelpPagerAdapter(this.supportFragmentManager)
        viewPager.setPageTransformer(false, DepthPageTransformer())
        val snackbar = Snackbar.make(viewPager, "", Snackbar.LENGTH_INDEFINITE)
        snackbar.setAction("DONE") { _ -> this@Help.finish() }
        snackbar.view.setBackgroundColor(Color.parseColor("#cc434343"))
        snackbar.show()
    }
}
