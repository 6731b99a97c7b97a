/*
 * Turns app actions into analytics events: each static method builds a new String-to-String map of
 * attributes and passes it, with a fixed event id, to the Umeng MobclickAgent.onEvent call,
 * keeping no state between calls. Numeric codes and booleans are mapped to fixed text labels
 * before sending. The network-related methods share one shape: result as "true" or "false", the
 * current network type from NetworkUtil, then an error on failure or extra detail on success.
 * Counts are sent as decimal strings.
 */
package com.bridarex.babygue.util;

import android.content.Context;

import java.util.HashMap;

public class AnalyticsTracker {
	public static void trackAddNote(Context context,int type)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		String typeTxt;
		// Code 2 gives "idea", 4 "heightWeight" and 1 "photo"; every other value, such as 0 or 3,
		// falls back to "known".
		typeTxt="known";
		if(type==2)
			typeTxt="idea";
		else if(type==4)
			typeTxt="heightWeight";
		else if(type==1)
			typeTxt="photo";
		event.put("noteType", typeTxt);  
		com.umeng.analytics.MobclickAgent.onEvent(context, "addNote", event);  				
	}
	
	public static void trackPay(Context context,int result,int type ,boolean answer
			,String templateName ,String templateID )
	{		 

		HashMap<String,String> event = new HashMap<String,String>();
		// A result of 0 is reported as cancel, 1 as failed and any other value as success; type 0
		// gets the first payment label and every other type gets the second.
		String resultText="success";
		if(result==0)
			resultText = "cancel";
		else if(result==1)
			resultText = "failed";
		
		event.put("result", resultText);  //success; cancel; failed
		String typeTxt="支付宝";
		if(type!=0)
			typeTxt = "微信";
		event.put("type", typeTxt);  //alipay; weixinpay
		
		// Only result 2 adds the decision and template fields, so for 2 the event carries result
		// "success" together with paySoon when answer is true or payDelay when it is false.
		if(result==2)
		{
			String answerText="paySoon";
			if(answer==false)
				answerText="payDelay";
			
			event.put("decision", answerText);  //paySoon ; payDelay
			event.put("templateName", templateName);  
			event.put("templateID", templateID);  
		}
			
		com.umeng.analytics.MobclickAgent.onEvent(context, "pay", event);  
	}
	
	public static void trackCreateWork(Context context,String templateName, String templateID)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("templateName", templateName);
		event.put("templateID", templateID);  
		com.umeng.analytics.MobclickAgent.onEvent(context, "createWork", event); 
	}
	
	public static void trackSearchNote(Context context,boolean search)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		String cancel="cancel";
		// A true flag is reported as "done" and false as "cancel".
		if(search==true)
			cancel="done";
		event.put("result", cancel);  //done   cancel
		com.umeng.analytics.MobclickAgent.onEvent(context, "SearchNote", event);  
	}
	
	public static void trackBabyInfo(Context context,boolean sex,long birdhtime)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		
		event.put("sex", sex? "boy" : "girl");
		
		long curr = System.currentTimeMillis();
		int[] values = DateUtils.getDateDiffParts(birdhtime, curr);
		
		//count half a year from the sixth month on
		float age = -1;
		// A birth time in the future keeps the age at -1.
		if(birdhtime <= curr)
		{
			// Adds half a year when values[1] is 6 or more: parts {2, 7} give 2.5 and {2, 5} give
			// 2.0.
			age = values[0] + (values[1]>=6 ? 0.5f : 0);
		}
		// Float.toString writes the age as text such as "2.5" or "-1.0".
		event.put("age", Float.toString(age));
		
		com.umeng.analytics.MobclickAgent.onEvent(context, "babyInfo", event);  
	}
	
	//login              networkType
	//register           networkType
	//createorder        networkType
	//getprice           networkType
	//createcamorder     networkType
	//listorder          networkType
	//sync               networkType
	public static void trackLogin(Context context,boolean result ,String error)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("result", Boolean.toString(result));  
		// The network type is read when this method runs, so it reflects the connection at the
		// moment the event is tracked.
		String networkType =NetworkUtil.getNetworkType(context);		
		event.put("network", networkType);  
		// The error text is attached only on failure; a successful login sends just result and
		// network.
		if(result==false)
		{		
			event.put("error", error);    
		}
		com.umeng.analytics.MobclickAgent.onEvent(context, "login", event);  
	}
	
	public static void trackRegister(Context context,boolean result ,String error,String account)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("result", Boolean.toString(result));  
		String networkType =NetworkUtil.getNetworkType(context);		
		event.put("network", networkType);  
		if(result==false)
		{		
			event.put("error", error);    
		}else
		{
			// On success the account type comes from the first third-party suffix found in the
			// account string, else "local"; account must be non-null here because contains is
			// called on it.
			String accountTxt="local";
	    	if(account.contains("@weibo.babygue.tpl"))
	    		accountTxt = "weibo";
	    	else if(account.contains("@qq.babygue.tpl"))
	    		accountTxt = "QQ";
	    	else if(account.contains("@weixin.babygue.tpl"))
	    		accountTxt = "weixin";
	    	event.put("accountType", accountTxt);   //local weibo QQ weixin
		}
		com.umeng.analytics.MobclickAgent.onEvent(context, "register", event);  
	}
	
	public static void trackCreateOrder(Context context,boolean result ,String error,String templateName,String templateID)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("result", Boolean.toString(result));  
		String networkType =NetworkUtil.getNetworkType(context);		
		event.put("network", networkType);  
		// Failure sends the error and success sends the template name and ID instead, so the two
		// never appear together.
		if(result==false)
		{		
			event.put("error", error);    
		}else
		{
			event.put("templateName", templateName);    
			event.put("templateID", templateID);  
		}
		com.umeng.analytics.MobclickAgent.onEvent(context, "createOrder", event);  
	}
	//importphoto
	public static void trackImportPhoto(Context context,int couent)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		// The count goes under the "__ct__" key as a decimal string, the same key the photo and
		// diary text length events use.
		event.put("__ct__", String.valueOf(couent));
		com.umeng.analytics.MobclickAgent.onEvent(context, "importPhoto", event);  
	}
	//deletework
	public static void trackDeleteWork(Context context,String templateName,String templateID)
	{
		HashMap<String,String> event = new HashMap<String,String>();		
		event.put("templateName", templateName);  
		event.put("templateID", templateID);  
		com.umeng.analytics.MobclickAgent.onEvent(context, "deleteWork", event);  
	}
	//readonly  on/off
	public static void trackReadOnly(Context context,boolean status)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("status", status ? "on":"off");  
		com.umeng.analytics.MobclickAgent.onEvent(context, "readOnly", event);  
	}
	//getprice
	public static void trackGetPrice(Context context,boolean result ,String error)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("result", Boolean.toString(result));  
		String networkType =NetworkUtil.getNetworkType(context);		
		event.put("network", networkType);  
		if(result==false)
		{		
			event.put("error", error);    
		}		
		com.umeng.analytics.MobclickAgent.onEvent(context, "getPrice", event);  
	}
	//createcamorder
	public static void trackCreateCamOrder(Context context,boolean result ,String error,String devicename,String deviceID)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("result", Boolean.toString(result));  
		String networkType =NetworkUtil.getNetworkType(context);		
		event.put("network", networkType);  
		// Success attaches the camera device name and ID under camName and camID.
		if(result==false)
		{		
			event.put("error", error);    
		}else
		{
			event.put("camName", devicename); 
			event.put("camID", deviceID); 
		}
		com.umeng.analytics.MobclickAgent.onEvent(context, "createCamOrder", event);  
	}
		
	//photo text length
	public static void trackPhotoTextLen(Context context,int photoTextLen)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("__ct__", String.valueOf(photoTextLen));     
		com.umeng.analytics.MobclickAgent.onEvent(context, "photoTextLen", event);  
	}
		
	public static void trackSyncOnlyOnWifi(Context context,boolean onlyOnWIFI)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		// true is sent as "on" and false as "off", the same labels the read-only event uses.
		event.put("status", onlyOnWIFI ? "on":"off");  
		com.umeng.analytics.MobclickAgent.onEvent(context, "syncOnlyOnWifi", event);  
	}
	
	//listOrder
	public static void trackListOrder(Context context,boolean result ,String error)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("result", Boolean.toString(result));  
		String networkType =NetworkUtil.getNetworkType(context);		
		event.put("network", networkType);  
		if(result==false)
		{		
			event.put("error", error);    
		}
		
		com.umeng.analytics.MobclickAgent.onEvent(context, "listOrder", event);  
	}
	
	//diary
	//diary text lenth
	public static void trackDiaryTextLen(Context context,int diaryTextLen)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("__ct__", String.valueOf(diaryTextLen));     
		com.umeng.analytics.MobclickAgent.onEvent(context, "diaryTextLen", event);  
	}
	
	//sync
	public static void trackSync(Context context,boolean result ,String error)
	{
		HashMap<String,String> event = new HashMap<String,String>();
		event.put("result", Boolean.toString(result));  
		String networkType =NetworkUtil.getNetworkType(context);		
		event.put("network", networkType);  
		// As in login, getPrice and listOrder, the error is added only when result is false.
		if(result==false)
		{		
			event.put("error", error);    
		}
		
		com.umeng.analytics.MobclickAgent.onEvent(context, "sync", event);  
	}
	
	//choose how many photos selected
	public static void trackSelectPhoto(Context context,int fewPhoto)
	{
		HashMap<String,String> event = new HashMap<String,String>();		
		// Unlike the other count events, this one sends its number under the "fewPhoto" key, not
		// "__ct__".
		event.put("fewPhoto", Integer.toString(fewPhoto));
		com.umeng.analytics.MobclickAgent.onEvent(context, "selectPhoto", event); 
	}
}
