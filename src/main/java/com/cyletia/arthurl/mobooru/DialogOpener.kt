/*
 * Runs on the UI thread from Main's load; OK only closes, Cancel goes through CancelClickListener,
 * and every dismissal reaches DismissReloadListener with code 0 and this opener.
 */
package com.cyletia.arthurl.mobooru

import android.app.AlertDialog

/**
 * Opens the dialog that tells a load fetched nothing; closing it reloads main.
 */
class DialogOpener(@JvmField val main: Main) : Runnable {
    override fun run() {
        AlertDialog.Builder(main).setTitle(R.string.load_failed).setMessage(R.string.load_failed_message)
            .setPositiveButton(android.R.string.ok, NoOpClickListener.NO_OP)
            .setNegativeButton(android.R.string.cancel, CancelClickListener)
            .setOnDismissListener(DismissReloadListener(0, this)).create().show()
    }
}
