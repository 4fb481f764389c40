/*
 * Pages through a list of recipes, one GalleryItemFragment per entry.
 */
package com.melsavia.prymat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.fragment.GalleryItemFragment;

import java.util.List;

public final class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The list is held by reference, so the page count follows its current size. Changes to the
     * list need the pager to be notified before they show.
     */
    private List<Recipe> items;

    /**
     * Constructor of <code>GalleryPagerAdapter</code>.
     */
    public GalleryPagerAdapter(FragmentManager fm, List<Recipe> items) {
        super(fm);
        this.items = items;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.FragmentStatePagerAdapter#getItem(int)
     */
    @Override
    public final Fragment getItem(int i) {
        // Index i runs from 0 to getCount() minus 1, and each call wraps the recipe at that index
        // in a new fragment.
        return new GalleryItemFragment(items.get(i));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.view.PagerAdapter#getCount()
     */
    @Override
    public final int getCount() {
        return items.size();
    }
}
