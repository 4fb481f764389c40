/*
 * Prepares column values for the RECIPE_SEARCH table from a search document's ID, recipe name and
 * ingredient names.
 */
package com.melsavia.prymat.entity.mapper;

import android.database.Cursor;

import com.melsavia.prymat.entity.RecipeSearchDoc;

import java.util.HashMap;
import java.util.Map;

public final class RecipeSearchMapper extends BaseMapper<RecipeSearchDoc> {

    private static final String[] columns = new String[] {
            "DOCID", "NAME", "INGREDIENTS"};

    public RecipeSearchMapper() {
        super("RECIPE_SEARCH", columns);
    }

    @Override
    public RecipeSearchDoc fromCursor(Cursor cursor) {
        return null;
    }

    @Override
    public Map toValues(RecipeSearchDoc doc) {
        Map map = new HashMap();

        // All three keys are always put, DOCID included, even when null, unlike the ID handling in
        // the other mappers.
        map.put("DOCID", doc.docId);
        map.put("NAME", doc.name);
        map.put("INGREDIENTS", doc.ingredients);

        return map;
    }
}
