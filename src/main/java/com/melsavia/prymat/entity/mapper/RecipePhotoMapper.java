/*
 * Converts RecipePhoto objects to and from RECIPE_PHOTO rows, each holding an ID, the owning
 * recipe's ID and a photo URL.
 */
package com.melsavia.prymat.entity.mapper;

import android.database.Cursor;

import com.melsavia.prymat.entity.RecipePhoto;

import java.util.HashMap;
import java.util.Map;

public final class RecipePhotoMapper extends BaseMapper<RecipePhoto> {

    private static final String[] columns = new String[] {
            "ID", "RECIPE_ID", "PHOTO_URL"};

    public RecipePhotoMapper() {
        super("RECIPE_PHOTO", columns);
    }

    @Override
    public RecipePhoto fromCursor(Cursor cursor) {
        RecipePhoto rp = new RecipePhoto();

        // Reads by position, so the cursor must list ID, RECIPE_ID and PHOTO_URL in that order.
        rp.id = cursor.getLong(0);
        rp.recipeId = cursor.getLong(1);
        rp.photoUrl = cursor.getString(2);

        return rp;
    }

    @Override
    public Map toValues(RecipePhoto rp) {
        Map map = new HashMap();

        // Only ID is left out when null; RECIPE_ID and PHOTO_URL are always put.
        if (rp.id != null) {
            map.put("ID", rp.id);
        }
        map.put("RECIPE_ID", rp.recipeId);
        map.put("PHOTO_URL", rp.photoUrl);

        return map;
    }
}
