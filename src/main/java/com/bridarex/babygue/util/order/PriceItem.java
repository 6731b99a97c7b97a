/*
 * One price entry of a PriceResponse; PriceResponse fills the package-private fields directly, and
 * outside the package the getters make them read-only.
 */
package com.bridarex.babygue.util.order;

public class PriceItem {
	
	final PriceResponse owner;
	
	float listPrice;
	float sellingPrice;
	int height;
	int width;
	String material;
	
	public PriceItem(PriceResponse owner)
	{
		this.owner = owner;
		
		// An item built outside PriceResponse keeps these zeros and an empty material.
		listPrice = 0;
		sellingPrice = 0;
		height = 0;
		width = 0;
		material = "";
	}

	public float getListPrice() {
		return listPrice;
	}

	public float getSellingPrice() {
		return sellingPrice;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public String getMaterial() {
		return material;
	}

	/** The selling price under the name some callers use. */
	public float getPrice() {
		return sellingPrice;
	}
		
}
