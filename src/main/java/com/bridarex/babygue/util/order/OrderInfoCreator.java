/*
 * Rebuilds OrderInfo objects from a Parcel for Android's Parcelable mechanism; createFromParcel
 * and newArray delegate to typed helpers.
 */
package com.bridarex.babygue.util.order;

import android.os.Parcel;
import android.os.Parcelable;

class OrderInfoCreator implements Parcelable.Creator {

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; any mismatch would shift
	 * every later value.
	 */
	public OrderInfo readOrderInfo(Parcel source) {
		
		OrderInfo mOrderInfo = new OrderInfo();
		
		mOrderInfo.setId(source.readString());
		mOrderInfo.setUserId(source.readString());
		mOrderInfo.setName(source.readString());
		mOrderInfo.setCreateTime(source.readLong());
		mOrderInfo.setPaymentTime(source.readLong());
		mOrderInfo.setDeliveryTime(source.readLong());
		mOrderInfo.setCancelTime(source.readLong());
		// An unset status is written as -1; setStatus ignores it, so the new object keeps its
		// default of -1.
		mOrderInfo.setStatus(source.readInt());
		mOrderInfo.setCoverUri(source.readString());
		mOrderInfo.setPrice(source.readFloat());
		mOrderInfo.setTotalPrice(source.readFloat());
		mOrderInfo.setMaterial(source.readString());
		mOrderInfo.setProductHeight(source.readInt());
		mOrderInfo.setProductWidth(source.readInt());
		mOrderInfo.setRecipient(source.readString());
		mOrderInfo.setAddress(source.readString());
		mOrderInfo.setPostCode(source.readString());
		mOrderInfo.setPhoneNum(source.readString());
		mOrderInfo.setExpressNo(source.readString());
		mOrderInfo.setPagesNum(source.readInt());
		mOrderInfo.setCopiesNum(source.readInt());
		
		return mOrderInfo;
	}

	/**
	 * Returns an array of nulls of the given length, as Parcelable.Creator requires.
	 */
	public OrderInfo[] newOrderInfoArray(int size) {
		return new OrderInfo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readOrderInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newOrderInfoArray(size);
	}

}
