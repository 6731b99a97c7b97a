/*
 * Describes a book template: its page and photo counts, file locations, material, time, type and
 * applicability. createTemplate takes every field and adds a random UUID. writeToParcel and
 * CREATOR keep the same order of strings and ints. equals compares all twelve fields, while
 * hashCode uses only the id. This stays consistent, because templates that are equal share an id.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class Template implements Parcelable{

	private String templateId 	= "";
	private String name 		= "" ;
	
	private int pageNum 		= 0;		// 书籍页数
	private int photoNum 		= 0;		// 书籍需要填充的照片数
	
	//相关文件路径
	private String coverThumbUri 	= "";		// 缩略图地址
	/**
	 * These locations are plain strings and are stored as passed.
	 */
	private String paramFileUri 	= "";
	private String introFileUris 	= "";
	private String material 		= "" ;
	
	/**
	 * Unlike the note classes, time here is a String that is stored and compared as text.
	 */
	private String time 		= "" ;
	private int type 			= 0;
	private String applicability = "";		
	private String reserve 		= "";
	
	/**
	 * No argument is checked. A null string is stored as null, and equals later calls equals on
	 * this side's strings, so callers must pass non-null text.
	 */
	public static Template createTemplate(String name, int pageNum, int photoNum, 
			String coverThumbUri, String paramFileUri, String introFileUris, 
			String material, String time, int type, String applicability, 
			String reserve){
		Template tempTemplate = new Template();
		tempTemplate.setId(UUID.randomUUID().toString());
		tempTemplate.setName(name);
		tempTemplate.setPageNum(pageNum);
		tempTemplate.setPhotoNum(photoNum);
		
		tempTemplate.setCoverThumbUri(coverThumbUri);
		tempTemplate.setParamFileUri(paramFileUri);
		tempTemplate.setIntroFileUris(introFileUris);
		tempTemplate.setMaterial(material);
		
		tempTemplate.setTime(time);
		tempTemplate.setType(type);
		tempTemplate.setApplicability(applicability);
		tempTemplate.setReserve(reserve);
		
		return tempTemplate;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	//比较相等
	@Override
	public boolean equals(Object object){
		Boolean bEqual = false;
		
		Template template = (Template)object;
		// Every string field must be non-null on this side, because each one's equals is called in
		// turn. The ints are compared with ==.
		if ( template != null 
				&& this.getId().equals(template.getId()) 
				&& this.getName().equals(template.getName())
				&& this.getPageNum() == template.getPageNum()
				&& this.getPhotoNum() == template.getPhotoNum()
				&& this.getCoverThumbUri().equals(template.getCoverThumbUri())
				&& this.getParamFileUri().equals(template.getParamFileUri())
				&& this.getIntroFileUris().equals(template.getIntroFileUris())
				&& this.getMaterial().equals(template.getMaterial())
				&& this.getTime().equals(template.getTime())
				&& this.getType() == template.getType()
				&& this.getApplicability().equals(template.getApplicability())
				&& this.getReserve().equals(template.getReserve())
				){
			bEqual = true;				
		}
		
		return bEqual;
	}
	
	@Override
	public int hashCode(){
		// Only the id is hashed, with a null id giving 0. Templates that differ only in other
		// fields share a hash but are not equal.
		String id = this.getId();
		return id == null ? 0 : id.hashCode();
	}
	
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// The write order must match createFromParcel: id, name, page and photo ints, four
		// location strings, time, the type int, applicability, reserve.
		arg0.writeString(this.getId());
		arg0.writeString(this.getName());
		
		arg0.writeInt(this.getPageNum());
		arg0.writeInt(this.getPhotoNum());
		
		arg0.writeString(this.getCoverThumbUri());
		arg0.writeString(this.getParamFileUri());
		arg0.writeString(this.getIntroFileUris());
		arg0.writeString(this.getMaterial());
		
		arg0.writeString(this.getTime());
		arg0.writeInt(this.getType());
		arg0.writeString(this.getApplicability());
		arg0.writeString(this.getReserve());
	}

	
	public static final android.os.Parcelable.Creator CREATOR = new android.os.Parcelable.Creator() {

		public Template createFromParcel(Parcel parcel) {
			// Reads mirror the write order and types exactly.
			Template ret = new Template();
			ret.setId(parcel.readString());
			ret.setName(parcel.readString());
			
			ret.setPageNum(parcel.readInt());
			ret.setPhotoNum(parcel.readInt());
			
			ret.setCoverThumbUri(parcel.readString());
			ret.setParamFileUri(parcel.readString());
			ret.setIntroFileUris(parcel.readString());
			ret.setMaterial(parcel.readString());
			
			ret.setTime(parcel.readString());
			ret.setType(parcel.readInt());
			ret.setApplicability(parcel.readString());
			ret.setReserve(parcel.readString());
			
			return ret;
		}

		public Template[] newArray(int i) {
			return new Template[i];
		}
	};

	
 /**********************
  * 
  * Setter & Getter
  */
	public String getId() {
		return templateId;
	}

	public void setId(String id) {
		this.templateId = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPhotoNum() {
		return photoNum;
	}

	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}

	public String getCoverThumbUri() {
		return coverThumbUri;
	}

	public void setCoverThumbUri(String coverThumbUri) {
		this.coverThumbUri = coverThumbUri;
	}

	public String getParamFileUri() {
		return paramFileUri;
	}

	public void setParamFileUri(String paramFileUri) {
		this.paramFileUri = paramFileUri;
	}

	public String getIntroFileUris() {
		return introFileUris;
	}

	public void setIntroFileUris(String introFileUris) {
		this.introFileUris = introFileUris;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getApplicability() {
		return applicability;
	}

	public void setApplicability(String applicability) {
		this.applicability = applicability;
	}

	public String getReserve() {
		return reserve;
	}

	public void setReserve(String reserve) {
		this.reserve = reserve;
	}

}
