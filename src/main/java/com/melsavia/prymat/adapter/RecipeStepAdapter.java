package com.melsavia.prymat.adapter;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.adapter.base.BaseHolderAdapter;
import com.melsavia.prymat.R;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.h.gradients.GradientFactory;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.entity.RecipeStep;
import com.melsavia.prymat.ui.RoundedImageView;

import java.net.URI;
import java.util.List;

/**
 * Adapter for the step-by-step recipe list; each row shows the first step images of a recipe.
 */
public final class RecipeStepAdapter extends BaseHolderAdapter<Recipe, RecipeStepViewHolder> {

    // Size of images shown in step-by-step row.
    private static int stepImageWidth = 120;
    /**
     * Both sizes go into the photo URL template. They are static, and the constructor overwrites
     * the height and maxStepImages from resources for every instance; the width stays 120.
     */
    private static int stepImageHeight = 83;

    // Maximum number of step images shown in a row.
    private static int maxStepImages = 3;

    /**
     * Logger.
     */
    private final static Logger LOG = org.slf4j.LoggerFactory.getLogger(RecipeStepAdapter.class);

    // Loaded and prepared recipes.
    private List<Recipe> recipes;
    // Image loader, needed to load step images.
    private ImageLoader imageLoader;
    // Label bitmap for the first step photo.
    private Bitmap stepLabelBitmap;
    // Gradient shader for titles.
    private Shader lightShader;
    // Darker gradient - for the match label.
    private Shader darkShader;


