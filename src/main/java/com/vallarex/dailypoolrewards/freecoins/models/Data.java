/*
 * Holds four public String fields with no behavior; numeric-sounding values are kept as text.
 */
package com.vallarex.dailypoolrewards.freecoins.models;

public class Data {
	public String type;
	public String amount;
	public String value;
	public String total_balance;
}
