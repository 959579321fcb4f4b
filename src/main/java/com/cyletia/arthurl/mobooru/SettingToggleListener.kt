/*
 * Click handler that inverts one boolean preference on a Main owner and then recreates the
 * activity. Variant 0 inverts FULLSCREEN, 1 inverts SHOW_TITLES and 2 inverts DARK_MODE; any other
 * variant throws NullPointerException.
 */
package com.cyletia.arthurl.mobooru

import android.view.View

class SettingToggleListener(variant: Int, owner: Any) :
    View.OnClickListener {
    @JvmField
    val variant: Int
    @JvmField
    val owner: Any
    override fun onClick(v: View) {
        when (variant) {
            0 -> {
                (owner as Main).editor.putBoolean("FULLSCREEN", !(owner as Main).prefs.getBoolean("FULLSCREEN", false))
                (owner as Main).editor.apply()
                (owner as Main).recreate()
            }
            // SHOW_TITLES defaults to true, unlike the other two settings, so the first click on a
            // fresh install turns titles off.
            1 -> {
                (owner as Main).editor.putBoolean("SHOW_TITLES", !(owner as Main).prefs.getBoolean("SHOW_TITLES", true))
                (owner as Main).editor.apply()
                (owner as Main).recreate()
            }
            2 -> {
                val darkMode = (owner as Main).prefs.getBoolean("DARK_MODE", false)
                (owner as Main).editor.putBoolean("DARK_MODE", !darkMode)
                (owner as Main).editor.apply()
                (owner as Main).recreate()
            }
            else -> throw NullPointerException()
        }
    }

    init {
        this.variant = variant
        this.owner = owner
    }
}
