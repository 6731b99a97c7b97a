/*
 * Records that an account attached a tag to a note, as a row with its own random UUID.
 * createNoteTag fills all four fields. writeToParcel and CREATOR both use the order id, account,
 * note id, tag id. equals and hashCode both use all four fields.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

public class NoteTag implements Parcelable{

	private String tagRecordId 	= "";
	private String account 		= "" ;
	private String noteId 		= "" ;
	private String tagId 		= "" ;

	/**
	 * Each call creates a new id, so linking the same note and tag twice gives two records that
	 * are not equal.
	 */
	public static NoteTag createNoteTag(String account, String noteId, String tagId){
		NoteTag noteTag = new NoteTag();
		noteTag.setId(UUID.randomUUID().toString());
		noteTag.setAccount(account);
		noteTag.setNoteId(noteId);
		noteTag.setTagId(tagId);
		return noteTag;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	
	//比较相等
	@Override
	public boolean equals(Object object){
		Boolean bEqual = false;
		
		NoteTag noteTag = (NoteTag)object;
		
		// All four strings must be non-null on this side, because their equals methods are called
		// on them.
		if ( noteTag != null 
				&& this.getId().equals(noteTag.getId()) 
				&& this.getAccount().equals(noteTag.getAccount())
				&& this.getNoteId().equals(noteTag.getNoteId())
				&& this.getTagId().equals(noteTag.getTagId())
				){
			bEqual = true;				
		}
		
		return bEqual;
	}
	
	@Override
	public int hashCode(){
		return Arrays.hashCode(new Object[]{ getId(), getAccount(), getNoteId(), getTagId() });
	}
	
	@Override
	public void writeToParcel(Parcel arg0, int arg1) {
		arg0.writeString(this.getId());
		arg0.writeString(this.getAccount());
		arg0.writeString(this.getNoteId());
		arg0.writeString(this.getTagId());
	}

	
	public static final android.os.Parcelable.Creator CREATOR = new android.os.Parcelable.Creator() {

		public NoteTag createFromParcel(Parcel parcel) {
			NoteTag ret = new NoteTag();
			// Reads follow the same four-string order that writeToParcel uses.
			ret.setId(parcel.readString());
			ret.setAccount(parcel.readString());
			ret.setNoteId(parcel.readString());
			ret.setTagId(parcel.readString());
			return ret;
		}

		public NoteTag[] newArray(int i) {
			return new NoteTag[i];
		}
	};

	
 /**********************
  * 
  * Setter & Getter
  */
	public String getId() {
		return tagRecordId;
	}

	public void setId(String id) {
		this.tagRecordId = id;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNoteId() {
		return noteId;
	}

	public void setNoteId(String noteId) {
		this.noteId = noteId;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

}
