/*
 * Builds one page of the recipe gallery. The recipe travels in the fragment arguments and is read
 * back in onCreateView, which fills the photo URL template with an image size and hands it to the
 * injected image loader, with the progress view shown while it loads. The same method fills the
 * name, author, localized category and cost texts with their typefaces, and keeps the photo view
 * and title bar in fields. onActivityCreated, which the system calls after onCreateView, then
 * hangs the recipe-opening click listeners on those two views.
 */
package com.melsavia.prymat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.Recipe;

import java.net.URI;

import roboguice.fragment.RoboFragment;

/**
 * Single page of the recipe gallery
 */
public class GalleryItemFragment extends RoboFragment {

    /**
     * Default photo request size. The fields are static, so every gallery page shares them, and
     * once a tablet page sets 600x800 later pages in the same process ask for that size too.
     */
    private static int imageWidth = 320;
    private static int imageHeight = 480;

    /**
     * Set by the one-argument constructor and set again from the arguments in onCreateView, so an
     * instance the system recreates also gets it.
     */
    Recipe recipe;

    /**
     * Filled by injection and used in onCreateView to start the photo download.
     */
    @Inject
    ImageLoader imageLoader;
    /**
     * These views are found in onCreateView and kept for onActivityCreated, where they get their
     * listeners. progressView goes to the image loader.
     */
    private ImageView photoView;
    private View progressView;
    private LinearLayout titleBar;

    /**
     * Used when the system recreates the fragment. The recipe then comes only from the arguments.
     */
    public GalleryItemFragment() {
    }

    public GalleryItemFragment(Recipe recipe) {
        // Kept in the arguments too, which the system hands to the no-argument constructor's
        // instance when it recreates the fragment.
        this.recipe = recipe;
        Bundle args = new Bundle();
        args.putSerializable("recipe", recipe);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments that hold a Recipe under "recipe", as the one-argument constructor puts
        // there.
        recipe = (Recipe) getArguments().getSerializable("recipe");
        View photoLayout = inflater.inflate(R.layout.recipe_gallery_page, null);
        photoView = (ImageView) photoLayout.findViewById(R.id.recipePhoto);
        progressView = photoLayout.findViewById(R.id.imageProgress);
        // On a tablet the request grows to 600x800. The size fills the URL template: "w#width#"
        // becomes "w600", "h#height#" becomes "h800", and "m#mode#" always becomes "mf".
        if (getResources().getBoolean(R.bool.isTablet)) {
            imageWidth = 600;
            imageHeight = 800;
        }
        //start loading of a photo
        imageLoader.load(photoView,
                URI.create(recipe.mainPhotoUrl
                        .replace("w#width#", "w" + String.valueOf(imageWidth))
                        .replace("h#height#", "h" + String.valueOf(imageHeight))
                        .replace("m#mode#", "mf")),
                null, // no default image
                progressView,
                true);
        //recipe name
        TextView recipeNameText = (TextView) photoLayout.findViewById(R.id.recipeName);
        // Value texts get the "700" face and caption labels the "500" face, each loaded through
        // ResourceHelper by file name.
        recipeNameText.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
        recipeNameText.setText(recipe.name);
        //recipe author
        TextView recipeAuthorText = (TextView) photoLayout.findViewById(R.id.recipeAuthor);
        recipeAuthorText.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
        // Localized label, one space, then the author. String concatenation turns a null author
        // into the text "null".
        recipeAuthorText.setText(getActivity().getResources().getString(R.string.recipeAuthorLabel) + " " + recipe.author);
        // category caption
        TextView t = (TextView) photoLayout.findViewById(R.id.recipeCategoryLabel);
        t.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
        // category text
        TextView recipeCategoryText = (TextView) photoLayout.findViewById(R.id.recipeCategory);
        recipeCategoryText.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
        // The enum constant's name is the key for the localized string. A null category sets null
        // text, which leaves the view empty.
        recipeCategoryText.setText(recipe.category == null ? null : ResourceHelper.getLocalizedString(recipe.category.name(), getActivity().getApplicationContext()));
        // wydatki
        t = (TextView) photoLayout.findViewById(R.id.recipeCostLabel);
        t.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getActivity()));
        final TextView costText = (TextView) photoLayout.findViewById(R.id.recipeCost);
        // Cost is localized the same way, keyed by the CostLevel name, and is empty when the cost
        // is null.
        costText.setText(recipe.cost == null ? null : ResourceHelper.getLocalizedString(recipe.cost.name(), getActivity().getApplicationContext()));
        costText.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getActivity()));
        // grab title bar
        titleBar = (LinearLayout) photoLayout.findViewById(R.id.recipeTitleBar);

        return photoLayout;
    }

    /**
     * Once the activity is created, add listeners that respond to recipe click
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // photoView and titleBar must already be set by onCreateView. The photo and the title bar
        // each get their own opener listener bound to this fragment.
        super.onActivityCreated(savedInstanceState);
        // add listener to photoView
        photoView.setOnClickListener(new GalleryItemRecipeOpener(this));
        // add listener to title bar
        titleBar.setOnClickListener(new GalleryItemRecipeOpenerAlt(this));
    }
}
