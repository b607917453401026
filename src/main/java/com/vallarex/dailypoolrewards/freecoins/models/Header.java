/*
 * Only RewardsApp creates these. The inherited code, type and amount fields stay null, and
 * MyRecyclerAdapter recognises a Header with instanceof.
 */
package com.vallarex.dailypoolrewards.freecoins.models;

/**
 * A heading row in the codes list; it holds no code and is skipped when codes are applied.
 */
public class Header extends ContentItem {
	public final String title;

	public Header(String title) {
		this.title = title;
	}
}
