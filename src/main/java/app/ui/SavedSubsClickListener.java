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
        // With no entries, or none selected, only the "Saved: " header is built.
        for (SubEntry variable : subEntryList.entries) {
            SubEntry e = variable;
            // Each selected name goes on its own indented line.
            if (e.selected) {
                StringBuffer buffer2 = new StringBuffer();
                buffer2.append("\n ");
                buffer2.append(e.subName);
                buffer.append(buffer2.toString());
            }
        }
        Toast.makeText(this.selector, buffer.toString(), Toast.LENGTH_SHORT).show();
    }
    public SavedSubsClickListener(SubSelector selector) {
        this.selector = selector;
    }


}
