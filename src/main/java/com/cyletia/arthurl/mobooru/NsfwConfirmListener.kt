/*
 * Handles the two buttons of the NSFW confirmation dialog built by NsfwToggleListener, which
 * passes itself as owner. Variant 0 stores SHOW_NSFW as true and restarts the main screen with
 * fade transitions. Variant 1 unchecks the switch, so the stored setting and the switch both stay
 * off.
 */
package com.cyletia.arthurl.mobooru

import android.content.DialogInterface

class NsfwConfirmListener(variant: Int, owner: Any) :
    DialogInterface.OnClickListener {
    @JvmField
    val variant: Int
    @JvmField
    val owner: Any
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (variant) {
            // Mirrors the disable branch of NsfwToggleListener.onClick: write, apply, finish, then
            // relaunch the same target with a fade on each side.
            0 -> {
                (owner as NsfwToggleListener).main.editor.putBoolean("SHOW_NSFW", true)
                (owner as NsfwToggleListener).main.editor.apply()
                (owner as NsfwToggleListener).main.finish()
                (owner as NsfwToggleListener).main.overridePendingTransition(R.transition.fade_in, R.transition.fade_out)
                (owner as NsfwToggleListener).main.relaunch((owner as NsfwToggleListener).main.relaunchTarget)
                (owner as NsfwToggleListener).main.overridePendingTransition(R.transition.fade_in, R.transition.fade_out)
            }
            // The switch is already checked by the click that opened the dialog, so declining has
            // to uncheck it.
            1 -> (owner as NsfwToggleListener).nsfwSwitch.setChecked(false)
            else -> throw NullPointerException()
        }
    }

    init {
        this.variant = variant
        this.owner = owner
    }
}
