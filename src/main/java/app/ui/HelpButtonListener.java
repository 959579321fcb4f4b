/*
 * Click handler that opens the Help activity from the host's main activity with fade-in and
 * fade-out transitions.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.cyletia.arthurl.mobooru.Help;
import com.cyletia.arthurl.mobooru.Main.MainHelpLauncher;
import com.cyletia.arthurl.mobooru.R;

/**
 * Launches a tutorial with nice animation.
 */
public final class HelpButtonListener implements View.OnClickListener {
    public final MainHelpLauncher host;

    public HelpButtonListener(MainHelpLauncher host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The call after startActivity sets the animation for opening Help, because
        // overridePendingTransition affects the transition that was just requested.
        this.host.main.overridePendingTransition(R.transition.fade_in,
                R.transition.fade_out);
        // The intent is built with the application context, but the activity itself starts it.
        this.host.main.startActivity(new Intent(this.host.main.getApplicationContext(),
                Help.class));
        this.host.main.overridePendingTransition(R.transition.fade_in,
                R.transition.fade_out);
    }
}
