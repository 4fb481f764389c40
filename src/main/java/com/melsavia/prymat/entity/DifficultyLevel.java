/*
 * Resolves a text label to a difficulty level: each constant's label and, when set, its alternate
 * label are compared with the input ignoring case, and the first match wins.
 */
package com.melsavia.prymat.entity;

public enum DifficultyLevel {

	EASY("łatwe", "?atwe"), 
	DIF_MEDIUM("średnie", "?rednie"), 
	HARD("trudne");

	private String label;
	private String altLabel;

	DifficultyLevel(String label) {
		this.label = label;
		altLabel = null;
	}

	DifficultyLevel(String label, String altLabel) {
		this.label = label;
		this.altLabel = altLabel;
	}

	public static DifficultyLevel fromLabel(String label) {
		for (DifficultyLevel value : values()) {
			if ((value.label.equalsIgnoreCase(label))
					|| ((value.altLabel != null) && (value.altLabel
							.equalsIgnoreCase(label)))) {
				return value;
			}
		}
		// Null or unmatched input throws IllegalArgumentException.
		throw new IllegalArgumentException(
				"Cannot find difficulty value for code: " + label);

	}
}
