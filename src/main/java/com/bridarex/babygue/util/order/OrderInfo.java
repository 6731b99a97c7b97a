/*
 * Holds one order as shown to the user and carries it between Android components through a Parcel.
 * writeToParcel and OrderInfoCreator.readOrderInfo must write and read the fields in the same
 * order and with the same types. OrderListResponse fills instances from the server's order list,
 * and getStatusString maps the status code to a localized label.
 */
package com.bridarex.babygue.util.order;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.bridarex.babygue.R;

public class OrderInfo implements Parcelable {

	/**
	 * Android finds the Parcelable factory through this public static field named CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new OrderInfoCreator();
	
	private String id; //订单ID, = orderNum
	/**
	 * Filled from the server's userUUID key.
	 */
	private String userId; //用户ID
	/**
	 * Filled from the server's workTitle key.
	 */
	private String name; //订单名称
	/**
	 * Filled from the server's createTime key; it stays 0 until set.
	 */
	private long createTime;
	private long paymentTime;
	private long deliveryTime;
	private long cancelTime;
	private int status; //状态: 见getStatusString
	/**
	 * Filled from the server's thumbnailUrl key.
	 */
	private String coverUri; //图书封面
	/**
	 * Filled from the server's sellingPrice key.
	 */
	private float price; //单价
	/**
	 * Filled from the server's price key.
	 */
	private float totalPrice; //总价
	private String material; //材质
	/**
	 * Filled from the server's height key.
	 */
	private int productHeight; //高
	/**
	 * Filled from the server's width key.
	 */
	private int productWidth; //宽
	private String recipient; //收件人
	/**
	 * Filled from the server's address key.
	 */
	private String address; 
	/**
	 * Filled from the server's post key.
	 */
	private String postCode;
	/**
	 * Filled from the server's phoneNum key.
	 */
	private String phoneNum;
	/**
	 * Filled from the server's trackingNum key.
	 */
	private String expressNo; //快递编号
	/**
	 * Filled from the server's pageQty key.
	 */
	private int pagesNum; //页数
	/**
	 * Filled from the server's galleryQty key.
	 */
	private int copiesNum; //份数
	
	/**
	 * Starts every string at empty, every number at 0 and status at -1, so no getter returns null
	 * unless a setter has stored null.
	 */
	public OrderInfo()
	{
		id = "";
		userId = "";
		name = "";
		createTime = 0;
		paymentTime = 0;
		deliveryTime = 0;
		cancelTime = 0;
		// -1 marks an uninitialised status; once changed it cannot return to -1, because setStatus
		// accepts only 0 to 5.
		status = -1;
		coverUri = "";
		price = 0;
		totalPrice = 0;
		material = "";
		productHeight = 0;
		productWidth = 0;
		recipient = "";
		address = "";
		postCode = "";
		phoneNum = "";
		expressNo = "";
		pagesNum = 0;
		copiesNum = 0;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors or other special objects are written, so no content flags are
		// reported.
		return 0;
	}
	
