/*
 * Rebuilds a CamOrderInfo from a Parcel for CamOrderInfo.CREATOR, reading values in exactly the
 * order that CamOrderInfo.writeToParcel writes them.
 */
package com.bridarex.kidsphotography.util.order;

import android.os.Parcel;
import android.os.Parcelable;

class CamOrderInfoCreator implements Parcelable.Creator {

	public CamOrderInfo[] newCamOrderInfoArray(int size) {
		return new CamOrderInfo[size];
	}

	/**
	 * Starts from a default instance and applies each value through its setter. A status outside 0
	 * to 4 is therefore dropped by setStatus, and the instance keeps Status_Invalid.
	 */
	public CamOrderInfo readCamOrderInfo(Parcel in) {
		CamOrderInfo orderInfo = new CamOrderInfo();

		orderInfo.setId(in.readString());
		orderInfo.setUserId(in.readString());
		orderInfo.setCamId(in.readString());
		orderInfo.setCamName(in.readString());
		orderInfo.setPhoAddr(in.readString());
		orderInfo.setPhoTime(in.readLong());
		orderInfo.setTimeSpan(in.readInt());
		orderInfo.setCreateTime(in.readLong());
		orderInfo.setStatus(in.readInt());
		orderInfo.setCoverUri(in.readString());
		orderInfo.setPrice(in.readFloat());
		orderInfo.setTotalPrice(in.readFloat());
		orderInfo.setSuiteInfo(in.readString());
		orderInfo.setUserRemart(in.readString());
		orderInfo.setContactName(in.readString());
		orderInfo.setContactPhone(in.readString());
		orderInfo.setType(in.readInt());
		orderInfo.setRecipient(in.readString());
		orderInfo.setRecvAddress(in.readString());
		orderInfo.setRecvPostCode(in.readString());
		orderInfo.setRecvPhoneNum(in.readString());
		orderInfo.setRecvQQ(in.readString());
		orderInfo.setContactEmail(in.readString());

		return orderInfo;
	}

	/**
	 * These framework entry points delegate to the typed helpers above and return their results as
	 * Object to satisfy the raw Creator interface.
	 */
	@Override
	public Object createFromParcel(Parcel source) {
		return readCamOrderInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCamOrderInfoArray(size);
	}
}
