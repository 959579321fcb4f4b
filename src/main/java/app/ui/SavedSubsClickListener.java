/*
 * Click handler that shows, in a short toast, the names of the selected entries in the selector's
 * entry list, each on its own line under a "Saved:" header.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyletia.arthurl.mobooru.SubSelector;
import com.cyletia.arthurl.mobooru.SubSelector.SubEntryList;

/**
 * Shows the names of the selected subs, which each tap has already saved.
 */

public final class SavedSubsClickListener implements View.OnClickListener {
    public final SubSelector selector;

    @Override
    public final void onClick(View v) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Saved: \n");
        SubEntryList subEntryList = this.selector.entryList;
        // Entries appear in list order and unselected ones are skipped; if none are selected, the
        // toast shows only the header.
        for (SubEntry e : subEntryList.entries) {
            if (e.selected) {
                buffer.append("\n ");
                buffer.append(e.subName);
            }
        }
        // The selector itself serves as the toast's context.
        Toast.makeText(this.selector, buffer.toString(), Toast.LENGTH_SHORT).show();
    }
    public SavedSubsClickListener(SubSelector selector) {
        this.selector = selector;
    }


}
