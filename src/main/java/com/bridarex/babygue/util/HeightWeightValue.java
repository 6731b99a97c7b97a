/*
 * Holds one month age with its minimum and maximum standard value, plus a reference to the table
 * that created it.
 */
package com.bridarex.babygue.util;

public class HeightWeightValue {

	final StandardHeightWeightTable table;
	public int monthAge = 0;
	public float minValue = 0.0f;
	public float maxValue = 0.0f;
	
	public HeightWeightValue(StandardHeightWeightTable table, int monthAge, float minValue, float maxValue) {
		this.table = table;
		this.monthAge = monthAge;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	
}
