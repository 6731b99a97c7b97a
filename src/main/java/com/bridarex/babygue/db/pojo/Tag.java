/*
 * Holds one tag label for an account, with an int type of 1 or 2 as createTag enforces.
 * writeToParcel and CREATOR move id, account, text, type and reserve in the same order. equals and
 * hashCode cover everything except reserve.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Tag implements Parcelable{

	private String tagId 		= "";
	private String account 		= "" ;
	private String text 		= "" ;
	
	private int type ;		// 1：系统内置标签；   2：用户自定义标签；
	
	private String reserve = "";

	
	public static Tag createTag(String account, String text,int type){
		Tag tag = new Tag();
		
		// Any type outside 1..2 is replaced by 2. For example, 0 or 5 becomes 2, while 1 stays 1.
		if (type <= 0 || type >= 3){
			type = 2;
		}
		
		tag.setId(UUID.randomUUID().toString());
		tag.setAccount(account);
		tag.setText(text);
		tag.setType(type);
		return tag;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	
	//比较相等
	@Override
	public boolean equals(Object object){
		Boolean bEqual = false;
		
		Tag tag = (Tag)object;
		// id, account and text must be non-null on this side, because their equals methods are
		// called on them. reserve is not compared.
		if ( tag != null 
				&& this.getId().equals(tag.getId()) 
				&& this.getAccount().equals(tag.getAccount())
				&& this.getText().equals(tag.getText())
				&& this.getType() == tag.getType()
				){
			bEqual = true;				
		}
		
		return bEqual;
	}
	
	@Override
	public int hashCode(){
		// Each step multiplies by 31 and adds the next field, with null strings counting as 0. It
		// uses the same four fields as equals, so equal tags hash alike.
		int result = getId() == null ? 0 : getId().hashCode();
		result = 31 * result + (getAccount() == null ? 0 : getAccount().hashCode());
		result = 31 * result + (getText() == null ? 0 : getText().hashCode());
		result = 31 * result + getType();
		return result;
	}
	
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(this.getId());
		arg0.writeString(this.getAccount());
		arg0.writeString(this.getText());
		arg0.writeInt(this.getType());
		// reserve is parceled even though equality ignores it, so it survives the round trip.
		arg0.writeString(this.getReserve());
	}

	
	public static final android.os.Parcelable.Creator CREATOR = new android.os.Parcelable.Creator() {

		public Tag createFromParcel(Parcel parcel) {
			Tag ret = new Tag();
			ret.setId(parcel.readString());
			ret.setAccount(parcel.readString());
			ret.setText(parcel.readString());
			ret.setType(parcel.readInt());
			ret.setReserve(parcel.readString());
			
			return ret;
		}

		public Tag[] newArray(int i) {
			return new Tag[i];
		}
	};

	
 /**********************
  * 
  * Setter & Getter
  */
	public String getId() {
		return tagId;
	}

	public void setId(String id) {
		this.tagId = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}


}
