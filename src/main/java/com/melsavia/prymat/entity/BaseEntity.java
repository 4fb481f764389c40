package com.melsavia.prymat.entity;

import java.io.Serializable;

/**
 * Base class for entities. Every entity has an identifier.
 */
public class BaseEntity implements Serializable {

	public Long id;
}
