/*
 * Resolves a text label to a cuisine by matching the label or alternate label case-insensitively,
 * in declaration order.
 */
package com.melsavia.prymat.entity;

public enum CuisineType {

	ITALIAN("włoska", "w?oska"), 
	SPANISH("hiszpańska", "hiszpa?ska"), 
	POLISH("polska"), 
	INDIAN("indyjska"), 
	FRENCH("francuska"), 
	SCANDINAVIAN("skandynawska"), 
	MEXICAN("meksykańska", "meksyka?ska"), 
	TURKISH("turecka"), 
	GREEK("grecka"), 
	OTHER("inna");

	private String label;
	private String altLabel;

	CuisineType(String label) {
		this.label = label;
		altLabel = null;
	}

	CuisineType(String label, String altLabel) {
		this.label = label;
		this.altLabel = altLabel;
	}

	public static CuisineType fromLabel(String label) {
		for (CuisineType value : values()) {
			if ((value.label.equalsIgnoreCase(label))
					|| ((value.altLabel != null) && (value.altLabel
							.equalsIgnoreCase(label)))) {
				return value;
			}
		}
		// Any unmatched text, null included, falls back to OTHER rather than throwing, so this
		// method never fails on bad input.
		return OTHER;

	}
}
