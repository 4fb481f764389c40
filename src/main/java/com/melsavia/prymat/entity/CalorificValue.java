/*
 * Turns a text label into one of three calorific levels: fromLabel checks each constant in
 * declaration order against its label and, if present, its alternate label, ignoring case.
 */
package com.melsavia.prymat.entity;

public enum CalorificValue {

	CAL_LOW("niska"), CAL_MEDIUM("średnia", "?rednia"), CAL_HIGH("wysoka");
	private String label;
	private String altLabel;

	CalorificValue(String label) {
		this.label = label;
		this.altLabel = null;
	}

	CalorificValue(String label, String altLabel) {
		this.label = label;
		this.altLabel = altLabel;
	}

	public static CalorificValue fromLabel(String label) {
		for (CalorificValue value : values()) {
			if ((value.label.equalsIgnoreCase(label))
					|| ((value.altLabel != null) && (value.altLabel
							.equalsIgnoreCase(label)))) {
				return value;
			}
		}
		// Null input also ends here, because equalsIgnoreCase returns false for null.
		throw new IllegalArgumentException(
				"Cannot find calorific value for code: " + label);

	}
}
