/*
 * Stores a recipe ingredient only after making sure its product exists. It looks the product up by
 * NAME, inserts the product when none is found, and writes the resulting id into the ingredient
 * before the generic insert.
 */
package com.melsavia.prymat.dao;

import com.google.inject.Inject;
import com.melsavia.prymat.entity.RecipeIngredient;
import com.melsavia.prymat.entity.mapper.RecipeIngredientMapper;

public final class IngredientDao extends BaseDao<RecipeIngredient> {
    @Inject
    ProductDao productDao;

    public IngredientDao() {
        super(new RecipeIngredientMapper());
    }

    @Override
    public final long insert(RecipeIngredient entity) {
        long id = productDao.findIdWhere("NAME", entity.ingredient.name, "ID");
        if (id < 0) {
            id = productDao.insert(entity.ingredient);
        }

        entity.ingredient.id = id;

        return super.insert(entity);
    }
}
