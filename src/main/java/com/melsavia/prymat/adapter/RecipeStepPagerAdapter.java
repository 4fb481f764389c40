/*
 * Pages through one recipe's steps, one page per step. Each page is a new RecipeStepFragment built
 * from that step and the total step count. The pager calls getItem only for positions from 0 to
 * getCount() - 1.
 */
package com.melsavia.prymat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.fragment.RecipeStepFragment;

public final class RecipeStepPagerAdapter extends FragmentStatePagerAdapter {

    private Recipe recipe;

    public RecipeStepPagerAdapter(FragmentManager fm, Recipe recipe) {
        super(fm);
        this.recipe = recipe;
    }

    @Override
    public final Fragment getItem(int i) {
        return new RecipeStepFragment(this.recipe.steps.get(i), getCount());
    }

    @Override
    public final int getCount() {
        return this.recipe.steps.size();
    }
}
