/*
 * Shows recipe search results, one row per recipe, with the name, the localized category and
 * either the cost level or a match percentage. Each row also shows a photo loaded through the
 * injected ImageLoader. Callers pass the list to setRecipes and then call refresh, which copies it
 * into the adapter. createViewHolder looks up and styles a row's views once, and bindViewHolder
 * fills them for each position, alternating the paperclip image and load side by row parity.
 * Shaders and bitmaps are prepared in the constructor and shared by all rows.
 */
package com.melsavia.prymat.adapter;

import org.slf4j.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.lib.android.cache.ImageLoader;
import com.melsavia.adapter.base.BaseHolderAdapter;
import com.melsavia.prymat.R;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.h.gradients.GradientFactory;
import com.melsavia.prymat.h.layout.SwipeSides;

import java.net.URI;
import java.util.List;

/**
 * Adapter of recipe search results.
 *
 */
public class RecipeListAdapter extends BaseHolderAdapter<Recipe, RecipeRowHolder> {

    private static final Logger log = org.slf4j.LoggerFactory.getLogger(RecipeListAdapter.class);

    /**
     * This field is static, so each new adapter overwrites it for all instances.
     */
    private static int maxTitleLength = 40;

    private ImageLoader imageLoader;

    /**
     * Source list for refresh. setRecipes must be called before refresh, because refresh iterates
     * this list.
     */
    private List<Recipe> recipes;

    /**
     * Gradient shaders built once and shared by every row: cellShader for the bound texts and
     * labelShader for the fixed labels.
     */
    private Shader cellShader;
    private Shader labelShader;

    /**
     * Decoded once in the constructor. Even rows show the first bitmap and odd rows the second.
     */
    private Bitmap paperclipBitmap1;
    private Bitmap paperclipBitmap2;

    @SuppressWarnings("unused")
    private Bitmap backgroundBitmap;

    @Override
    protected final RecipeRowHolder createViewHolder(View convertView) {
        RecipeRowHolder holder = new RecipeRowHolder(this);
        holder.titleView = (TextView) convertView.findViewById(R.id.recipeTitle);
        holder.titleView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getContext()));
        holder.categoryView = (TextView) convertView.findViewById(R.id.recipeCategory);
        holder.categoryView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getContext()));
        holder.costView = (TextView) convertView.findViewById(R.id.recipeCost);
        holder.costView.setTypeface(ResourceHelper.loadTypeface("Museo700-Regular_0.otf", getContext()));
        holder.costLabelView = (TextView) convertView.findViewById(R.id.recipeCostLabel);
        holder.imageView = (ImageView) convertView.findViewById(R.id.recipeImage);
        holder.costImageView = (ImageView) convertView.findViewById(R.id.recipeCostImage);
        holder.paperClipView = (ImageView) convertView.findViewById(R.id.paperClip1);
        holder.backgroundView = (ImageView) convertView.findViewById(R.id.recipeBackgroundImage);
        holder.progressView = convertView.findViewById(R.id.imageProgress);

        TextView labelTmp = (TextView) convertView.findViewById(R.id.recipeCategoryLabel);
        labelTmp.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getContext()));
        labelTmp.getPaint().setShader(labelShader);
        labelTmp = (TextView) convertView.findViewById(R.id.recipeCostLabel);
        labelTmp.setTypeface(ResourceHelper.loadTypeface("Museo500-Regular_0.otf", getContext()));
        labelTmp.getPaint().setShader(labelShader);
        return holder;
    }

    @Override
    protected final void bindViewHolder(RecipeRowHolder holder, Recipe recipe, int position) {

        // A null entry returns early and leaves the row's views as they were last bound.
        if (recipe == null) {
            return;
        }

        holder.titleView.setText(recipe.name);
        holder.titleView.getPaint().setShader(cellShader);
        // A missing category gives empty text instead of calling name() on null.
        holder.categoryView.setText(recipe.category == null ? null : ResourceHelper.getLocalizedString(recipe.category.name(), context));
        holder.categoryView.getPaint().setShader(cellShader);

        // A zero match shows the localized cost level. Any other value hides the cost image and
        // shows a percentage with the match label, e.g. a match of 85 shows "85%".
        if (recipe.matchPercentage == 0) {
            holder.costImageView.setVisibility(View.VISIBLE);
            holder.costLabelView.setText(context.getResources().getString(R.string.label_cost));
            holder.costView.setText(recipe.cost == null ? null : ResourceHelper.getLocalizedString(recipe.cost.name(), context));
            holder.costView.getPaint().setShader(cellShader);
        } else {
            holder.costImageView.setVisibility(View.GONE);
            holder.costView.setText(String.format("%d%%", recipe.matchPercentage));
            holder.costView.getPaint().setShader(cellShader);
            holder.costLabelView.setText(context.getResources().getString(R.string.recipeMatchLabel));
        }

        if (!org.apache.commons.lang.StringUtils.isEmpty(recipe.mainPhotoUrl)) {

            // Fills the size and mode placeholders. For example, a segment
            // w#width#-h#height#-m#mode# becomes w132-h99-mf.
            URI imageUri = URI.create(recipe.mainPhotoUrl.replace("w#width#", "w132").replace("h#height#", "h99").replace("m#mode#", "mf"));

            // The tag records which URI this image view was last asked to show.
            holder.imageView.setTag(imageUri);

            holder.paperClipView.setVisibility(View.VISIBLE);

            // alternate paperclip and image side on even and odd rows
            if (position % 2 == 0) {
                holder.paperClipView.setImageBitmap(paperclipBitmap1);
                // Position 0 gets the first paperclip and SwipeSides.rightFar, and position 1 gets
                // the second paperclip and leftFar.
                imageLoader.load(holder.imageView, imageUri, SwipeSides.rightFar, holder.progressView, false);
            } else {
                holder.paperClipView.setImageBitmap(paperclipBitmap2);
                imageLoader.load(holder.imageView, imageUri, SwipeSides.leftFar, holder.progressView, false);
            }
        } else {
            // Rows without a photo URL clear the image and its tag and hide the paperclip and
            // progress view, so a recycled row keeps nothing from an earlier recipe.
            holder.imageView.setTag(null);
            holder.imageView.setImageDrawable(null);
            holder.paperClipView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        }
    }

    public RecipeListAdapter(Context context, ImageLoader imageLoader) {

        // Shaders and bitmaps are built here rather than per row, so every bind reuses them.
        super(context, R.layout.recipe_list_row);

        this.imageLoader = imageLoader;

        cellShader = GradientFactory.createGradient(Color.rgb(245, 245, 245), Color.rgb(187, 187, 187));
        labelShader = GradientFactory.createGradient(Color.rgb(205, 205, 205), Color.rgb(155, 155, 155));

        paperclipBitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recipes_paperclip_1);

        paperclipBitmap2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.recipes_paperclip_2);

        backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.recipe_image_background);

        maxTitleLength = context.getResources().getInteger(R.integer.max_recipe_title_len);
    }

    public final void setRecipes(List<Recipe> recipes) {
        this.recipes = recipes;
    }

    @Override
    protected final List<Recipe> loadItems() {
        // Returns the list as it was set. refresh then adds its entries to the adapter's own
        // storage one by one.
        return recipes;
    }

}
