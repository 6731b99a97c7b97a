/*
 * Stores one note of several kinds, tagged by the string type that the factory methods set: "1"
 * photo, "2" idea, "3" record, "4" body data. Each factory gives the note a random UUID and the
 * current time. createPhotoNote also reads the original image's pixel size through BitmapUtils,
 * swapping width and height when the EXIF rotation is a quarter turn. writeToParcel and CREATOR
 * must keep the same field order and types. equals and hashCode both use id, account, type, the
 * comment int and time.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bridarex.babygue.util.BitmapUtils;

import java.util.Arrays;
import java.util.UUID;

public class NoteInfo implements Parcelable{
	
	private String noteId 				= "";
	private String account              = "";
	/**
	 * The type is held as digit text, so it is compared with String.equals rather than ==.
	 */
	private String type                 = "" ;
	/**
	 * This stays null until fillNoteTime or setTime runs. writeToParcel unboxes it and equals
	 * dereferences it, so it must be set before either is called.
	 */
	private Long time                   ;
	
	private String imageOrigin             = "" ;
	private String imageDetail             = "" ;
	private String imageThumbnail		= "";
	/**
	 * Width and height stay 0 unless createPhotoNote reads a positive size. A value of 0 therefore
	 * means the size is unknown.
	 */
	private int imageOriWidth			= 0;
	private int imageOriHeight			= 0;
	
	private String record               = "" ;
	
	private String video                = "" ;
	
	private String event 				= "";
	private int comment 				= 0;
	
	private String height 				= "";
	private String weight 				= "";
	
	private String idea               	= "" ;
	private String mood               	= "" ;
	
	/**
	 * A default of -300 lies outside every valid latitude (±90) and longitude (±180), so no real
	 * coordinate equals it.
	 */
	private double latitude 			= -300;
	private double longitude 			= -300;
	private String location				= "";
	
	private boolean isUploaded			= false;	//云服务器中是否有副本
	private boolean isDeleted			= false;	//是否已删除
	
	private String lastModified= "";
	private String reserve = "";
	
	/**
	 * The three image arguments are stored unchanged. Only strImageOrigin is opened for size and
	 * rotation.
	 */
	public static NoteInfo createPhotoNote(String account, String strImageOrigin,
				String strImageDetail, String strThumbnail){
		NoteInfo noteInfo = new NoteInfo();
		noteInfo.setId(UUID.randomUUID().toString());
		noteInfo.setAccount(account);
		noteInfo.setType(String.valueOf(1));
		
		noteInfo.setImageOrigin(strImageOrigin);
		noteInfo.setImageDetail(strImageDetail);
		noteInfo.setImageThumbnail(strThumbnail);
		
		noteInfo.fillNoteTime();
		
		//保存图片的宽度和高度
		int iOriWidth = 0;
		int iOriHeight = 0;
		int[] xy = BitmapUtils.getImageSize(strImageOrigin);
		// Only positive entries from getImageSize are kept, so a zero or negative result leaves
		// that dimension at 0.
		if(xy[0] > 0){
			iOriWidth = xy[0];
		}
		if(xy[1] > 0){
			iOriHeight = xy[1];
		}
        int moritationDegree = BitmapUtils.getExifRotation(strImageOrigin);//旋转90度或270度时交换宽高
        // Both signs of 90 and 270 are accepted. For example, a 4000x3000 image with rotation 90
        // is stored as width 3000 and height 4000, while rotation 0 or 180 keeps 4000x3000.
        if (moritationDegree == 90
        		|| moritationDegree == 270
        		|| moritationDegree == -90
        		|| moritationDegree == -270){
        	int iTmp = iOriWidth;
        	iOriWidth = iOriHeight;
        	iOriHeight = iTmp;
        }
		noteInfo.setImageOriWidth(iOriWidth);
		noteInfo.setImageOriHeight(iOriHeight);
		
		return noteInfo;
	}
	
	public static NoteInfo createIdeaNote(String account, String idea){
		NoteInfo noteInfo = new NoteInfo();
		noteInfo.setId(UUID.randomUUID().toString());
		noteInfo.setAccount(account);
		noteInfo.setType(String.valueOf(2));
		
		noteInfo.setIdea(idea);
		
		// The time is stamped after the content is set. The order does not matter, because nothing
		// between the two steps reads the time.
		noteInfo.fillNoteTime();
		return noteInfo;
	}
	
	public static NoteInfo createRecordNote(String account, String strRecord){
		NoteInfo noteInfo = new NoteInfo();
		noteInfo.setId(UUID.randomUUID().toString());
		noteInfo.setAccount(account);
		noteInfo.setType(String.valueOf(3));
		
		noteInfo.setRecord(strRecord);
		
		noteInfo.fillNoteTime();
		return noteInfo;
	}
	
	/**
	 * Height and weight are stored as the given strings and are not parsed or checked.
	 */
	public static NoteInfo createBodyDataNote(String account, String height, String weight){
		NoteInfo noteInfo = new NoteInfo();
		noteInfo.setId(UUID.randomUUID().toString());
		noteInfo.setAccount(account);
		noteInfo.setType(String.valueOf(4));
		
		noteInfo.setHeight(height);
		noteInfo.setWeight(weight);
		
		noteInfo.fillNoteTime();
		
		return noteInfo;
	}
	
	/**
	 * This overwrites any earlier stamp with the current milliseconds, which changes equals and
	 * hashCode.
	 */
	public void fillNoteTime(){
		this.setTime(System.currentTimeMillis());
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	
	//比较相等
	@Override
	public boolean equals(Object object){
		Boolean bEqual = false;
		NoteInfo noteInfo = (NoteInfo)object;
		
		// id, account, type and time must be non-null on this side, because their equals methods
		// are called on them. The comment int is compared with ==.
		if (noteInfo != null 
				&& this.getId().equals(noteInfo.getId()) 
				&& this.getAccount().equals(noteInfo.getAccount()) 
				&& this.getType().equals(noteInfo.getType())
				&& this.getComment() == noteInfo.getComment()
				&& this.getTime().equals(noteInfo.getTime())
				){
			bEqual = true;				
		}
		
		return bEqual;
	}
	
	@Override
	public int hashCode(){
		// Hashes the same five fields that equals compares, so equal notes always hash equally.
		return Arrays.hashCode(new Object[]{
				this.getId(), this.getAccount(), this.getType(), this.getComment(), this.getTime()});
	}
	
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		// The write order must match createFromParcel field for field: strings, the time long,
		// image ints, coordinate doubles and flag ints, each at fixed positions.
		arg0.writeString(this.getId());
		arg0.writeString(this.getAccount());
		arg0.writeString(this.getType());
		arg0.writeLong(this.getTime());
		
		arg0.writeString(this.getImageOrigin());
		arg0.writeString(this.getImageDetail());
		arg0.writeString(this.getImageThumbnail());
		arg0.writeInt(this.getImageOriWidth());
		arg0.writeInt(this.getImageOriHeight());
		
		arg0.writeString(this.getRecord());
		
		arg0.writeString(this.getVideo());
		
		arg0.writeString(this.getEvent());
		arg0.writeInt(this.getComment());
		
		arg0.writeString(this.getHeight());
		arg0.writeString(this.getWeight());
		
		arg0.writeString(this.getIdea());
		arg0.writeString(this.getMood());
		
		arg0.writeDouble(this.getLatitude());
		arg0.writeDouble(this.getLongitude());
		arg0.writeString(this.getLocation());
		
		// Booleans are written as 1 or 0. The reader treats any value above 0 as true.
		arg0.writeInt(this.getIsUploaded()? 1: 0);
		arg0.writeInt(this.getIsDeleted()? 1: 0);
		
		arg0.writeString(this.getLastModified());
		arg0.writeString(this.getReserve());
	}

	
	public static final android.os.Parcelable.Creator CREATOR = new android.os.Parcelable.Creator() {

		public NoteInfo createFromParcel(Parcel parcel) {
			// Reads mirror writeToParcel exactly. Reading one field out of order would shift every
			// later field.
			NoteInfo ret = new NoteInfo();
			ret.setId(parcel.readString());
			ret.setAccount(parcel.readString());
			ret.setType(parcel.readString());
			ret.setTime(parcel.readLong());
			
			ret.setImageOrigin(parcel.readString());
			ret.setImageDetail(parcel.readString());
			ret.setImageThumbnail(parcel.readString());
			ret.setImageOriWidth(parcel.readInt());
			ret.setImageOriHeight(parcel.readInt());
			
			ret.setRecord(parcel.readString());
			
			ret.setVideo(parcel.readString());
			
			ret.setEvent(parcel.readString());
			ret.setComment(parcel.readInt());
			
			ret.setHeight(parcel.readString());
			ret.setWeight(parcel.readString());
			
			ret.setIdea(parcel.readString());
			ret.setMood(parcel.readString());

			
			ret.setLatitude(parcel.readDouble());
			ret.setLongitude(parcel.readDouble());
			ret.setLocation(parcel.readString());
			
			ret.setIsUploaded(parcel.readInt() > 0);
			ret.setIsDeleted(parcel.readInt() > 0);
			
			ret.setLastModified(parcel.readString());
			ret.setReserve(parcel.readString());
			
			return ret;
		}

		public NoteInfo[] newArray(int i) {
			return new NoteInfo[i];
		}
	};

	
 /**********************
  * 
  * Setter & Getter
  */
	public String getId() {
		return noteId;
	}

	public void setId(String noteId) {
		this.noteId  = noteId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getImageOrigin() {
		return imageOrigin;
	}

	public void setImageOrigin(String imgOrigin) {
		this.imageOrigin = imgOrigin;
	}

	public String getImageDetail() {
		return imageDetail;
	}

	public void setImageDetail(String imgDetail) {
		this.imageDetail = imgDetail;
	}

	public String getImageThumbnail() {
		return imageThumbnail;
	}

	public void setImageThumbnail(String imgThumbnail) {
		this.imageThumbnail = imgThumbnail;
	}

	public int getImageOriWidth() {
		return imageOriWidth;
	}

	public void setImageOriWidth(int iWidth) {
		imageOriWidth = iWidth;
	}

	public int getImageOriHeight() {
		return imageOriHeight;
	}

	public void setImageOriHeight(int iHeight) {
		imageOriHeight = iHeight;
	}

	public String getRecord() {
		return record;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}
	
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}
	
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getIdea() {
		return idea;
	}

	public void setIdea(String idea) {
		this.idea = idea;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean getIsUploaded() {
		return isUploaded;
	}

	public void setIsUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	public boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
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
