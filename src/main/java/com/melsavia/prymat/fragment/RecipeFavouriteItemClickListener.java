/*
 * Opens the details screen for a tapped recipe in the favourites list. It takes the recipe's id
 * and step-by-step flag from the fragment's adapter and passes them as intent extras. The
 * fragment's headerView decides whether the tapped position has to be shifted first.
 */
package com.melsavia.prymat.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melsavia.prymat.activity.RecipeDetailsActivity;

final class RecipeFavouriteItemClickListener implements AdapterView.OnItemClickListener {

    final RecipeFavouriteListFragment fragment;

    RecipeFavouriteItemClickListener(RecipeFavouriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity().getApplicationContext(), RecipeDetailsActivity.class);
        // A list header occupies row 0, so with a header the adapter index is one lower: tapping
        // position 3 reads adapter item 2.
        if (fragment.headerView != null && position > 0) {
            position--;
        }
        intent.putExtra("recipeId", fragment.adapter.getItem(position).id);
        intent.putExtra("isStepByStep", fragment.adapter.getItem(position).stepByStep);
        fragment.startActivity(intent);
    }
}
