/*
 * The creator behind ServType.CREATOR. It also makes typed ServType arrays.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class ServTypeCreator implements Parcelable.Creator
{
    @Override
    public ServType createFromParcel(Parcel in) 
    {
        return readServType(in);
    }
    
    /**
     * Consumes no bytes from the Parcel, matching the empty writeToParcel, and returns a new
     * instance.
     */
    public ServType readServType(Parcel in) 
    {
    	ServType type = new ServType();

        return type;
    }

    @Override
    public ServType[] newArray(int size)
    {
        return newServTypeArray(size);
    }
    public ServType[] newServTypeArray(int size)
    {
        return new ServType[size];
    }
}
