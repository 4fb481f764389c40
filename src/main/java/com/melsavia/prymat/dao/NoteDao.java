/*
 * Data access for RecipeSearchDoc rows, mapped through RecipeSearchMapper.
 */
package com.melsavia.prymat.dao;

import com.melsavia.prymat.entity.RecipeSearchDoc;
import com.melsavia.prymat.entity.mapper.RecipeSearchMapper;

public final class NoteDao extends BaseDao<RecipeSearchDoc> {
    public NoteDao() {
        super(new RecipeSearchMapper());
    }
}
