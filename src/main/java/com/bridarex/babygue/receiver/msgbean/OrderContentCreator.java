/*
 * Implements the Parcelable.Creator for OrderMessage.OrderContent: createFromParcel delegates to
 * readContent, which rebuilds the content from two strings, and newArray delegates to createArray
 * for a typed array.
 */
package com.bridarex.babygue.receiver.msgbean;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderContentCreator implements Parcelable.Creator {
	public OrderMessage.OrderContent readContent(Parcel in) {
		OrderMessage.OrderContent mContent = new OrderMessage.OrderContent();
		// Parcel reads are positional, so uid must be read first and order_detail second, matching
		// the order in which they were written.
		mContent.uid = in.readString();
		mContent.order_detail = in.readString();
		return mContent;
	}

	public OrderMessage.OrderContent[] createArray(int size) {
		return new OrderMessage.OrderContent[size];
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
