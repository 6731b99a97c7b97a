/*
 * A photo album record that Android can pass between components as a Parcelable. CamAlbumCreator
 * rebuilds it by reading the fields in exactly the order writeToParcel writes them.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 
 * 
 * 相册
 * 
 * */
public class CamAlbum implements Parcelable {
	
	public String id;		// ObjectID
	
	public String name;		// 主题相册名
	public long phoTime;	// 拍摄时间
	public String phoAddr;	// 拍摄地点
	public float price;		// 出售价格
	
	//. ForeignKey
	public String camId;	// 摄影师ID
	
	public String brief;	// 简介、说明
	public String cover;	// 封面（小图）路径
	
	//. ForeignKey
	public ArrayList<String> list_photos;
	
	/**
	 * Every string starts empty and the photo list starts as a new list, so a new album has no
	 * null fields.
	 */
	public CamAlbum()
	{
		id = "";
		name = "";
		phoTime = 0;
		phoAddr = "";
		price = 0.0f;
		camId = "";
		brief = "";
		cover = "";

		list_photos = new ArrayList<String>();
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	public final static Parcelable.Creator<CamAlbum> CREATOR = new CamAlbumCreator();
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(id);
                
		out.writeString(name);
		out.writeLong(phoTime);
		out.writeString(phoAddr);
		out.writeFloat(price);
		
		out.writeString(camId);
		
		out.writeString(brief);
		out.writeString(cover);
		
		// The photo paths go last, as a counted list of values. The creator reads them back with
		// readArrayList.
		out.writeList(list_photos);
		
	} 
}
