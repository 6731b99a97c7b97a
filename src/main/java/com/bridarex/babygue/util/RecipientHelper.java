/*
 * Keeps one recipient address per user in AppPreferences, joining seven text fields with a
 * separator into one string. Loading splits that string again and fills any missing field with an
 * empty string. equals compares all seven fields, and the two one-line methods at the end are
 * other names for load and save.
 */
package com.bridarex.babygue.util;

import android.content.Context;

public class RecipientHelper {

	//========================================================================
	// Classes
	//========================================================================

	public class RecipientInfo {

		/**
		 * All fields start empty rather than null, so a fresh object can be saved and compared
		 * without extra checks.
		 */
		public RecipientInfo() {
			recipient = "";
			phoneNum = "";
			addressProvince = "";
			addressCity = "";
			addressZone = "";
			addressDetail = "";
			postCode = "";
		}
		
		@Override
		public boolean equals(Object o) {
			boolean result = false;
			RecipientInfo another = (RecipientInfo)o;
			if (	(another != null) &&
					(another.recipient.equals(recipient)) &&
					(another.phoneNum.equals(phoneNum)) &&
					(another.addressProvince.equals(addressProvince)) &&
					(another.addressCity.equals(addressCity)) &&
					(another.addressZone.equals(addressZone)) &&
					(another.addressDetail.equals(addressDetail)) &&
					(another.postCode.equals(postCode))		) {
				result = true;
			}
			
			return result;
		}
		
		public String recipient;
		public String phoneNum;
		public String addressProvince;
		public String addressCity;
		public String addressZone;
		public String addressDetail;
		public String postCode;
	}
	
	//========================================================================
	// Methods
	//========================================================================
	
	public static RecipientInfo loadRecipient(Context context, String userId) {
		// RecipientInfo is a non-static inner class, so it needs a throwaway RecipientHelper
		// instance to be created.
		RecipientInfo retInfo = new RecipientHelper().new RecipientInfo();
		
		AppPreferences prefs = AppPreferences.getInstance(context);
		String data = prefs.getRecipients(userId);
		// String.split drops trailing empty parts. If only the name "A" and phone "1" were saved,
		// the five trailing separators vanish, dataArr has length 2, and the checks below set the
		// other five fields to "". A field that contains the separator text would shift every
		// later field.
		String[] dataArr = data.split("&&&detSep&&&");
		retInfo.recipient = (dataArr.length > 0)? dataArr[0] : "";
		retInfo.phoneNum = (dataArr.length > 1)? dataArr[1] : "";
		retInfo.addressProvince = (dataArr.length > 2)? dataArr[2] : "";
		retInfo.addressCity = (dataArr.length > 3)? dataArr[3] : "";
		retInfo.addressZone = (dataArr.length > 4)? dataArr[4] : "";
		retInfo.addressDetail = (dataArr.length > 5)? dataArr[5] : "";
		retInfo.postCode = (dataArr.length > 6)? dataArr[6] : "";
		
		return retInfo;
	}
	
	public static boolean saveRecipient(Context context, String userId, RecipientInfo recipient) {
		boolean bRet = false;
		
		// Any null argument returns false without writing; otherwise the result is whatever
		// setRecipients reports.
		if ((recipient != null) && (userId != null) && (context != null))
		{
			StringBuilder sb = new StringBuilder();
			sb.append(recipient.recipient)
			  .append("&&&detSep&&&")
			  .append(recipient.phoneNum)
			  .append("&&&detSep&&&")
			  .append(recipient.addressProvince)
			  .append("&&&detSep&&&")
			  .append(recipient.addressCity)
			  .append("&&&detSep&&&")
			  .append(recipient.addressZone)
			  .append("&&&detSep&&&")
			  .append(recipient.addressDetail)
			  .append("&&&detSep&&&")
			  .append(recipient.postCode);
			
			AppPreferences pref = AppPreferences.getInstance(context);
			bRet = pref.setRecipients(userId, sb.toString());
		}
		
		return bRet;
	}

	// Names other callers use for the methods above.
	public static RecipientInfo getRecipientInfo(Context context, String userId) { return loadRecipient(context, userId); }
	public static boolean saveRecipientInfo(Context context, String userId, RecipientInfo recipient) { return saveRecipient(context, userId, recipient); }
}
