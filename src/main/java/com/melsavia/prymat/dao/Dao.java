/*
 * Marker type for data access objects; it declares no methods.
 */
package com.melsavia.prymat.dao;

import com.melsavia.prymat.entity.BaseEntity;

public interface Dao<T extends BaseEntity> {
}
