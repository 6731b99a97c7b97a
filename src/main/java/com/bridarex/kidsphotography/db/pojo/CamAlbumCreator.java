/*
 * Rebuilds CamAlbum objects from a Parcel for CamAlbum.CREATOR, and makes typed CamAlbum arrays.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class CamAlbumCreator implements Parcelable.Creator
{
    @Override
    public CamAlbum createFromParcel(Parcel in) 
    {
        return readAlbum(in);
    }
    
    /**
     * Reads id, name, time, place, price, camerist id, brief, cover, then photos, the same order
     * CamAlbum.writeToParcel uses. A change on one side must be made on the other, or every later
     * field is read from the wrong position.
     */
    public CamAlbum readAlbum(Parcel in) 
    {
    	CamAlbum album = new CamAlbum();
    	album.id = in.readString();
        
        album.name = in.readString();
        album.phoTime = in.readLong();
        album.phoAddr = in.readString();
        album.price = in.readFloat();
        
        album.camId = in.readString();
        
        album.brief = in.readString();
        album.cover = in.readString();
        
        album.list_photos = in.readArrayList(String.class.getClassLoader());

        return album;
    }

    @Override
    public CamAlbum[] newArray(int size)
    {
        return newAlbumArray(size);
    }
    public CamAlbum[] newAlbumArray(int size)
    {
        return new CamAlbum[size];
    }
}
