/*
 * Converts Recipe objects to and from RECIPE rows and covers only scalar fields; photos,
 * ingredients, steps, search content and matchPercentage are neither read nor written here. Enum
 * fields are stored by constant name, three flags as "Y" or "N" text, and the step-by-step flag as
 * the integer 1 or 0.
 */
package com.melsavia.prymat.entity.mapper;

import android.database.Cursor;

import com.melsavia.prymat.entity.CalorificValue;
import com.melsavia.prymat.entity.CookingTime;
import com.melsavia.prymat.entity.CostLevel;
import com.melsavia.prymat.entity.CuisineType;
import com.melsavia.prymat.entity.DifficultyLevel;
import com.melsavia.prymat.entity.MealCategory;
import com.melsavia.prymat.entity.PeopleCount;
import com.melsavia.prymat.entity.Recipe;

import org.apache.commons.lang.StringUtils;

import java.util.HashMap;
import java.util.Map;

public final class RecipeMapper extends BaseMapper<Recipe> {

    /**
     * fromCursor looks up each column by name, so its result does not depend on the order of this
     * array.
     */
    public static final String[] columns = new String[] {
            "IS_FAVOURITE", "ID", "EXT_ID", "NAME", "CATEGORY", "COST", "CUISINE_TYPE", "PEOPLE", "QUICKNESS",
            "DIFFICULTY", "CALORIFIC_VALUE", "DESCRIPTION", "MAIN_PHOTO_URL", "AUTHOR", "IS_GRILL", "IS_VEGETARIAN",
            "IS_STEP_BY_STEP"};

    public RecipeMapper() {
        super("RECIPE", columns);
    }

    @Override
    public Recipe fromCursor(Cursor cursor) {
        Recipe recipe = new Recipe();

        // getColumnIndex returns -1 for a column the cursor lacks, so every column read below must
        // be present in the cursor.
        recipe.id = cursor.getLong(cursor.getColumnIndex("ID"));
        recipe.extId = cursor.getLong(cursor.getColumnIndex("EXT_ID"));
        recipe.name = cursor.getString(cursor.getColumnIndex("NAME"));
        // Enum columns hold the constant name written by toValues, e.g. "DINNER", and are read
        // back with valueOf, not fromLabel. Null or empty text leaves the field null, while an
        // unknown name makes valueOf throw IllegalArgumentException.
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("CATEGORY")))) {
            recipe.category = MealCategory.valueOf(cursor.getString(cursor.getColumnIndex("CATEGORY")));
        }
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("COST")))) {
            recipe.cost = CostLevel.valueOf(cursor.getString(cursor.getColumnIndex("COST")));
        }
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("CUISINE_TYPE")))) {
            recipe.cuisineType = CuisineType.valueOf(cursor.getString(cursor.getColumnIndex("CUISINE_TYPE")));
        }
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("PEOPLE")))) {
            recipe.people = PeopleCount.valueOf(cursor.getString(cursor.getColumnIndex("PEOPLE")));
        }
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("QUICKNESS")))) {
            recipe.quickness = CookingTime.valueOf(cursor.getString(cursor.getColumnIndex("QUICKNESS")));
        }
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("DIFFICULTY")))) {
            recipe.difficulty = DifficultyLevel.valueOf(cursor.getString(cursor.getColumnIndex("DIFFICULTY")));
        }
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("CALORIFIC_VALUE")))) {
            recipe.calorificValue = CalorificValue.valueOf(cursor.getString(cursor.getColumnIndex("CALORIFIC_VALUE")));
        }
        recipe.description = cursor.getString(cursor.getColumnIndex("DESCRIPTION"));
        recipe.mainPhotoUrl = cursor.getString(cursor.getColumnIndex("MAIN_PHOTO_URL"));
        // An empty AUTHOR string is read as null.
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("AUTHOR")))) {
            recipe.author = cursor.getString(cursor.getColumnIndex("AUTHOR"));
        }
        // Y/N flags read as true only for "Y" in any case; any other non-empty text gives false,
        // and null or empty text leaves the field null.
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("IS_GRILL")))) {
            recipe.grill = cursor.getString(cursor.getColumnIndex("IS_GRILL")).equalsIgnoreCase("Y");
        }
        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("IS_VEGETARIAN")))) {
            recipe.vegetarian = cursor.getString(cursor.getColumnIndex("IS_VEGETARIAN")).equalsIgnoreCase("Y");
        }

        // IS_STEP_BY_STEP is numeric and only 1 gives true, so stepByStep is never null after
        // reading.
        recipe.stepByStep = (cursor.getInt(cursor.getColumnIndex("IS_STEP_BY_STEP")) == 1);

        if (!StringUtils.isEmpty(cursor.getString(cursor.getColumnIndex("IS_FAVOURITE")))) {
            recipe.favourite = cursor.getString(cursor.getColumnIndex("IS_FAVOURITE")).equalsIgnoreCase("Y");
        }

        return recipe;
    }

    @Override
    public Map toValues(Recipe recipe) {
        Map map = new HashMap();

        // A null ID is left out rather than stored as null.
        if (recipe.id != null) {
            map.put("ID", recipe.id);
        }
        // EXT_ID, NAME and DESCRIPTION are always put, even when null, while the optional enum
        // fields below are left out when null.
        map.put("EXT_ID", recipe.extId);
        map.put("NAME", recipe.name);
        if (recipe.category != null) {
            // name() gives the constant name, which is the form fromCursor expects for valueOf.
            map.put("CATEGORY", recipe.category.name());
        }
        if (recipe.cost != null) {
            map.put("COST", recipe.cost.name());
        }
        if (recipe.cuisineType != null) {
            map.put("CUISINE_TYPE", recipe.cuisineType.name());
        }
        if (recipe.people != null) {
            map.put("PEOPLE", recipe.people.name());
        }
        if (recipe.quickness != null) {
            map.put("QUICKNESS", recipe.quickness.name());
        }
        if (recipe.difficulty != null) {
            map.put("DIFFICULTY", recipe.difficulty.name());
        }
        if (recipe.calorificValue != null) {
            map.put("CALORIFIC_VALUE", recipe.calorificValue.name());
        }
        map.put("DESCRIPTION", recipe.description);
        if (recipe.mainPhotoUrl != null) {
            map.put("MAIN_PHOTO_URL", recipe.mainPhotoUrl);
        }

        // A null stepByStep is written as 0, so it reads back as false.
        map.put("IS_STEP_BY_STEP", recipe.stepByStep != null && recipe.stepByStep ? 1 : 0);
        // A null grill or vegetarian is written as "N", so a round trip turns null into false;
        // e.g. grill null gives "N", which fromCursor reads as false.
        map.put("IS_GRILL", (recipe.grill != null ? (recipe.grill ? "Y" : "N") : "N"));
        map.put("IS_VEGETARIAN", (recipe.vegetarian != null ? (recipe.vegetarian ? "Y" : "N") : "N"));
        // IS_FAVOURITE is left out of the map when null, unlike IS_GRILL and IS_VEGETARIAN.
        if (recipe.favourite != null) {
            if (recipe.favourite) {
                map.put("IS_FAVOURITE", "Y");
            }
            else {
                map.put("IS_FAVOURITE", "N");
            }
        }
        if (recipe.author != null) {
            map.put("AUTHOR", recipe.author);
        }
        return map;
    }
}
