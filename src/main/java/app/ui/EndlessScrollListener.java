package app.ui;

import android.widget.AbsListView;

import com.cyletia.arthurl.mobooru.Main;
import com.cyletia.arthurl.mobooru.Main.MainEndlessScroll;

/**
 * Abstract listener for endless scrolls. It determines when the user has reached the end of the item list.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    public boolean loading = true;
    public int previousTotal;
    public int page;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A shrinking total means the list was reset, so paging restarts; an empty list also
        // re-arms loading so the next growth counts as a page.
        if (totalItemCount < this.previousTotal) {
            this.page = 0;
            this.previousTotal = totalItemCount;
            if(totalItemCount==0) { this.loading = true; }
        }
        // Growth while loading means the last load arrived, so one page is counted.
        if(this.loading && totalItemCount > this.previousTotal) {
            this.loading = false;
            this.previousTotal = totalItemCount;
            this.page++;
        }
        // Load more once fewer than 10 items remain below the visible ones
        if(!this.loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + 10)) {
            // Subclasses must be MainEndlessScroll, or this cast throws.
            MainEndlessScroll endlessScroll = (MainEndlessScroll)this;
            Main.executeTask(endlessScroll.main.new LoadTask(), new Void[0]);

            // Blocks further loads until the total grows again.
            this.loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
