/*
 * Hosts RecipeDetailsTabsFragment over the whole window and passes activity results on to
 * RecipeIngredientsHelper.
 */
package com.melsavia.prymat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.melsavia.prymat.fragment.RecipeDetailsTabsFragment;
import com.melsavia.prymat.fragment.RecipeIngredientsHelper;

import roboguice.activity.RoboFragmentActivity;

/**
 * Shows the recipe of the "recipeId" extra in RecipeDetailsTabsFragment; "isStepByStep" adds the
 * steps tab.
 */
public class RecipeDetailsActivity extends RoboFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change the fragment manager brings the tabs back itself.
        if (savedInstanceState == null) {
            // The fragment goes into android.R.id.content, the window's root content area, so the
            // activity sets no layout of its own.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RecipeDetailsTabsFragment()).commit();
        }
    }

    /**
     * The shopping list share is started on this activity, so its result arrives here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so that results of requests started by fragments still reach those
        // fragments. The helper then gets the request code and result code to match against its
        // own request.
        super.onActivityResult(requestCode, resultCode, data);
        RecipeIngredientsHelper.onShareResult(this, requestCode, resultCode);
    }
}
