/*
 * Rebuilds a User from a Parcel by reading its profile fields, all strings except one long, into a
 * new User through its setters.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator<User> {
	
	@Override
	public User createFromParcel(Parcel source) {
		User user = new User();
		user.setId(source.readString());
		user.setAccount(source.readString());
		user.setPassword(source.readString());
		user.setAccount_name(source.readString());
		user.setAccount_type(source.readString());
		user.setPregday(source.readString());
		user.setDuedate(source.readString());
		user.setBaby_name(source.readString());
		user.setDad_name(source.readString());
		user.setMom_name(source.readString());
		// This is the only non-string read, so it must stay a readLong at this position or it and
		// every following string come from the wrong bytes.
		user.setBaby_birthday(source.readLong());
		user.setBaby_sex(source.readString());
		user.setBaby_height(source.readString());
		user.setBaby_weight(source.readString());
		user.setDescription(source.readString());
		user.setPortrait(source.readString());
		user.setBackground(source.readString());
		user.setPhoneNumber(source.readString());
		user.setRelationship(source.readString());
		user.setLocation(source.readString());
		user.setLastModified(source.readString());
		user.setReserve(source.readString());
		
		return user;
	}

	@Override
	public User[] newArray(int size) {
		return new User[size];
	}

}
