/*
 * Resolves a serving-size label such as "3-4" to a PeopleCount constant, comparing the label and
 * alternate label ignoring case.
 */
package com.melsavia.prymat.entity;

public enum PeopleCount {

	ONE_TWO("1-2"), 
	THREE_FOUR("3-4"), 
	FIVE_MORE("5 i więcej", "5 i wi?cej");

	private String label;
	private String altLabel;

	PeopleCount(String label) {
		this.label = label;
		altLabel = null;
	}

	PeopleCount(String label, String altLabel) {
		this.label = label;
		this.altLabel = altLabel;
	}

	public static PeopleCount fromLabel(String label) {
		for (PeopleCount value : values()) {
			if ((value.label.equalsIgnoreCase(label))
					|| ((value.altLabel != null) && (value.altLabel
							.equalsIgnoreCase(label)))) {
				return value;
			}
		}
		// Input is matched as exact text, so "3 - 4" or null finds nothing and throws here.
		throw new IllegalArgumentException(
				"Cannot find people value for code: " + label);

	}
}
