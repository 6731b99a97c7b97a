/*
 * Holds the camerist, album and suite tables and answers lookups across them: camerists by
 * service-type bits, albums by camerist id, and suites by exact type or by a camerist's suite ids.
 * The queries only read the tables. The three tables are written to a Parcel together, and
 * KidsPhotogInfosCreator reads them back in the same order.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class KidsPhotogInfos implements Parcelable {

	//. Table[1] [Camerists]：摄影师 信息表
	private ArrayList<Camerist> cameristList;
	//. Table[2] [CamAlbums]：相册（摄影作品）
	private ArrayList<CamAlbum> albumList;	
	//. Table[3] [ServSuites]：服务套装（套餐选项）
	private ArrayList<ServSuite> suiteList;
	
	//. [ 评论列表 ]
	private ArrayList<Comment> commentList = new ArrayList<Comment>();	//. (All)Comments
	
	
	/**
	 * A null or empty argument is replaced by a new empty list, so the three tables are never
	 * null. A non-empty list is kept by reference, not copied.
	 */
	public KidsPhotogInfos(ArrayList<Camerist> cameristList,ArrayList<CamAlbum> albumList,ArrayList<ServSuite> suiteList)
	{
		this.cameristList = new ArrayList<Camerist>();
		if (null != cameristList && cameristList.size() > 0)
			this.cameristList = cameristList; 
		
		this.albumList = new ArrayList<CamAlbum>();
		if (null != albumList && albumList.size() > 0)
			this.albumList = albumList;
		
		this.suiteList = new ArrayList<ServSuite>();
		if (null != suiteList && suiteList.size() > 0)
			this.suiteList = suiteList;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	//..getters -----------------------------
	public ArrayList<Camerist> getCameristsList()
	{
		return cameristList;
	}
	
	/**
	 * For servType 1 to 7, returns a new list of the camerists whose svcType shares a bit with it.
	 * For example, svcType 5 matches servType 1, 4 or 3, but not 2. Any other value returns the
	 * stored list itself.
	 */
	public ArrayList<Camerist> getCameristsListByServType(int servType)
	{
		ArrayList<Camerist> ret = cameristList;
		if (servType > 0 && servType < 8)
		{
			ret = new ArrayList<Camerist>();
			Camerist cam = null;
			int cnt = cameristList.size();
			for (int i = 0; i < cnt; i ++)
			{
				cam = cameristList.get(i);
				// svcType 按位匹配服务类型
				if (null != cam && (cam.svcType & servType) > 0)
					ret.add(cam);
			}
		}
		return ret;
	}
	
	/**
	 * Returns null for a null or empty id. Otherwise it returns a new list, possibly empty, of the
	 * albums whose camId equals the id, in table order.
	 */
	public ArrayList<CamAlbum> getAlbumsByCamerist(String camerId)
	{
		ArrayList<CamAlbum> ret = null;
		if (null != camerId && camerId.length() != 0)
		{
			ret = new ArrayList<CamAlbum>();
			CamAlbum album = null;
			int cnt = albumList.size();
			for (int i = 0; i < cnt; i ++)
			{
				album = albumList.get(i);
				if (null != album && null != album.camId && album.camId.equals(camerId))
					ret.add(album);
			}
		}
		return ret;
	}

	/**
	 * Compares svcType for equality rather than by bits, so servType 1 does not find a suite of
	 * type 3. A type outside 1 to 7 gives null.
	 */
	public ArrayList<ServSuite> getServiceSuitesByServType(int servType)
	{
		ArrayList<ServSuite> ret = null;
		if (servType > 0 && servType < 8)
		{
			ret = new ArrayList<ServSuite>();
			ServSuite suite = null;
			int cnt = suiteList.size();
			for (int i = 0; i < cnt; i ++)
			{
				suite = suiteList.get(i);
				if (null != suite && suite.svcType == servType)
					ret.add(suite);
			}
		}
		return ret;
	}
	
	/**
	 * Returns null when the camerist is null or has no suite ids. Otherwise it returns the
	 * matching suites in table order, each suite at most once even if its id repeats in the
	 * camerist's list.
	 */
	public ArrayList<ServSuite> getServiceSuitesByCamerist(Camerist camerist)
	{
		ArrayList<ServSuite> ret = null;
		if (null != camerist
			&& null != camerist.list_servSuiteIDs && camerist.list_servSuiteIDs.size() != 0)
		{
			ret = new ArrayList<ServSuite>();
			ServSuite suite = null;
			int cnt = suiteList.size();
			for (int i = 0; i < cnt; i ++)
			{
				suite = suiteList.get(i);
				if (null != suite && null != suite.id && camerist.list_servSuiteIDs.contains(suite.id))
					ret.add(suite);
			}
		}
		return ret;
	}

	public final static Parcelable.Creator<KidsPhotogInfos> CREATOR = new KidsPhotogInfosCreator();

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		// 写入顺序须与读取顺序一致
		out.writeList(cameristList);
                
		out.writeList(albumList);
                
		out.writeList(suiteList);
		
	} 
}
