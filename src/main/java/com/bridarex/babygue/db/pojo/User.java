/*
 * Holds one account's login and profile data along with the baby's details, all as strings except
 * a long birthday. The constructor assigns a random UUID, so every new User has an id before any
 * setter runs. writeToParcel writes twenty-two fields in a fixed order that the UserCreator in
 * CREATOR must read back identically. equals and hashCode are not overridden, so two User objects
 * are equal only when they are the same instance.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class User implements Parcelable {
	private String userId 			= "";
	private String account 			= "";
	private String password 		= "";
	private String accountName 		= "";
	private String accountType 		= "";
	
	private String pregday 			= "";
	private String duedate 			= "";
	private String babyName     	= "";		//宝贝姓名
	private String dadName 			= "";		//爸爸姓名
	private String momName 			= "";		//妈妈姓名
	/**
	 * This is the only non-string field, so the parcel writes it with writeLong in the eleventh
	 * position.
	 */
	private long    babyBirthday 	= 0;		//宝贝生日
	private String babySex 			= "";		//宝贝性别
	private String babyHeight		= "";
	private String babyWeight		= "";
	private String description 		= "";		//描述
	private String portrait			= "";		//头像
	private String background		= "";		//背景图
	private String phoneNumber 		= "";		//电话
	private String relationship 	= "";		//与宝贝关系
	private String location 		= "";
	private String lastModified		= "";
	private String reserve 			= "";
	
	/**
	 * Each construction draws a new UUID. Code that rebuilds a stored user replaces it with setId.
	 */
	public User(){
		this.userId = UUID.randomUUID().toString();
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// Every field goes through its getter in a fixed order. Adding a field means writing and
		// reading it at the same position.
		arg0.writeString(this.getId());
		arg0.writeString(this.getAccount());
		arg0.writeString(this.getPassword());
		arg0.writeString(this.getAccount_name());
		arg0.writeString(this.getAccount_type());
		arg0.writeString(this.getPregday());
		arg0.writeString(this.getDuedate());
		arg0.writeString(this.getBaby_name());
		arg0.writeString(this.getDad_name());
		arg0.writeString(this.getMom_name());
		arg0.writeLong(this.getBaby_birthday());
		arg0.writeString(this.getBaby_sex());
		arg0.writeString(this.getBaby_height());
		arg0.writeString(this.getBaby_weight());
		arg0.writeString(this.getDescription());
		arg0.writeString(this.getPortrait());
		arg0.writeString(this.getBackground());
		arg0.writeString(this.getPhoneNumber());
		arg0.writeString(this.getRelationship());
		arg0.writeString(this.getLocation());
		arg0.writeString(this.getLastModified());
		arg0.writeString(this.getReserve());
	}

	
	/**
	 * The Creator is a named UserCreator instance rather than an anonymous class, and it must read
	 * the fields in the order that writeToParcel writes them.
	 */
	public static final android.os.Parcelable.Creator CREATOR = new UserCreator();

 /**********************
  * 
  * Setter & Getter
  */
	public String getId() {
		return userId;
	}

	/**
	 * This overwrites the UUID that the constructor generated.
	 */
	public void setId(String ObjectCode) {
		this.userId = ObjectCode;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * The accessors use underscore names such as getAccount_name, while the fields are camelCase.
	 * Callers and writeToParcel go through these accessor names.
	 */
	public String getAccount_name() {
		return accountName;
	}

	public void setAccount_name(String accountName) {
		this.accountName = accountName;
	}
	
	public String getAccount_type() {
		return accountType;
	}

	public void setAccount_type(String accountType) {
		this.accountType = accountType;
	}

	public String getPregday() {
		return pregday;
	}

	public void setPregday(String pregday) {
		this.pregday = pregday;
	}

	public String getDuedate() {
		return duedate;
	}

	public void setDuedate(String duedate) {
		this.duedate = duedate;
	}

	public String getBaby_name() {
		return babyName;
	}

	public void setBaby_name(String babyName) {
		this.babyName = babyName;
	}

	public String getDad_name() {
		return dadName;
	}

	public void setDad_name(String dadName) {
		this.dadName = dadName;
	}

	public String getMom_name() {
		return momName;
	}

	public void setMom_name(String momName) {
		this.momName = momName;
	}

	public long getBaby_birthday() {
		return babyBirthday;
	}

	public void setBaby_birthday(long babyBirthday) {
		this.babyBirthday = babyBirthday;
	}

	public String getBaby_sex() {
		return babySex;
	}

	public void setBaby_sex(String babySex) {
		this.babySex = babySex;
	}
	
	public String getBaby_height() {
		return babyHeight;
	}

	public void setBaby_height(String babyHeight) {
		this.babyHeight = babyHeight;
	}

	public String getBaby_weight() {
		return babyWeight;
	}

	public void setBaby_weight(String babyWeight) {
		this.babyWeight = babyWeight;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLastModified() {
		return lastModified;
	}

	public void setLastModified(String lastModified) {
		this.lastModified = lastModified;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}
}
