/*
 * Resolves a text label to a meal category by comparing it, ignoring case, with each constant's
 * label and optional alternate label, and throws IllegalArgumentException when none match.
 */
package com.melsavia.prymat.entity;

public enum MealCategory {

	/**
	 * DESSERT accepts a second spelling as its alternate label, so either form resolves to the
	 * same constant.
	 */
	BREAKFAST("śniadanie", "?niadanie"), DINNER("obiad"), SUPPER("kolacja"), DESSERT("deser",
			"desery");

	private String label;
	private String altLabel;

	MealCategory(String label) {
		this.label = label;
		altLabel = null;
	}

	MealCategory(String label, String altLabel) {
		this.label = label;
		this.altLabel = altLabel;
	}

	public static MealCategory fromLabel(String label) {

		for (MealCategory value : values()) {
			if ((value.label.equalsIgnoreCase(label))
					|| ((value.altLabel != null) && (value.altLabel
							.equalsIgnoreCase(label)))) {
				return value;
			}
		}
		throw new IllegalArgumentException("Cannot find category for code: "
				+ label);
	}

}
