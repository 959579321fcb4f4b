/*
 * Runs after the NSFW dialog closes by any path, including back or an outside tap. It reloads the
 * main screen and sets the switch from the stored SHOW_NSFW value, so the switch ends up matching
 * whatever was saved.
 */
package com.cyletia.arthurl.mobooru

import android.content.DialogInterface

class NsfwDismissListener(toggleListener: NsfwToggleListener) :
    DialogInterface.OnDismissListener {
    @JvmField
    val toggleListener: NsfwToggleListener
    override fun onDismiss(dialog: DialogInterface) {
        toggleListener.main.reload()
        toggleListener.nsfwSwitch.setChecked(toggleListener.main.prefs.getBoolean("SHOW_NSFW", false))
    }

    init {
        this.toggleListener = toggleListener
    }
}
