package com.melsavia.prymat.entity;

/** A recipe search text content. */
public final class RecipeSearchDoc extends BaseEntity {

    /** Id of the document. */
    public Long docId;
    /** Recipe name. */
    public String name;
    /** Recipe ingredient names. */
    public String ingredients;
}
