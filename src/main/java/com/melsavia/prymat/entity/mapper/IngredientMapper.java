/*
 * Converts Ingredient objects to and from rows of the INGREDIENT table, whose columns are ID and
 * NAME.
 */
package com.melsavia.prymat.entity.mapper;

import com.melsavia.prymat.entity.Ingredient;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

public final class IngredientMapper extends BaseMapper<Ingredient> {

    private static final String[] columns = new String[] {
            "ID", "NAME"};

    public IngredientMapper() {
        super("INGREDIENT", columns);
    }

    @Override
    public Ingredient fromCursor(Cursor cursor) {
        Ingredient ing = new Ingredient();

        // Reads by position, so the cursor must return ID then NAME, as in the columns array.
        ing.id = cursor.getLong(0);
        ing.name = cursor.getString(1);

        return ing;
    }

    @Override
    public Map toValues(Ingredient ing) {
        Map map = new HashMap();

        // A null ID is left out of the map instead of being stored as null.
        if (ing.id != null) {
            map.put("ID", ing.id);
        }
        map.put("NAME", ing.name);

        return map;
    }
}
