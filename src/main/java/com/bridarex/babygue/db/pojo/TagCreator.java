/*
 * Rebuilds a Tag from a Parcel by reading three strings, an int and a string, in written order,
 * into a new Tag.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class TagCreator implements Parcelable.Creator<Tag> {

	@Override
	public Tag createFromParcel(Parcel source) {
		Tag tag = new Tag();
		
		tag.setId(source.readString());
		tag.setAccount(source.readString());
		tag.setText(source.readString());
		tag.setType(source.readInt());
		tag.setReserve(source.readString());
		
		return tag;
	}

	@Override
	public Tag[] newArray(int size) {
		return new Tag[size];
	}

}
