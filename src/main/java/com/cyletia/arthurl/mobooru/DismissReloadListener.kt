/*
 * On dialog dismissal, reloads through the main object of an owner that must be a DialogOpener.
 * Variants 0 and 1 behave the same, any other variant throws NullPointerException, and a wrong
 * owner type throws ClassCastException.
 */
package com.cyletia.arthurl.mobooru

import android.content.DialogInterface

class DismissReloadListener(variant: Int, owner: Any) :
    DialogInterface.OnDismissListener {
    @JvmField
    val variant: Int
    @JvmField
    val owner: Any
    override fun onDismiss(dialog: DialogInterface) {
        when (variant) {
            0 -> (owner as DialogOpener).main.reload()
            1 -> (owner as DialogOpener).main.reload()
            else -> throw NullPointerException()
        }
    }

    init {
        this.variant = variant
        this.owner = owner
    }
}
