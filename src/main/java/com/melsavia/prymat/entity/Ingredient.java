package com.melsavia.prymat.entity;

/**
 * An ingredient used in {@link Recipe}.
 */
public final class Ingredient extends BaseEntity {

    /** Name of an ingredient. */
    public String name;

}
