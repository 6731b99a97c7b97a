/*
 * Extends AVUser with typed accessors for profile columns. Dates are stored as Date and read back
 * as epoch milliseconds, and files are cast to AVFile. Two of the setters check their input
 * against the constants declared here and ignore any other value.
 */
package com.bridarex.babygue.util.remote;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVUser;

import java.util.Date;

public class RemoteUser extends AVUser {
	
	/**
	 * Values that setAccountType accepts; it ignores any other value.
	 */
	public static int ACCOUNT_TYPE_LOCAL = 0;
	public static int ACCOUNT_TYPE_WEIBO = 1;
	public static int ACCOUNT_TYPE_QQ = 2;
	public static int ACCOUNT_TYPE_WEIXIN = 3;
	
	public static int SEX_BOY = 0;
	public static int SEX_GIRL = 1;
	
	public String getUid() {
		return this.getString("uid");
	}
	
	public Object getPortrait() {
		return this.getAVFile("portrait");
	}
	
	public String getBabyName() {
		return this.getString("babyName");
	}
	
	public int getBabySex() {
		return this.getInt("babySex");
	}
	
	public long getBabyBirthday() {
		return this.getDate("babyBirthday").getTime();
	}
	
	public String getRelationship() {
		return this.getString("relationship");
	}
	
	/**
	 * The background is stored in the "cover" column, and setBackground writes that same column.
	 */
	public Object getBackground() {
		return this.getAVFile("cover");
	}
	
	/**
	 * Reads clientModifyTime as epoch milliseconds, the value that setClientLastModified stores.
	 */
	public long getClientLastModified() {
		return this.getDate("clientModifyTime").getTime();
	}
	
	public void setUid(String uid) {
		this.put("uid", uid);
	}
	
	/**
	 * Values other than the four ACCOUNT_TYPE constants leave the column unchanged; e.g. 4 writes
	 * nothing.
	 */
	public void setAccountType(int accountType) {
		if (accountType == ACCOUNT_TYPE_LOCAL 
				|| accountType == ACCOUNT_TYPE_WEIBO 
				|| accountType == ACCOUNT_TYPE_QQ 
				|| accountType == ACCOUNT_TYPE_WEIXIN)
			this.put("accountType", accountType);
	}
		
	/**
	 * The argument must be an AVFile or null, or the cast throws.
	 */
	public void setPortrait(Object portraitFile) {
		this.put("portrait", (AVFile)portraitFile);
	}
	
	public void setBabyName(String babyName) {
		this.put("babyName", babyName);
	}
	
	/**
	 * Only SEX_BOY (0) or SEX_GIRL (1) is stored; setBabySex(2) leaves the field as it was.
	 */
	public void setBabySex(int babySex) {
		if (babySex == SEX_BOY || babySex == SEX_GIRL)
			this.put("babySex", babySex);
	}
	
	public void setBabyBirthday(long babyBirthday) {
		this.put("babyBirthday", new Date(babyBirthday));
	}
	
	public void setRelationship(String relationship) {
		this.put("relationship", relationship);
	}
	
	public void setBackground(Object backgroundFile) {
		this.put("cover", (AVFile)backgroundFile);
	}
	
	public void setClientLastModified(long clientLastModified) {
		this.put("clientModifyTime", new Date(clientLastModified));
	}
	
}
