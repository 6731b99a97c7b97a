/*
 * A service package record holding counts, limits, a time unit and three prices, which Android can
 * pass as a Parcelable. ServSuiteCreator reads the fields back in the order writeToParcel writes
 * them. KidsPhotogInfos selects suites by svcType or by id.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 
 * 服务套装（套餐选项）
 * 
 * */
public class ServSuite implements Parcelable {
	
	public String id;			// ObjectId
	/**
	 * KidsPhotogInfos matches this by equality, not bitwise as it does Camerist.svcType.
	 */
	public long svcType;		// 服务的形式（宝宝、海景？）
	
	public int photosInNum;		// 选片张数
	public int negativesNum;	// 底片所有者
	
	public int truingsNum;	// 精修数量
	
	public String persionsIn;		// 套餐包含所有人（人物）
	public String reservationLimit;	// 服务预留时间限制，最迟应在多久之前，提前多久预定
	public String changeTimeLimit;	// 是否可以改期，附期限
	
	public float timeUnit;		// 拍摄时间模块（单位）
	
	public float oriPrice;		// 套餐单价（原价--打印等）
	public float selPrice;		// 双人参与选片（全额退款）
	public float incPrice;		// 单人参与价（金额部分退款）
	
	
	public ServSuite()
	{
		id = "";
		svcType = 0;
		
		photosInNum = 0;
		negativesNum = 0;
		
		truingsNum = 0;
		
		persionsIn = "";
		reservationLimit = "";
		changeTimeLimit = "";
		
		// Unlike the other numbers, the time unit starts at 1 rather than 0.
		timeUnit = 1.0f;
		
		oriPrice = 0.0f;
		selPrice = 0.0f;
		incPrice = 0.0f;
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public final static Parcelable.Creator<ServSuite> CREATOR = new ServSuiteCreator();
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(id);
		out.writeLong(svcType);
		
		out.writeInt(photosInNum);
		out.writeInt(negativesNum);
		
		out.writeInt(truingsNum);
		
		out.writeString(persionsIn);
		out.writeString(reservationLimit);
		out.writeString(changeTimeLimit);
		
		out.writeFloat(timeUnit);
		
		out.writeFloat(oriPrice);
		out.writeFloat(selPrice);
		out.writeFloat(incPrice);
                
	} 
}
