/*
 * Implements the Parcelable.Creator for AlbumMessage.AlbumContent: createFromParcel delegates to
 * readContent, which rebuilds the content from a single string, and newArray delegates to
 * createArray to return a typed array.
 */
package com.bridarex.babygue.receiver.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumContentCreator implements Parcelable.Creator {
	public AlbumMessage.AlbumContent readContent(Parcel in) {
		AlbumMessage.AlbumContent mContent = new AlbumMessage.AlbumContent();
		// album_detail is the only field read, so the writer must put exactly one string into the
		// parcel for each content.
		mContent.album_detail = in.readString();
		return mContent;
	}

	public AlbumMessage.AlbumContent[] createArray(int size) {
		return new AlbumMessage.AlbumContent[size];
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readContent(source);
	}
}
