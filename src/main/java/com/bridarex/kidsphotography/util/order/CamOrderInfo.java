/*
 * Holds one photography order (booking details, prices, contact data and delivery recipient) as a
 * mutable bean that can be passed between Android components as a Parcelable. Every field starts
 * as an empty string or zero, with type Type_Common and status Status_Invalid. Setters then fill
 * it, either from ListOrderResult when parsing a server listing or from CamOrderInfoCreator when
 * unparcelling. writeToParcel and CamOrderInfoCreator.readCamOrderInfo must keep the same field
 * order. equals compares field by field, while hashCode uses only a subset of those fields.
 */
package com.bridarex.kidsphotography.util.order;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.bridarex.kidsphotography.R;

public class CamOrderInfo implements Parcelable {

	/**
	 * The Parcelable framework finds this creator through the CREATOR field, and it rebuilds
	 * instances through CamOrderInfoCreator.readCamOrderInfo.
	 */
	public static final Parcelable.Creator CREATOR = new CamOrderInfoCreator();

	private String orderId;
	private String userId;
	private String camId;
	private String camName;
	private String phoAddr;
	private long phoTime;
	private int timeSpan;
	private long createTime;
	/**
	 * Filled from the server's "sellingPrice" key, while totalPrice below comes from its "price"
	 * key, so the field names and the wire names do not line up.
	 */
	private float price;
	private float totalPrice;
	private String suiteInfo;
	private String userRemark;
	private String contactName;
	private String contactPhone;
	private String contactEmail;
	private int type;
	/**
	 * setStatus keeps this within Status_PendingPay to Status_Completed; only the constructor's
	 * initial Status_Invalid lies outside that range.
	 */
	private int status;
	private String coverUri;

	private String recipient;
	private String recvAddress;
	private String recvPostCode;
	private String recvPhoneNum;
	private String recvQq;

	/**
	 * Strings start empty rather than null, so equals, which calls equals on each string getter,
	 * works on a freshly built instance.
	 */
	public CamOrderInfo() {
		orderId = "";
		userId = "";
		camId = "";
		camName = "";
		phoAddr = "";
		phoTime = 0;
		timeSpan = 0;
		createTime = 0;
		price = 0;
		totalPrice = 0;
		suiteInfo = "";
		userRemark = "";
		contactName = "";
		contactPhone = "";
		contactEmail = "";
		type = Type_Common;
		status = Status_Invalid;
		coverUri = "";

		recipient = "";
		recvAddress = "";
		recvPostCode = "";
		recvPhoneNum ="";
		recvQq = "";
	}

	/**
	 * Returns false for null or for any object that is not a CamOrderInfo. Otherwise it compares
	 * the listed strings with equals and the numbers with ==. contactEmail is not among the
	 * compared fields, so two orders that differ only in email are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		CamOrderInfo orderInfo = (obj instanceof CamOrderInfo) ? (CamOrderInfo) obj : null;

		if (orderInfo != null) {
			equal = getId().equals(orderInfo.getId())
					&& getUserId().equals(orderInfo.getUserId())
					&& getCamId().equals(orderInfo.getCamId())
					&& getCamName().equals(orderInfo.getCamName())
					&& getPhoAddr().equals(orderInfo.getPhoAddr())
					&& (getPhoTime() == orderInfo.getPhoTime())
					&& (getTimeSpan() == orderInfo.getTimeSpan())
					&& (getCreateTime() == orderInfo.getCreateTime())
					&& (getStatus() == orderInfo.getStatus())
					&& getCoverUri().equals(orderInfo.getCoverUri())
					&& (getPrice() == orderInfo.getPrice())
					&& (getTotalPrice() == orderInfo.getTotalPrice())
					&& getSuiteInfo().equals(orderInfo.getSuiteInfo())
					&& getUserRemark().equals(orderInfo.getUserRemark())
					&& getContactName().equals(orderInfo.getContactName())
					&& getContactPhone().equals(orderInfo.getContactPhone())
					&& getType() == orderInfo.getType()
					&& getRecipient().equals(orderInfo.getRecipient())
					&& getRecvAddress().equals(orderInfo.getRecvAddress())
					&& getRecvPhoneNum().equals(orderInfo.getRecvPhoneNum())
					&& getRecvPostCode().equals(orderInfo.getRecvPostCode())
					&& getRecvQQ().equals(orderInfo.getRecvQQ());
		}

		return equal;
	}

	/**
	 * Hashes only orderId, userId, camId, createTime and status. Each of these is also compared in
	 * equals, so equal orders always get equal hashes.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new Object[] { getId(), getUserId(), getCamId(), getCreateTime(), getStatus() });
	}

	/**
	 * Zero means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getCamId() {
		return camId;
	}

	public String getCamName() {
		return camName;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public String getCoverUri() {
		return coverUri;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * get order id
	 * @return
	 */
	public String getId() {
		return orderId;
	}

	public String getPhoAddr() {
		return phoAddr;
	}

