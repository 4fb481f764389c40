/*
 * Converts RecipeIngredient objects to and from RECIPE_INGREDIENT rows, which link a recipe ID to
 * an ingredient ID with a unit and an amount.
 */
package com.melsavia.prymat.entity.mapper;

import android.database.Cursor;

import com.melsavia.prymat.entity.Ingredient;
import com.melsavia.prymat.entity.RecipeIngredient;

import java.util.HashMap;
import java.util.Map;

public final class RecipeIngredientMapper extends BaseMapper<RecipeIngredient> {

    private static final String[] columns = new String[] {
            "ID", "RECIPE_ID", "INGREDIENT_ID", "UNIT", "AMOUNT"};

    public RecipeIngredientMapper() {
        super("RECIPE_INGREDIENT", columns);
    }

    @Override
    public RecipeIngredient fromCursor(Cursor cursor) {
        RecipeIngredient ing = new RecipeIngredient();

        // Columns are read by position in the order of the columns array, where UNIT comes before
        // AMOUNT.
        ing.id = cursor.getLong(0);
        ing.recipeId = cursor.getLong(1);
        // Only the ingredient's ID is filled in; its name stays null.
        ing.ingredient = new Ingredient();
        ing.ingredient.id = cursor.getLong(2);
        ing.unit = cursor.getString(3);
        ing.amount = cursor.getString(4);

        return ing;
    }

    @Override
    public Map toValues(RecipeIngredient ing) {
        Map map = new HashMap();

        if (ing.id != null) {
            map.put("ID", ing.id);
        }
        map.put("RECIPE_ID", ing.recipeId);
        // ingredient must be non-null here, or this line throws NullPointerException.
        map.put("INGREDIENT_ID", ing.ingredient.id);
        // A null unit or amount is left out of the map, as a null ID is.
        if (ing.unit != null) {
            map.put("UNIT", ing.unit);
        }
        if (ing.amount != null) {
            map.put("AMOUNT", ing.amount);
        }

        return map;
    }
}
