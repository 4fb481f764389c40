/*
 * Converts RecipeStep objects to and from RECIPE_STEP rows, which hold an ID, the owning recipe's
 * ID, a step number, a description and an optional photo URL.
 */
package com.melsavia.prymat.entity.mapper;

import android.database.Cursor;

import com.melsavia.prymat.entity.RecipeStep;

import java.util.HashMap;
import java.util.Map;

public final class RecipeStepMapper extends BaseMapper<RecipeStep> {

    private static final String[] columns = new String[] {
            "ID", "RECIPE_ID", "NUMBER", "DESCRIPTION", "PHOTO_URL"};

    public RecipeStepMapper() {
        super("RECIPE_STEP", columns);
    }

    @Override
    public RecipeStep fromCursor(Cursor cursor) {
        RecipeStep step = new RecipeStep();

        // Reads by position, so the cursor must return columns in the order of the columns array.
        step.id = cursor.getLong(0);
        step.recipeId = cursor.getLong(1);
        step.number = cursor.getInt(2);
        step.description = cursor.getString(3);
        step.photoUrl = cursor.getString(4);

        return step;
    }

    @Override
    public Map toValues(RecipeStep step) {
        Map map = new HashMap();

        // ID and PHOTO_URL are left out when null, while RECIPE_ID, NUMBER and DESCRIPTION are
        // always put, null or not.
        if (step.id != null) {
            map.put("ID", step.id);
        }
        map.put("RECIPE_ID", step.recipeId);
        map.put("NUMBER", step.number);
        map.put("DESCRIPTION", step.description);
        if (step.photoUrl != null) {
            map.put("PHOTO_URL", step.photoUrl);
        }
        return map;
    }

}
