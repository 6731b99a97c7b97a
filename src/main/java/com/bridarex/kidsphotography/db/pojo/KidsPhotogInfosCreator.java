/*
 * Rebuilds KidsPhotogInfos objects from a Parcel for KidsPhotogInfos.CREATOR, and makes typed
 * arrays of them.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class KidsPhotogInfosCreator implements Parcelable.Creator
{
    @Override
    public KidsPhotogInfos createFromParcel(Parcel in) 
    {
        return readKidsPhotogInfos(in);
    }

    public KidsPhotogInfos readKidsPhotogInfos(Parcel in) 
    {
    	// Reads camerists, then albums, then suites, the order writeToParcel writes them. Each
    	// class loader lets readArrayList resolve that element class and rebuild each item through
    	// its CREATOR.
    	ArrayList<Camerist> _cameristList = in.readArrayList(Camerist.class.getClassLoader()); 
        ArrayList<CamAlbum> _albumList = in.readArrayList(CamAlbum.class.getClassLoader());
        ArrayList<ServSuite> _suiteList = in.readArrayList(ServSuite.class.getClassLoader());

        // The constructor turns any null or empty list read here into a new empty list.
        KidsPhotogInfos infos = new KidsPhotogInfos(_cameristList, _albumList, _suiteList);
        
        return infos;
    }

    @Override
    public KidsPhotogInfos[] newArray(int size)
    {
        return newKidsPhotogInfosArray(size);
    }
    public KidsPhotogInfos[] newKidsPhotogInfosArray(int size)
    {
        return new KidsPhotogInfos[size];
    }
}
