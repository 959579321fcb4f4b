/*
 * Runnable that starts the given fade animation on the host's progress view.
 */
package app.ui;

import com.cyletia.arthurl.mobooru.Main.MainIndexingHandler;
import com.cyletia.arthurl.mobooru.Main.ProgressFadeAnimation;

/**
 * Indexing progress animation start signal.
 */
public final class StartAnimationTask implements Runnable {
    public final MainIndexingHandler host;
    public final ProgressFadeAnimation animation;

    public StartAnimationTask(MainIndexingHandler host,
                        ProgressFadeAnimation animation) {
        this.host = host;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // startAnimation replaces any animation already set on the view, and the call has to run
        // on the UI thread.
        host.main.getProgressView().startAnimation(animation);
    }
}