	/**
	 * The write order here is the read order in OrderInfoCreator.readOrderInfo; adding, removing
	 * or reordering a field must change both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(getId());
		dest.writeString(getUserId());
		dest.writeString(getName());
		dest.writeLong(getCreateTime());
		dest.writeLong(getPaymentTime());
		dest.writeLong(getDeliveryTime());
		dest.writeLong(getCancelTime());
		dest.writeInt(getStatus());
		dest.writeString(getCoverUri());
		dest.writeFloat(getPrice());
		dest.writeFloat(getTotalPrice());
		dest.writeString(getMaterial());
		dest.writeInt(getProductHeight());
		dest.writeInt(getProductWidth());
		dest.writeString(getRecipient());
		dest.writeString(getAddress());
		dest.writeString(getPostCode());
		dest.writeString(getPhoneNum());
		dest.writeString(getExpressNo());
		dest.writeInt(getPagesNum());
		dest.writeInt(getCopiesNum());
		
	}
	
	@Override
	public boolean equals(Object obj) { // / equal only if same id, userId,name, createTime, paymentTime, deliveryTime, cancelTime,
        // status, coverUri, price, totalPrice, material, productHeight, productWidth,
	    // recipient, address, postCode, phoneNum, expressNo, pagesNum, copiesNum
		OrderInfo inst = (obj instanceof OrderInfo) ? (OrderInfo)obj : null;
		// Any object that is not an OrderInfo, including null, is unequal.
		if(inst == null)
			return false;
		
		return getId().equals(inst.getId()) && getUserId().equals(inst.getUserId()) && 
			getName().equals(inst.getName()) && getCreateTime() == inst.getCreateTime() && 
			getPaymentTime() == inst.getPaymentTime() && getDeliveryTime() == inst.getDeliveryTime() &&
			getCancelTime() == inst.getCancelTime() && getStatus() == inst.getStatus() &&
			getCoverUri().equals(inst.getCoverUri()) && getPrice() == inst.getPrice() &&
			getTotalPrice() == inst.getTotalPrice() && getMaterial().equals(inst.getMaterial()) &&
			getProductHeight() == inst.getProductHeight() && getProductWidth() == inst.getProductWidth() &&
			getRecipient().equals(inst.getRecipient()) && getAddress().equals(inst.getAddress()) &&
			getPostCode().equals(inst.getPostCode()) && getPhoneNum().equals(inst.getPhoneNum()) &&
			getExpressNo().equals(inst.getExpressNo()) && getPagesNum() == inst.getPagesNum() && 
			getCopiesNum() == inst.getCopiesNum();
	}

	@Override
	public int hashCode() {
		// Uses a subset of the fields that equals compares, so equal orders always get equal hash
		// codes; Arrays.hashCode boxes the long and the int.
		return Arrays.hashCode(new Object[] { getId(), getUserId(), getName(), getCreateTime(), getStatus() });
	}

	public String getAddress() {
		return address;
	}
	public long getCancelTime() {
		return cancelTime;
	}
	public int getCopiesNum() {
		return copiesNum;
	}
	public String getCoverUri() {
		return coverUri;
	}
	public long getCreateTime() {
		return createTime;
	}
	public long getDeliveryTime() {
		return deliveryTime;
	}
	public String getExpressNo() {
		return expressNo;
	}
	public String getId() {
		return id;
	}
	public String getMaterial() {
		return material;
	}
	public String getName() {
		return name;
	}
	public int getPagesNum() {
		return pagesNum;
	}
	public long getPaymentTime() {
		return paymentTime;
	}
	public String getPhoneNum() {
		return phoneNum;
	}
	public String getPostCode() {
		return postCode;
	}
	public float getPrice() {
		return price;
	}
	public int getProductHeight() {
		return productHeight;
	}
	public int getProductWidth() {
		return productWidth;
	}
	public String getRecipient() {
		return recipient;
	}
	public int getStatus() {
		return status;
	}
	
	/**
	 * Looks up one string resource for each status code from the context's resources.
	 */
	public String getStatusString(Context cnt)
	{
		String strStatus = "";
		// A null context gives the empty string, and so does status -1.
		if(cnt == null) return strStatus;
		
		switch(status)
		{
		case -1://订单状态未初始化
			break;
		case 0://等待付款
			strStatus = cnt.getResources().getString(R.string.title_wait_payment);
			break;
		case 1://付款进行中
			strStatus = cnt.getResources().getString(R.string.title_paying);
			break;
		case 2://订单生产中
			strStatus = cnt.getResources().getString(R.string.title_producing);
			break;
		case 3://订单已生产完成
			strStatus = cnt.getResources().getString(R.string.title_produce_finished);
			break;
		case 4://订单已发货
			strStatus = cnt.getResources().getString(R.string.title_delivery_finished);
			break;
		case 5://订单已取消
			strStatus = cnt.getResources().getString(R.string.title_cancel_finished);
			break;
		}
		return strStatus;
	}
	
	public float getTotalPrice() {
		return totalPrice;
	}

	public String getUserId() {
		return userId;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCancelTime(long cancelTime) {
		this.cancelTime = cancelTime;
	}
	public void setCopiesNum(int copiesNum) {
		this.copiesNum = copiesNum;
	}
	public void setCoverUri(String coverUri) {
		this.coverUri = coverUri;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setDeliveryTime(long deliveryTime) {
		this.deliveryTime = deliveryTime;
	}
	public void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPagesNum(int pageNum) {
		this.pagesNum = pageNum;
	}
	public void setPaymentTime(long paymentTime) {
		this.paymentTime = paymentTime;
	}
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProductHeight(int productHeight) {
		this.productHeight = productHeight;
	}
	public void setProductWidth(int productWidth) {
		this.productWidth = productWidth;
	}
	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}
	public void setStatus(int status) {
		// Values outside 0 to 5 are ignored, and the previous status stays.
		if(status > -1 && status < 6) //订单状态: 0-等待付款;1-付款中;2-订单生产中;3-订单生产完成;4-订单发货;5-订单取消
			this.status = status;
	}
	public void setTotalPrice(float totalPrice) {
		this.totalPrice = totalPrice;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
