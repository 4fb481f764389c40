/*
 * Data access for Ingredient rows, mapped through IngredientMapper.
 */
package com.melsavia.prymat.dao;

import com.melsavia.prymat.entity.Ingredient;
import com.melsavia.prymat.entity.mapper.IngredientMapper;

public final class ProductDao extends BaseDao<Ingredient> {
    public ProductDao() {
        super(new IngredientMapper());
    }
}