	public long getPhoTime() {
		return phoTime;
	}

	public float getPrice() {
		return price;
	}

	public String getRecipient() {
		return recipient;
	}

	public String getRecvAddress() {
		return recvAddress;
	}

	public String getRecvPhoneNum() {
		return recvPhoneNum;
	}

	public String getRecvPostCode() {
		return recvPostCode;
	}

	public String getRecvQQ() {
		return recvQq;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Looks up the localized label for the current status. Returns an empty string when context is
	 * null or when the status matches no case, such as Status_Invalid on a fresh instance.
	 */
	public String getStatusString(Context context) {
		String statusString = "";

		if (context != null) {
			switch (status) {
			case Status_PendingPay:
				statusString = context.getResources().getString(R.string.status_pending_pay);
				break;

			case Status_Booked:
				statusString = context.getResources().getString(R.string.status_booked);
				break;

			case Status_Photographed:
				statusString = context.getResources().getString(R.string.status_photographed);
				break;

			case Status_Deliveried:
				statusString = context.getResources().getString(R.string.status_deliveried);
				break;

			case Status_Completed:
				statusString = context.getResources().getString(R.string.status_completed);
				break;
			}
		}

		return statusString;
	}

	public String getSuiteInfo() {
		return suiteInfo;
	}

	public int getTimeSpan() {
		return timeSpan;
	}

	public float getTotalPrice() {
		return totalPrice;
	}

	public int getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserRemark() {
		return userRemark;
	}

	public void setCamId(String camId) {
		this.camId = camId;
	}

	public void setCamName(String camName) {
		this.camName = camName;
	}

	public void setContactEmail(String email) {
		this.contactEmail = email;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}

	public void setCreateTime(long time) {
		this.createTime = time;
	}

	/**
	 * set order id
	 * @param id
	 */
	public void setId(String id) {
		orderId = id;
	}

	public void setPhoAddr(String address) {
		this.phoAddr = address;
	}

	public void setPhoTime(long time) {
		this.phoTime = time;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setRecipient(String name) {
		recipient = name;
	}

	public void setRecvAddress(String address) {
		recvAddress = address;
	}

	public void setRecvPhoneNum(String phoneNum) {
		recvPhoneNum = phoneNum;
	}

	public void setRecvPostCode(String code) {
		recvPostCode = code;
	}

	public void setRecvQQ(String qq) {
		recvQq = qq;
	}

	/**
	 * @param status
	 *            the status to set; values outside the known range are ignored
	 */
	public void setStatus(int status) {
		// Both bounds are exclusive, so only 0 to 4 are stored. For example, setStatus(5) or
		// setStatus(-1) leaves the previous status in place, and an unparcelled Status_Invalid
		// keeps the constructor's default.
		if ((status > Status_Invalid) && (status < Status_Max))
			this.status = status;
	}

	/**
	 * @param suiteInfo
	 *            the suiteInfo to set
	 */
	public void setSuiteInfo(String suiteInfo) {
		this.suiteInfo = suiteInfo;
	}

	public void setTimeSpan(int minutes) {
		this.timeSpan = minutes;
	}

	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserRemart(String remark) {
		userRemark = remark;
	}

	/**
	 * Writes the fields in a fixed order that CamOrderInfoCreator.readCamOrderInfo reads back one
	 * for one. Adding, removing or reordering a write here needs the same change there, or every
	 * later value lands in the wrong field.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(getId());
		out.writeString(getUserId());
		out.writeString(getCamId());
		out.writeString(getCamName());
		out.writeString(getPhoAddr());
		out.writeLong(getPhoTime());
		out.writeInt(getTimeSpan());
		out.writeLong(getCreateTime());
		out.writeInt(getStatus());
		out.writeString(getCoverUri());
		out.writeFloat(getPrice());
		out.writeFloat(getTotalPrice());
		out.writeString(getSuiteInfo());
		out.writeString(getUserRemark());
		out.writeString(getContactName());
		out.writeString(getContactPhone());
		out.writeInt(getType());
		out.writeString(getRecipient());
		out.writeString(getRecvAddress());
		out.writeString(getRecvPostCode());
		out.writeString(getRecvPhoneNum());
		out.writeString(getRecvQQ());
		// contactEmail is written last, after the recipient fields, to match the final read in the
		// creator.
		out.writeString(getContactEmail());
	}

	/**
	 * setStatus accepts only values strictly between Status_Invalid and Status_Max, so Status_Max
	 * is a bound and not a real state.
	 */
	private static final int Status_Invalid = -1;
	public static final int Status_PendingPay = 0;
	public static final int Status_Booked = 1;
	public static final int Status_Photographed = 2;
	public static final int Status_Deliveried = 3;
	public static final int Status_Completed = 4;
	private static final int Status_Max = 5;

	/**
	 * OrderRequest sends this same value, 1, as its "type" parameter.
	 */
	public static final int Type_Common = 1;
}
