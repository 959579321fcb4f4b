/*
 * Dialog click listener that ignores presses, with one shared instance for each accepted variant.
 */
package com.cyletia.arthurl.mobooru

import android.content.DialogInterface

class NoOpClickListener(@JvmField val variant: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only variants 0 and 1 are accepted; any other value throws NullPointerException on the
        // first click.
        when (variant) {
            0 -> Unit /* no-op */
            1 -> Unit /* no-op */
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val NO_OP = NoOpClickListener(0)
        @JvmField
        val NO_OP_ALT = NoOpClickListener(1)
    }
}
