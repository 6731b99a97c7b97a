/*
 * Typed accessors over the remote CamSuite record, read by CameristInfoLoader.toServSuite.
 */
package com.bridarex.kidsphotography.util.remote;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("CamSuite")
public class RemoteSrvSuite extends AVObject {

	public String getUid() {
		return getString("uid");
	}
	
	public Long getSvcType() {
		return getLong("svcType");
	}

	/**
	 * Reads the stored key ruCe; getPersionsIn reads ruJing.
	 */
	public int getPhotosInNum() {
		return getInt("ruCe");
	}
	
	public String getPersionsIn() {
		return getString("ruJing");
	}
	
	public int getNegativesCount() {
		return getInt("negativesCount");
	}
	
	public int getTruingsCount() {
		return getInt("truingsCount");
	}
	
	public float getTimeUnit() {
		return (float)getDouble("timeUnit");
	}
	
	public String getReservationLimit() {
		return getString("reservationLimit");
	}
	
	public String getChangeTimeLimit() {
		return getString("changeTimeLimit");
	}
	
	/**
	 * Prices, like timeUnit, are stored as doubles and narrowed to float here.
	 */
	public float getListPrice() {
		return (float)(getDouble("listPrice"));
	}

	public float getSellingPrice() {
		return (float)getDouble("sellingPrice");
	}
	
	public float getIncPrice() {
		return (float)getDouble("incPrice");
	}
}
