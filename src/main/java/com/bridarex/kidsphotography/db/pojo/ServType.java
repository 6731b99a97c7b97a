/*
 * A Parcelable with no fields: writeToParcel writes nothing and ServTypeCreator reads nothing
 * back, so only the object's class crosses a Parcel.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 
 * 服务类型
 * 
 * */
public class ServType implements Parcelable {
	
	public ServType()
	{
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public final static Parcelable.Creator<ServType> CREATOR = new ServTypeCreator();
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
	} 
}
