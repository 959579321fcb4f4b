/*
 * Runnable that, each time it runs, calls updateSubs and then refreshList on the host's sub
 * selector, in that order.
 */
package app.ui;

import com.cyletia.arthurl.mobooru.SubSelector.SubSelectorRefreshHandler;

/**
 * Refreshes the sub selector's lists.
 */
public final class SubSelectorRefresher implements Runnable {
    public final SubSelectorRefreshHandler host;

    @Override
    public final void run() {
        this.host.subSelector.updateSubs();
        this.host.subSelector.refreshList();
    }

    public SubSelectorRefresher(SubSelectorRefreshHandler host) {
        this.host = host;
    }
}
