/*
 * Models the order push message. fastjson fills content, uid and order_detail by their field
 * names, so these public fields must keep those names.
 */
package com.bridarex.babygue.receiver.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Push message type 1 (fastjson bean): {"type":1,"content":{"uid":...,"order_detail":...}}.
 */
public class OrderMessage extends MessageBase {
	public OrderContent content;

	public static class OrderContent implements Parcelable {
		public static final Parcelable.Creator CREATOR = new OrderContentCreator();

		public String uid;
		public String order_detail;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// uid is written first, then order_detail, and whatever reads the parcel must take
			// them in that order.
			dest.writeString(uid);
			dest.writeString(order_detail);
		}
	}
}
