/*
 * Rebuilds Camerist objects from a Parcel for Camerist.CREATOR, and makes typed Camerist arrays.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class CameristCreator implements Parcelable.Creator
{
    @Override
    public Camerist createFromParcel(Parcel in) 
    {
        return readCamerist(in);
    }
    
    /**
     * Starts from a default Camerist and overwrites each field in the exact order
     * Camerist.writeToParcel writes it. Reading an int where a long was written, or swapping two
     * strings, would misalign every value after it.
     */
    public Camerist readCamerist(Parcel in) 
    {
    	Camerist camerist = new Camerist();
    	camerist.id = in.readString();
        camerist.svcType = in.readLong();
        camerist.name = in.readString();
        camerist.ordersNum = in.readInt();
        
        camerist.portraitPath = in.readString();
        camerist.bgPath = in.readString();
        
        camerist.brief = in.readString();
        camerist.motto = in.readString();
        camerist.level = in.readInt();
        
        camerist.servProvinceCode = in.readInt();
        camerist.servCityCode = in.readInt();
        camerist.servTimeLimit = in.readString();
        camerist.servAddrLimit = in.readString();
        camerist.servAddrPicPath = in.readString();
        
        // The area codes were written as Integer values and come back as boxed Integers. They must
        // be read before the suite ids.
        camerist.list_servAreaCodes = in.readArrayList(Integer.class.getClassLoader());
        camerist.list_servSuiteIDs = in.readArrayList(String.class.getClassLoader());

        return camerist;
    }

    @Override
    public Camerist[] newArray(int size)
    {
        return newCameristArray(size);
    }
    public Camerist[] newCameristArray(int size)
    {
        return new Camerist[size];
    }
}
