/*
 * Runnable that hides the host's progress view and shows a long toast with the indexing-complete
 * string.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.cyletia.arthurl.mobooru.Main.MainIndexingHandler;
import com.cyletia.arthurl.mobooru.R;

/**
 * Indexing progress animation end signal.
 */
public final class HideProgressTask implements Runnable {
    public final MainIndexingHandler host;

    public HideProgressTask(MainIndexingHandler host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // GONE also removes the view from layout, unlike INVISIBLE. This step changes views and
        // shows a toast, so run() has to execute on the UI thread.
        host.main.getProgressView().setVisibility(View.GONE);
        Toast.makeText(host.main.getApplicationContext(),
                R.string.indexing_complete,
                Toast.LENGTH_LONG).show();
    }
}
