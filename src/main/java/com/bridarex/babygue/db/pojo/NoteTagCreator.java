/*
 * Rebuilds a NoteTag from a Parcel by reading its four string fields, in written order, into a new
 * NoteTag.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class NoteTagCreator implements Parcelable.Creator<NoteTag> {

	@Override
	public NoteTag createFromParcel(Parcel source) {
		NoteTag noteTag = new NoteTag();
		
		noteTag.setId(source.readString());
		noteTag.setAccount(source.readString());
		noteTag.setNoteId(source.readString());
		noteTag.setTagId(source.readString());
		return noteTag;
	}

	@Override
	public NoteTag[] newArray(int size) {
		return new NoteTag[size];
	}

}
