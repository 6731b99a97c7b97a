/*
 * A photographer profile that Android can pass between components as a Parcelable. CameristCreator
 * reads the fields back in the order writeToParcel writes them. KidsPhotogInfos filters these
 * records by svcType and looks up their list_servSuiteIDs against ServSuite ids.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 
 * 
 * 摄影师
 * 
 * */
public class Camerist implements Parcelable {
	
	public String id;			// ObjectId
	/**
	 * KidsPhotogInfos reads this as a bit set: a camerist is kept for service type t when svcType
	 * & t is non-zero, so a value of 3 matches both 1 and 2.
	 */
	public long svcType;		// 服务的形式（宝宝、海景？）
	public String name;			// 名字
	public int ordersNum;		// 服务的订单数量

	public String portraitPath;	// 摄影师主页的小头像地址
	public String bgPath;		// 摄影师主页的背景壁纸地址
	
	public String brief;		// 摄影师的履历、简介
	public String motto;		// 摄影师座右铭/标签
	public int level;			// 等级（星、钻之类）
	
	public int servProvinceCode;	// 主服务区域：省份
	public int servCityCode;		// 主服务区域：城市
	public String servTimeLimit;	// 主服务时间限制（每天时间段 或 全天候，节假日正常）
	public String servAddrLimit;	// 主服务拍摄地点限制
	public String servAddrPicPath;	// 主服务拍摄地点说明图片
	
	//. ForeignKey
	//. category 区域 CODE
	public ArrayList<Integer> list_servAreaCodes;
	
	//. ForeignKey
	//. category 服务选项
	public ArrayList<String> list_servSuiteIDs;
	
	
	/**
	 * Strings start empty, numbers start at zero and both lists start as new lists, so no field
	 * starts null.
	 */
	public Camerist()
	{
		id = "";
		svcType = 0;
		name = "";
		ordersNum = 0;
		
		portraitPath = "";
		bgPath = "";
		
		brief = "";
		motto = "";
		level = 0;
		
		servProvinceCode = 0;
		servCityCode = 0;
		servTimeLimit = "";
		servAddrLimit = "";
		servAddrPicPath = "";
		
		list_servAreaCodes = new ArrayList<Integer>();
		list_servSuiteIDs = new ArrayList<String>();
	}


	@Override
	public int describeContents() {
		return 0;
	}


	public final static Parcelable.Creator<Camerist> CREATOR = new CameristCreator();
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(id);
		out.writeLong(svcType);
		out.writeString(name);
		out.writeInt(ordersNum);
		
		out.writeString(portraitPath);
		out.writeString(bgPath);
		
		out.writeString(brief);
		out.writeString(motto);
		out.writeInt(level);
		
		out.writeInt(servProvinceCode);
		out.writeInt(servCityCode);
		out.writeString(servTimeLimit);
		out.writeString(servAddrLimit);
		out.writeString(servAddrPicPath);
		
		// The two lists are written last and in this order. CameristCreator reads the area codes
		// with the Integer class loader and the suite ids with the String one.
		out.writeList(list_servAreaCodes);
		out.writeList(list_servSuiteIDs);
                
	} 
}
