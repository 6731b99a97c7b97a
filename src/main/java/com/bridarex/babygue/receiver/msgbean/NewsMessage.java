package com.bridarex.babygue.receiver.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Push message type 3 (fastjson bean): {"type":3,"content":{"news_detail":...,"news_url":...}}.
 * The content goes to NewMessageActivity as the Parcelable extra "newsContent".
 */
public class NewsMessage extends MessageBase {
	public NewsContent content;

	public static class NewsContent implements Parcelable {
		public static final Parcelable.Creator CREATOR = new NewsContentCreator();

		public String news_detail;
		public String news_url;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(news_detail);
			dest.writeString(news_url);
		}
	}
}
