/*
 * Models the album push message. fastjson fills content and album_detail by their field names, so
 * renaming these public fields breaks parsing.
 */
package com.bridarex.babygue.receiver.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Push message type 2 (fastjson bean): {"type":2,"content":{"album_detail":...}}.
 */
public class AlbumMessage extends MessageBase {
	public AlbumContent content;

	public static class AlbumContent implements Parcelable {
		public static final Parcelable.Creator CREATOR = new AlbumContentCreator();

		public String album_detail;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The parcel holds just this one string.
			dest.writeString(album_detail);
		}
	}
}