    /**
     * {@inheritDoc}
     */
    @Override
    protected final RecipeStepViewHolder createViewHolder(View view) {
        // Typefaces and the dark label shader are set once per row view here; binding only changes
        // texts, the light shaders and the photos.
        final RecipeStepViewHolder holder = new RecipeStepViewHolder(this);
        holder.titleView = (TextView) view.findViewById(R.id.recipeTitle);
        holder.titleView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf",
                getContext()));

        holder.photosLayout = (LinearLayout) view.findViewById(R.id.photosLayout);

        holder.matchLayout = (LinearLayout) view.findViewById(R.id.matchLayout);
        holder.matchView = (TextView) view.findViewById(R.id.recipeIngredientsMatch);
        holder.matchView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf",
                getContext()));
        holder.matchLabelView = (TextView) view.findViewById(R.id.recipeIngredientsMatchLabel);
        holder.matchLabelView.setTypeface(
                ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getContext()));
        // The label keeps the darker gradient; the title and the percentage get lightShader at
        // bind time.
        holder.matchLabelView.getPaint().setShader(darkShader);

        return holder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void bindViewHolder(RecipeStepViewHolder holder, Recipe recipe, int position) {

        // A null item leaves the recycled row showing whatever it was last bound to.
        if (recipe != null) {

            // Update title
            holder.titleView.setText(recipe.name);
            holder.titleView.getPaint().setShader(this.lightShader);

            // Counts steps with a photo URL, capped at maxStepImages. E.g. 5 steps, 4 of them
            // with a photo, and a cap of 3 give stepCount 3.
            int stepCount = 0;
            for (int i = 0; i < recipe.steps.size(); i++) {
                if (!StringUtils.isEmpty(recipe.steps.get(i).photoUrl) &&
                        stepCount < maxStepImages) {
                    stepCount++;
                }
            }

            // Show match view
           if (recipe.matchPercentage > 0) {
                if (holder.matchLayout.getVisibility() == View.GONE) {
                    holder.matchLayout.setVisibility(View.VISIBLE);
                }
                // The match is printed as a percentage, e.g. 75 gives "75%"; this block runs only
                // when it is positive.
                holder.matchView.setText(String.format("%d%%", recipe.matchPercentage));
                holder.matchView.getPaint().setShader(lightShader);
            } else {
                holder.matchLayout.setVisibility(View.GONE);
            }

            // Check if child count and step image count are the same. If not then clear container and recreate.
            boolean rebuild = false;
            // Rows are recycled, so existing step children are reused when their count matches and
            // inflated afresh otherwise.
            if (holder.photosLayout.getChildCount() != stepCount) {
                // Photos layout child count is not correct so clear it
                holder.photosLayout.removeAllViewsInLayout();
                rebuild = true;
            }
            // Add recipe step images to the container if there are any
            int imageIndex = 0;
            // Stops after stepCount steps with a photo rather than at the end of steps. It uses
            // the same photo URL test as the count, so i never runs past the list.
            for (int i = 0; imageIndex < stepCount; i++) {
                RecipeStep step = recipe.steps.get(i);
                if(!StringUtils.isEmpty(step.photoUrl)) {
                    RelativeLayout stepLayout;
                    // Inflating with a null parent and then adding keeps the children in the same
                    // order as the steps with a photo.
                    if (rebuild) {
                        stepLayout =
                                (RelativeLayout) LayoutInflater.from(getContext()).inflate(
                                        R.layout.recipe_step_image_template, null);

                        holder.photosLayout.addView(stepLayout);
                    } else {
                        // On reuse, child imageIndex stands for the imageIndex-th step with a photo
                        // of this recipe.
                        stepLayout =
                                (RelativeLayout) holder.photosLayout.getChildAt(imageIndex);
                    }

                    RoundedImageView icon = (RoundedImageView) stepLayout.findViewById(R.id.stepImage);
                    View progressBar = stepLayout.findViewById(R.id.imageProgress);

                    // Fills the URL template, e.g. "w#width#/h#height#/m#mode#" becomes
                    // "w120/h83/mf" with a height of 83.
                    URI iconUri = URI.create(step.photoUrl.replace("w#width#",
                            "w" + stepImageWidth).replace("h#height#",
                            "h" + stepImageHeight).replace("m#mode#", "mf"));
                    // The tag holds the URI this recycled view was last asked to show.
                    icon.setTag(iconUri);
                    imageLoader.load(icon, iconUri, null, progressBar, false);

                    // Step numbers are zero-based, so the text shows number + 1 and step 0 reads
                    // "1".
                    TextView stepNumberView = (TextView) stepLayout.findViewById(R.id.stepNumber);
                    // Set step label image for the first step
                    if (step.number.equals(0)) {
                        ImageView labelView = (ImageView) stepLayout.findViewById(R.id.stepLabel);
                        labelView.setImageBitmap(this.stepLabelBitmap);
                        labelView.setVisibility(View.VISIBLE);
                    } else {
                        stepLayout.findViewById(R.id.stepLabel).setVisibility(
                                View.INVISIBLE);
                    }
                    // The typeface is set only on freshly inflated children; reused ones keep the
                    // one they got when inflated.
                    if (rebuild) {
                        // Set right font
                        stepNumberView.setTypeface(ResourceHelper.loadTypeface(
                                "Museo700-Regular_0.otf", context));
                    }
                    // Set step number.
                    stepNumberView.setText(String.valueOf(step.number + 1));
                    imageIndex++;
                }
            }
        }
    }

    /**
     * Constructor.
     */
    public RecipeStepAdapter(Context context, ImageLoader imageLoader) {
        super(context, R.layout.recipe_step_by_step_list_row);
        this.imageLoader = imageLoader;

        maxStepImages = context.getResources().getInteger(R.integer.number_of_steps_in_list);
        stepImageHeight = context.getResources().getInteger(R.integer.height_of_steps_in_list);

        this.stepLabelBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.step_by_step_label);

        lightShader = GradientFactory.createGradient(Color.rgb(245, 245, 245), Color.rgb(187, 187, 187));
        darkShader = GradientFactory.createGradient(Color.rgb(205, 205, 205), Color.rgb(155, 155, 155));
    }

    /**
     * Pass recipes to load.
     *
     * @param recipes Recipes to load.
     */
    public final void setRecipes(List<Recipe> recipes) {
        // The list is kept by reference; loadItems returns it as given, null included.
        this.recipes = recipes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final List<Recipe> loadItems() {
        return this.recipes;
    }

}
