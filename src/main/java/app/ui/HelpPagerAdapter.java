package app.ui;

import e.l.a.j_2;
import e.l.a.q;

/**
 * Pager getter for tutorial.
 */
public final class HelpPagerAdapter extends q {

    public HelpPagerAdapter(j_2 fm) {
        super(fm);
    }
    @Override
    public int c() { return 3; }
}
