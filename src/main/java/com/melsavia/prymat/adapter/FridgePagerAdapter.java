/*
 * Pages through a fixed number of FridgePagerFragment pages. The count is given at construction
 * and is not changed afterwards.
 */
package com.melsavia.prymat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melsavia.prymat.fragment.FridgePagerFragment;

public final class FridgePagerAdapter extends FragmentStatePagerAdapter {

    private int count;

    /**
     * Constructor of <code>FridgePagerAdapter</code>.
     */
    public FridgePagerAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public final Fragment getItem(int i) {
        // Builds a fresh fragment for index i each time the pager asks for one. The state pager
        // adapter saves and restores the state of pages it drops.
        return FridgePagerFragment.newInstance(i);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public final int getCount() {
        return count;
    }
}
