/*
 * Holds one entry of rewards.json. Gson and RewardsServer read and write its public fields
 * directly, and MyRecyclerAdapter uses the getters.
 */
package com.vallarex.dailypoolrewards.freecoins.models;

/**
 * A reward code or a reward link. The selected field doubles as the label of the row's button.
 */
public class ContentItem {
	public String code;
	public String type;
	public String amount;
	/**
	 * The implicit no-argument constructor lets Gson keep this initializer, so an item whose JSON
	 * has no selected value starts as GET.
	 */
	public String selected = "GET";

	public String getCode() {
		return code;
	}

	public String getType() {
		return type;
	}

	public String getAmount() {
		return amount;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
