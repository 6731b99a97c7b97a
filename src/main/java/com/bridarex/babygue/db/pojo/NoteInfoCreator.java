/*
 * Rebuilds a NoteInfo from a Parcel by reading strings, ints, a long and two doubles in a fixed
 * sequence into a new NoteInfo through its setters.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class NoteInfoCreator implements Parcelable.Creator<NoteInfo> {

	@Override
	public NoteInfo createFromParcel(Parcel source) {
		NoteInfo noteInfo = new NoteInfo();
		
		// Parcel values carry no field names, so inserting, removing or retyping one read shifts
		// every later field; the sequence must mirror the writer exactly.
		noteInfo.setId(source.readString());
		noteInfo.setAccount(source.readString());
		noteInfo.setType(source.readString());
		noteInfo.setTime(source.readLong());

		noteInfo.setImageOrigin(source.readString());
		noteInfo.setImageDetail(source.readString());
		noteInfo.setImageThumbnail(source.readString());
		noteInfo.setImageOriWidth(source.readInt());
		noteInfo.setImageOriHeight(source.readInt());
		noteInfo.setRecord(source.readString());
		noteInfo.setVideo(source.readString());
		noteInfo.setEvent(source.readString());
		noteInfo.setComment(source.readInt());
		noteInfo.setHeight(source.readString());
		noteInfo.setWeight(source.readString());
		noteInfo.setIdea(source.readString());
		noteInfo.setMood(source.readString());

		noteInfo.setLatitude(source.readDouble());
		noteInfo.setLongitude(source.readDouble());
		noteInfo.setLocation(source.readString());
		// Flags travel as ints, and only the value 1 yields true, so 0 or any other number reads
		// as false.
		noteInfo.setIsUploaded(source.readInt() == 1);
		noteInfo.setIsDeleted(source.readInt() == 1);
		noteInfo.setLastModified(source.readString());
		noteInfo.setReserve(source.readString());
		
		return noteInfo;
	}

	@Override
	public NoteInfo[] newArray(int size) {
		return new NoteInfo[size];
	}

}
