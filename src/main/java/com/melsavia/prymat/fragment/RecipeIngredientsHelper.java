/*
 * Fills a recipe screen with its ingredients table and a gallery of ingredient pictures, and sends
 * the ingredient lines to another activity. populateIngredients adds one two-cell row per
 * ingredient. Through addIngredientImages it also adds one picture for each dictionary group that
 * the ingredient name matches. shareShoppingList starts the external activity for a result and
 * records in a static flag whether the start worked. onShareResult reads that flag, so it must
 * receive the codes of that same launch.
 */
package com.melsavia.prymat.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.melsavia.prymat.R;
import com.melsavia.prymat.database.IngredientDictionary;
import com.melsavia.prymat.database.ResourceHelper;
import com.melsavia.prymat.entity.Recipe;
import com.melsavia.prymat.entity.RecipeIngredient;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class RecipeIngredientsHelper {

    /**
     * Set by shareShoppingList before each launch and cleared if the launch throws; onShareResult
     * shows toasts only while it is true. Because it is static, all callers share it.
     */
    private static boolean listonicLaunched = true;

    /**
     * Either arrow may be null, and then the arrow visibility is left alone; the gallery's child
     * count after filling decides whether the arrows show.
     */
    public static void populateIngredients(Context context, Recipe recipe, TableLayout ingredientsTable, LinearLayout imageGallery, ImageView galleryLeftArrow, ImageView galleryRightArrow) {
        // Build the ingredients table only once
        if (ingredientsTable.getChildCount() == 0) {
            // Group indexes of IngredientDictionary.synonyms already pictured; the list is shared
            // across all ingredients, so each group gets at most one picture per recipe.
            final ArrayList<Integer> addedIngredients = new ArrayList<>();
            for (RecipeIngredient recipeIngredient : recipe.ingredients) {
                TableRow row = new TableRow(context);
                ingredientsTable.addView(row);

                TextView amount = (TextView) LayoutInflater.from(context).inflate(R.layout.ingredient_cell, null);
                // Concatenating a null amount or unit yields the text null, e.g. amount 2 with
                // unit null gives "2 null". That text, or any hyphen, makes the cell show the
                // additionally string instead.
                String amountString = recipeIngredient.amount + " " + recipeIngredient.unit;
                if ((amountString.contains("null")) || (amountString.contains("-")))
                    amountString = context.getResources().getString(R.string.additionally);
                amount.setText(amountString);
                Typeface font = ResourceHelper.loadTypeface("Museo500-Regular_0.otf", context);
                amount.setTypeface(font);
                amount.setTextColor(context.getResources().getColor(R.color.recipesTextLabel));
                amount.setPadding(0, 0, 0, 15);
                // Tablet layouts get 15 pixels of bottom padding and phones 10.
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    amount.setPadding(0, 0, 0, 15);
                } else {
                    amount.setPadding(0, 0, 0, 10);
                }

                row.addView(amount);

                TextView ingredient = (TextView) LayoutInflater.from(context).inflate(R.layout.ingredient_cell, null);
                ingredient.setText(recipeIngredient.ingredient.name);
                font = ResourceHelper.loadTypeface("Museo500-Regular_0.otf", context);
                ingredient.setTypeface(font);
                // Tablets indent the name cell 60 pixels from the amount, phones 20, and the two
                // use different text colours.
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    ingredient.setPadding(60, 0, 0, 15);
                } else {
                    ingredient.setPadding(20, 0, 0, 10);
                }
                if (context.getResources().getBoolean(R.bool.isTablet)) {
                    ingredient.setTextColor(context.getResources().getColor(R.color.recipesIngredientsAlternateLabel));
                } else {
                    ingredient.setTextColor(context.getResources().getColor(R.color.recipeGalleryCategoryLabel));
                }
                row.addView(ingredient);
                // Called once per ingredient with the shared list, so the gallery fills in
                // ingredient order.
                addIngredientImages(context, recipeIngredient, imageGallery, addedIngredients);
            }
            if (galleryLeftArrow != null && galleryRightArrow != null) {
                // The arrows show only when the gallery holds more than two pictures; with two or
                // fewer they are INVISIBLE, which keeps their layout space.
                if (imageGallery.getChildCount() > 2) {
                    galleryLeftArrow.setVisibility(View.VISIBLE);
                    galleryRightArrow.setVisibility(View.VISIBLE);
                } else {
                    galleryLeftArrow.setVisibility(View.INVISIBLE);
                    galleryRightArrow.setVisibility(View.INVISIBLE);
                }
            }
        }
    }



    /**
     * Builds one text line per ingredient and hands the recipe name and the lines to com.a.a_2.
     * The result of its a() is sent as an intent extra. If the start throws, a non-cancelable
     * dialog offers a positive button with its own listener and a dismiss button.
     */
    public static void shareShoppingList(Activity activity, Recipe recipe) {
        Vector<String> ingredients = new Vector<>();
        for (RecipeIngredient recipeIngredient : recipe.ingredients) {
            StringBuilder b = new StringBuilder();
            // StringUtils.isEmpty treats null and the empty string alike, so a missing amount or
            // unit is left out together with its space: amount 2, unit null, name jajka gives "2
            // jajka".
            if (!StringUtils.isEmpty(recipeIngredient.amount))
                b.append(recipeIngredient.amount).append(" ");
            if (!StringUtils.isEmpty(recipeIngredient.unit))
                b.append(recipeIngredient.unit).append(" ");
            ingredients.add(b.append(recipeIngredient.ingredient.name).toString());
        }

        final com.a.a_2 slb = new com.a.a_2(recipe.name, ingredients);
        Intent listonicIntent = new Intent("com.l.CREATE");

        listonicIntent.putExtra("com.l.sharedlist", slb.a());
        try {
            // Set before each launch, so a false left by an earlier failure does not silence the
            // toasts for this result.
            listonicLaunched = true;
            // Request code 23 is the value onShareResult checks, so the two must stay equal.
            activity.startActivityForResult(listonicIntent, 23);
        } catch (Exception e) {
            listonicLaunched = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is not cancelable, so the user must leave through one of the two buttons;
            // the negative one only dismisses it.
            builder.setMessage(activity.getString(R.string.listonicAbsent))
                    .setCancelable(false)
                    .setPositiveButton(activity.getString(R.string.getListonicFromPlayStore), new GetListonicClickListener(activity))
                    .setNegativeButton(activity.getString(R.string.cancel), new DismissDialogClickListener());
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Toasts saved for RESULT_OK and not saved for RESULT_CANCELED. Any other request code or
     * result code, or a launch that threw, produces no toast.
     */
    public static void onShareResult(Context context, int requestCode, int resultCode) {
        if ((requestCode == 23) && (listonicLaunched)) {
            if (resultCode == Activity.RESULT_OK) {

                Toast.makeText(context, context.getText(R.string.listonicListSaved),
                        Toast.LENGTH_LONG).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(context, context.getText(R.string.listonicListNotSaved),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Adds a picture to imageGallery for every IngredientDictionary.synonyms group that has a word
     * appearing in the ingredient name and is not yet in addedIngredients.
     */
    private static void addIngredientImages(Context context, RecipeIngredient recipeIngredient, LinearLayout imageGallery, List<Integer> addedIngredients) {

        // Trimmed and lower-cased, so matching ignores case and outer spaces in the name; the
        // dictionary words are compared as given.
        String value = recipeIngredient.ingredient.name.trim().toLowerCase();
        for (int i = 0; i < IngredientDictionary.synonyms.length; i++)
            for (int j = 0; j < IngredientDictionary.synonyms[i].length; j++)
                if (value.contains(IngredientDictionary.synonyms[i][j]) && !addedIngredients.contains(i)) {
                    RelativeLayout imageLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ingredient_image_template, null);
                    ((TextView) imageLayout.getChildAt(0)).setText(IngredientDictionary.synonyms[i][j]);
                    ImageView imageView = (ImageView) imageLayout.getChildAt(2);
                    // The drawable is looked up by group index, so group i needs a resource named
                    // ingredient_i. When the lookup gives null, the layout is not added.
                    Drawable drawable = ResourceHelper.loadDrawable("ingredient_" + i, context.getApplicationContext());
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                        imageGallery.addView(imageLayout);
                    }
                    // The group is marked even when no picture was found, so later ingredients do
                    // not retry it.
                    addedIngredients.add(i);
                    // Leaves only the inner loop: after one word of group i matches, the search
                    // moves on to the next group, so one name can add pictures of several groups.
                    break;
                }
    }
}
