/*
 * Holds one reaction to a note, either a text comment or an emotion, and passes it between Android
 * components as a Parcel. The two factory methods give each new reaction a random UUID and the
 * current time, and set the type to 1 for text or 2 for emotion. writeToParcel and
 * CREATOR.createFromParcel read and write the same fields in the same order and types, so a new
 * field must go at the same position in both. equals and hashCode both use id, note id, account,
 * type and time, so text, emotion, reply target and location do not affect identity.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class Comment implements Parcelable{

	private String commentId			= "";
	private String noteId 	= "";
	private String account 	= "";
	
	/**
	 * createComment sets 1 and createEmotion sets 2, while an instance from the default
	 * constructor keeps the int default of 0.
	 */
	private int    type ;	// 0：未定义 1：普通评论 2：表情 ；
	
	private String replyTo = "";
	private String commentText 	= "";			//评论/回复
	
	/**
	 * This starts at 2 for every instance, including text comments, because createComment never
	 * sets it.
	 */
	private int emotion = 2;						//表情
	
	/**
	 * This boxed value stays null until fillNoteTime or setTime runs. It must be set before
	 * parceling, comparing or formatting, because those calls unbox or dereference it.
	 */
	private Long time ;
	private String location	= "";
	
	private String lastModified= "";
	private String reserve = "";
	
	/**
	 * When replyto is null, setReplyto is skipped and replyTo keeps its initial "". For example,
	 * createComment(n, a, null, "hi") yields replyTo "", type 1 and emotion 2.
	 */
	public static Comment createComment(String noteId, String account, String replyto, String commentText){
		Comment comment = new Comment();
		comment.setId(UUID.randomUUID().toString());
		comment.setNid(noteId);
		comment.setAccount(account);
		
		comment.setType(1);
		comment.fillNoteTime();
		comment.setComment(commentText);
		
		if (replyto != null){
			comment.setReplyto(replyto);
		}
		return comment;
	}
	
	/**
	 * The comment text is left as "". Only the emotion int and type 2 set this apart from a text
	 * comment.
	 */
	public static Comment createEmotion(String noteId, String account, int emotion){
		Comment comment = new Comment();
		comment.setId(UUID.randomUUID().toString());
		comment.setNid(noteId);
		comment.setAccount(account);
		
		comment.setType(2);
		comment.fillNoteTime();
		comment.setEmotion(emotion);
		
		return comment;
	}
	
	/**
	 * This stores milliseconds since the epoch. Calling it again overwrites the stamp, which
	 * changes equals and hashCode.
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
		Comment comment = (Comment)object;
		
		// The getters on this side are dereferenced, so id, note id, account and time must be
		// non-null here. Time is compared with Long.equals, which matches by value rather than by
		// reference.
		if (comment != null 
				&& this.getId().equals(comment.getId()) 
				&& this.getNid().equals(comment.getNid()) 
				&& this.getAccount().equals(comment.getAccount())
				&& this.getType() == comment.getType()
				&& this.getTime().equals(comment.getTime())
				){
			bEqual = true;				
		}
		
		return bEqual;
	}
	
	@Override
	public int hashCode(){
		// Arrays.hashCode hashes the same five fields that equals compares, so equal comments get
		// equal hashes. The int type is boxed to Integer for the array.
		return Arrays.hashCode(new Object[]{getId(), getNid(), getAccount(), getType(), getTime()});
	}
	
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(this.getId());
		arg0.writeString(this.getNid());
		arg0.writeString(this.getAccount());
		
		arg0.writeInt(this.getType());
		// writeLong unboxes the time, so a comment whose time was never set cannot be written.
		arg0.writeLong(this.getTime());
		
		arg0.writeString(this.getReplyto());
		arg0.writeString(this.getComment());
		
		arg0.writeInt(this.getEmotion());
		
		arg0.writeString(this.getLocation());
		
		arg0.writeString(this.getLastModified());
		arg0.writeString(this.getReserve());
	}

	
	public static final android.os.Parcelable.Creator CREATOR = new android.os.Parcelable.Creator() {

		public Comment createFromParcel(Parcel parcel) {
			// Reads follow the write order exactly: id, note id, account, type, time, reply
			// target, text, emotion, location, last modified, reserve.
			Comment ret = new Comment();
			ret.setId(parcel.readString());
			ret.setNid(parcel.readString());
			ret.setAccount(parcel.readString());
			
			ret.setType(parcel.readInt());
			ret.setTime(parcel.readLong());
			
			ret.setReplyto(parcel.readString());
			ret.setComment(parcel.readString());
			ret.setEmotion(parcel.readInt());
			
			ret.setLocation(parcel.readString());
			
			ret.setLastModified(parcel.readString());
			ret.setReserve(parcel.readString());
			
			return ret;
		}

		public Comment[] newArray(int i) {
			return new Comment[i];
		}
	};

	
 /**********************
  * 
  * Setter & Getter
  */
	public String getId() {
		return commentId;
	}

	public void setId(String id) {
		this.commentId = id;
	}

	public String getNid() {
		return noteId;
	}

	public void setNid(String nid) {
		this.noteId = nid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Long getTime() {
		return time;
	}
	
	/**
	 * Formats to minute precision in the device's default time zone, so seconds are dropped. For
	 * example, a stamp at 14:05:59 formats as "yyyy-MM-dd 14:05".
	 */
	public String getTimeFormatString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Long lTime = Long.valueOf(getTime());
		Date date = new Date(lTime);
		String timeString = sdf.format(date);
		return timeString;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getReplyto() {
		return replyTo;
	}

	public void setReplyto(String replyto) {
		this.replyTo = replyto;
	}

	public String getComment() {
		return commentText;
	}

	public void setComment(String comment) {
		this.commentText = comment;
	}

	public int getEmotion() {
		return emotion;
	}

	public void setEmotion(int emotion) {
		this.emotion = emotion;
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
