/*
 * Sends analytics events through MobclickAgent, each built as a string-to-string map of
 * attributes. Success-or-failure events share one pattern: the result as "true" or "false" and the
 * network type from NetworkUtil. On failure they add the error text, and on success some add
 * detail fields. Booleans and numbers are turned into fixed strings so every attribute is text.
 */
package com.bridarex.babygue.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengReporter {
	/**
	 * The length goes under "__ct__" as a decimal string, the same key the photo text and import
	 * events use.
	 */
	public static void reportDiaryTextLen(Context context, int length) {
		HashMap<String, String> m = new HashMap<String, String>();
		String len = String.valueOf(length);
		m.put("__ct__", len);
		MobclickAgent.onEvent(context, "diaryTextLen", m);
	}

	public static void reportPhotoTextLen(Context context, int length) {
		HashMap<String, String> m = new HashMap<String, String>();
		String len = String.valueOf(length);
		m.put("__ct__", len);
		MobclickAgent.onEvent(context, "photoTextLen", m);
	}

	/**
	 * On failure only the error is attached; on success only the camera name and id.
	 */
	public static void reportCamOrder(Context context, boolean reuslt,
			String error, String camName, String camId) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", Boolean.toString(reuslt));
		m.put("network", NetworkUtil.getNetworkType(context));
		if (!reuslt) {
			m.put("error", error);
		} else {
			m.put("camName", camName);
			m.put("camID", camId);
		}
		MobclickAgent.onEvent(context, "createCamOrder", m);
	}

	public static void reportGetCamPrice(Context context, boolean reuslt,
			String error) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", Boolean.toString(reuslt));
		m.put("network", NetworkUtil.getNetworkType(context));
		if (!reuslt) {
			m.put("error", error);
		}
		MobclickAgent.onEvent(context, "getPrice", m);
	}

	public static void reportSearch(Context context, boolean done) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", done ? "done" : "cancel");
		MobclickAgent.onEvent(context, "SearchNote", m);
	}

	public static void reportLogin(Context context, boolean result,
			String error) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", Boolean.toString(result));
		m.put("network", NetworkUtil.getNetworkType(context));
		if (!result) {
			m.put("error", error);
		}
		MobclickAgent.onEvent(context, "login", m);
	}

	public static void reportReadOnly(Context context, boolean on) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("status", on ? "on" : "off");
		MobclickAgent.onEvent(context, "readOnly", m);
	}

	public static void reportSyncOnlyWifi(Context context, boolean on) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("status", on ? "on" : "off");
		MobclickAgent.onEvent(context, "syncOnlyOnWifi", m);
	}

	public static void reportRegister(Context context, boolean result,
			String error, String account) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", Boolean.toString(result));
		m.put("network", NetworkUtil.getNetworkType(context));
		if (!result) {
			m.put("error", error);
		} else {
			String type;
			if (account.contains("@weibo.babygue.tpl"))
				type = "weibo";
			else if (account.contains("@qq.babygue.tpl"))
				type = "QQ";
			else if (account.contains("@weixin.babygue.tpl"))
				type = "weixin";
			else
				type = "local";
			m.put("accountType", type);
		}
		MobclickAgent.onEvent(context, "register", m);
	}

	public static void reportSync(Context context, boolean result, String error) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", Boolean.toString(result));
		m.put("network", NetworkUtil.getNetworkType(context));
		if (!result) {
			m.put("error", error);
		}
		MobclickAgent.onEvent(context, "sync", m);
	}

	/**
	 * The template name and id are sent as given, with no result or network attribute.
	 */
	public static void reportCreateWork(Context context, String templateName,
			String templateId) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("templateName", templateName);
		m.put("templateID", templateId);
		MobclickAgent.onEvent(context, "createWork", m);
	}

	/**
	 * Types 1, 2 and 4 get names; any other type falls back to "known".
	 */
	public static void reportNoteType(Context context, int noteType) {
		HashMap<String, String> m = new HashMap<String, String>();
		String type = "known";
		switch (noteType) {
		case 4:
			type = "heightWeight";
			break;
		case 2:
			type = "idea";
			break;
		case 1:
			type = "photo";
			break;
		}
		m.put("noteType", type);
		MobclickAgent.onEvent(context, "addNote", m);
	}

	public static void reportDeleteWork(Context context, String templateName,
			String templateId) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("templateName", templateName);
		m.put("templateID", templateId);
		MobclickAgent.onEvent(context, "deleteWork", m);
	}

	/**
	 * The template name and id are attached only on success, as with camera orders.
	 */
	public static void reportCreateOrder(Context context, boolean result,
			String error, String templateName, String templateId) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", Boolean.toString(result));
		m.put("network", NetworkUtil.getNetworkType(context));
		if (!result) {
			m.put("error", error);
		} else {
			m.put("templateName", templateName);
			m.put("templateID", templateId);
		}
		MobclickAgent.onEvent(context, "createOrder", m);
	}

	public static void reportListOrder(Context context, boolean result,
			String error) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("result", Boolean.toString(result));
		m.put("network", NetworkUtil.getNetworkType(context));
		if (!result) {
			m.put("error", error);
		}
		MobclickAgent.onEvent(context, "listOrder", m);
	}

	/**
	 * The age adds 0.5 to the first element of DateHelper's result when the second is at least 6.
	 * So {2, 7} reports "2.5" and {2, 5} reports "2.0". A registerDate in the future reports
	 * "-1.0".
	 */
	public static void reportBabyInfo(Context context, boolean sexIsBoy,
			long registerDate) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("sex", sexIsBoy ? "boy" : "girl");
		long curTime = System.currentTimeMillis();
		int[] diff = DateHelper.dateDifference(registerDate, curTime);
		float age;
		if (registerDate <= curTime)
			age = diff[0] + ((diff[1] >= 6) ? 0.5f : 0.0f);
		else
			age = -1.0f;
		m.put("age", Float.toString(age));

		MobclickAgent.onEvent(context, "babyInfo", m);
	}

	/**
	 * The count goes under "fewPhoto" rather than "__ct__".
	 */
	public static void reportSelectPhoto(Context context, int n) {
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("fewPhoto", Integer.toString(n));
		MobclickAgent.onEvent(context, "selectPhoto", m);
	}

	public static void reportImportPhoto(Context context, int n) {
		HashMap<String, String> m = new HashMap<String, String>();
		String len = String.valueOf(n);
		m.put("__ct__", len);
		MobclickAgent.onEvent(context, "importPhoto", m);
	}

	/**
	 * step 0 reports "cancel", 1 reports "failed", and any other value reports "success". payType
	 * 0 gets one payment label and every other value the second. The decision and template fields
	 * are added only when step is exactly 2.
	 */
	public static void reportPay(Context context, int step, int payType,
			boolean paySoonOrDelay, String templateName, String templateId) {
		HashMap<String, String> m = new HashMap<String, String>();

		String result;
		if (step == 0)
			result = "cancel";
		else if (step == 1)
			result = "failed";
		else
			result = "success";
		m.put("result", result);
		m.put("type", (payType == 0) ? "支付宝" : "微信");
		if (step == 2) {
			m.put("decision", paySoonOrDelay ? "paySoon" : "payDelay");
			m.put("templateName", templateName);
			m.put("templateID", templateId);
		}

		MobclickAgent.onEvent(context, "pay", m);
	}

	// Name other callers use for reportCamOrder.
	public static void reportCreateCamOrder(Context context, boolean result, String error, String camName, String camId) {
		reportCamOrder(context, result, error, camName, camId);
	}
}
