/*
 * Rebuilds a Comment from a Parcel by reading each field in turn into a new Comment through its
 * setters.
 */
package com.bridarex.babygue.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator<Comment> {

	@Override
	public Comment createFromParcel(Parcel source) {
		Comment comment = new Comment();
		
		// Reads are positional, so their order and types must match the order in which the fields
		// were written.
		comment.setId(source.readString());
		comment.setNid(source.readString());
		comment.setAccount(source.readString());
		comment.setType(source.readInt());
		comment.setTime(source.readLong());
		comment.setReplyto(source.readString());
		comment.setComment(source.readString());
		comment.setEmotion(source.readInt());
		comment.setLocation(source.readString());
		comment.setLastModified(source.readString());
		comment.setReserve(source.readString());
		
		return comment;
	}

	@Override
	public Comment[] newArray(int size) {
		return new Comment[size];
	}

}
