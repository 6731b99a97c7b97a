/*
 * Implements the Parcelable.Creator for NewsMessage.NewsContent: createFromParcel delegates to
 * readContent, which rebuilds the content from two strings, and newArray delegates to createArray
 * for a typed array.
 */
package com.bridarex.babygue.receiver.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsContentCreator implements Parcelable.Creator {
	public NewsMessage.NewsContent readContent(Parcel in) {
		NewsMessage.NewsContent mContent = new NewsMessage.NewsContent();
		// Parcel reads are positional, so news_detail must be read first and news_url second,
		// matching the order in which they were written.
		mContent.news_detail = in.readString();
		mContent.news_url = in.readString();
		return mContent;
	}

	public NewsMessage.NewsContent[] createArray(int size) {
		return new NewsMessage.NewsContent[size];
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
