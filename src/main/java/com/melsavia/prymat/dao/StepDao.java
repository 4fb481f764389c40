/*
 * Data access for RecipePhoto rows, mapped through RecipePhotoMapper.
 */
package com.melsavia.prymat.dao;

import com.melsavia.prymat.entity.RecipePhoto;
import com.melsavia.prymat.entity.mapper.RecipePhotoMapper;

public final class StepDao extends BaseDao<RecipePhoto> {
    public StepDao() {
        super(new RecipePhotoMapper());
    }
}
