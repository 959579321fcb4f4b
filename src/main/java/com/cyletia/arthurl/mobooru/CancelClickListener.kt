/*
 * Single shared dialog click listener whose onClick does nothing for any button.
 */
package com.cyletia.arthurl.mobooru

import android.content.DialogInterface

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = Unit /* no-op */
}
