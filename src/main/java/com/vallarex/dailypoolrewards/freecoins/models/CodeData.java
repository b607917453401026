/*
 * Mutable holder of public String fields and one nested Data, with no behavior; every field is
 * null until assigned.
 */
package com.vallarex.dailypoolrewards.freecoins.models;

public class CodeData {
	public String code;
	public String locations;
	public String host;
	public String message;
	public String exex_time;
	public Data data;
}
