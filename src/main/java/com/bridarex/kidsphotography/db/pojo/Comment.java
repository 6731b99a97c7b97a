/*
 * A review of an order: its text, time and level, plus the order, user and camerist ids. It is
 * Parcelable, and CommentCreator rebuilds it field by field in the order writeToParcel writes
 * them.
 */
package com.bridarex.kidsphotography.db.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 
 * 评价（子订单中）
 * 
 * */
public class Comment implements Parcelable  {
	
	public String text; 	// 评论正文
	public long time; 		// 评论时间
	
	public int level;		// 评论等级
	
	// FK
	public String orderId;	//. 评论订单ID（对应的订单ID）（冗余）
	public String userId;	//. 评论用户ID（冗余）
	public String camId;	//. 摄影师ID（冗余）
	
	/**
	 * Empty strings and zeros, so a new comment has no null fields.
	 */
	public Comment()
	{
		text = "";
		time = 0;
		level = 0;
		orderId = "";
		userId = "";
		camId = "";
	}

	@Override
	public int describeContents() {
		return 0;
	}


	public final static Parcelable.Creator<Comment> CREATOR = new CommentCreator();
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(text);
		out.writeLong(time);
		out.writeInt(level);
		
		out.writeString(orderId);
		out.writeString(userId);
		out.writeString(camId);
                
	} 
}
