/*
 * Supplies a fixed three tutorial pages, each a new HelpPageFragment for positions 0 to 2.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager getter for tutorial.
 */
public final class HelpPagerAdapter extends FragmentPagerAdapter {

    public HelpPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public int getCount() { return 3; }
    @Override
    public Fragment getItem(int position) { return HelpPageFragment.newInstance(position); }
}
