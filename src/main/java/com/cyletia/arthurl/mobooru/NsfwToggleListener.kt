/*
 * Click handler for the NSFW switch. Turning the setting on needs confirmation: a dialog is shown
 * whose buttons and dismissal are handled by NsfwConfirmListener and NsfwDismissListener, which
 * reach main and nsfwSwitch through this object. Turning it off writes SHOW_NSFW as false at once
 * and restarts the main screen with fade transitions, without asking.
 */
package com.cyletia.arthurl.mobooru

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.widget.SwitchCompat

class NsfwToggleListener(main: Main, nsfwSwitch: SwitchCompat) :
    View.OnClickListener {
    @JvmField
    val main: Main
    @JvmField
    val nsfwSwitch: SwitchCompat

    override fun onClick(v: View) {
        // The branch depends on the stored preference, not on the switch's checked state.
        if (!main.prefs.getBoolean("SHOW_NSFW", false)) {
            AlertDialog.Builder(main).setTitle(R.string.show_nsfw_prompt)
                .setPositiveButton(R.string.yes, NsfwConfirmListener(0,this)
                ).setNegativeButton("No", NsfwConfirmListener(1,this))
                .setIcon(R.drawable.ic_launcher).setMessage(R.string.show_nsfw_confirmation)
                .setOnDismissListener(NsfwDismissListener(this)).create().show()
        } else {
            main.editor.putBoolean("SHOW_NSFW", false)
            main.editor.apply()
            main.finish()
            main.overridePendingTransition(R.transition.fade_in, R.transition.fade_out)
            main.relaunch(main.relaunchTarget)
            main.overridePendingTransition(R.transition.fade_in, R.transition.fade_out)
        }
    }

    init {
        this.main = main
        this.nsfwSwitch = nsfwSwitch
    }
}
