/*
 * Resolves a text label to a cooking-time level by scanning the constants in order and matching,
 * ignoring case, either the label or the optional alternate label.
 */
package com.melsavia.prymat.entity;

public enum CookingTime {

	QUICK("szybko"),
	MEDIUM("średnio", "?rednio"),
	/**
	 * Each alternate label is the same word with its accented letter written as '?', so text in
	 * that form still resolves.
	 */
	LONG("długo", "d?ugo");
	
	private String label;
	private String altLabel;

	CookingTime(String label) {
		this.label = label;
		altLabel = null;
	}

	CookingTime(String label, String altLabel) {
		this.label = label;
		this.altLabel = altLabel;
	}

	public static CookingTime fromLabel(String label) {
		for (CookingTime value : values()) {
			if ((value.label.equalsIgnoreCase(label))
					|| ((value.altLabel != null) && (value.altLabel
							.equalsIgnoreCase(label)))) {
				return value;
			}
		}
		throw new IllegalArgumentException(
				"Cannot find quickness value for code: " + label);

	}
}
