/*
 * Data access for RecipeStep rows, mapped through RecipeStepMapper.
 */
package com.melsavia.prymat.dao;

import com.melsavia.prymat.entity.RecipeStep;
import com.melsavia.prymat.entity.mapper.RecipeStepMapper;

public final class RecipeItemDao extends BaseDao<RecipeStep> {
	public RecipeItemDao() {
		super(new RecipeStepMapper());
	}
}
