/*
 * Resolves a text label to one of three cost levels: fromLabel returns the first constant whose
 * label or non-null alternate label equals the input, ignoring case.
 */
package com.melsavia.prymat.entity;

public enum CostLevel {

	COST_CHEAP("tanie"),
	COST_MEDIUM("średnie", "?rednie"),
	COST_EXPENSIVE("drogie");
	private String label;
	private String altLabel;

	CostLevel(String label) {
		this.label = label;
		altLabel = null;
	}

	CostLevel(String label, String altLabel) {
		this.label = label;
		this.altLabel = altLabel;
	}



	public static CostLevel fromLabel(String label) {
		for (CostLevel value : values()) {
			if ((value.label.equalsIgnoreCase(label))
					|| ((value.altLabel != null) && (value.altLabel
							.equalsIgnoreCase(label)))) {
				return value;
			}
		}
		// Null or unknown labels throw IllegalArgumentException rather than returning a default.
		throw new IllegalArgumentException("Cannot find cost for code: "
				+ label);

	}
}
