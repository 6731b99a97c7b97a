// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK), written for this project.
// No network: sign-in answers with the platform account set through setStandInAccount (or the
// system properties sharesdk.userId / sharesdk.userName), and shares are kept, not sent.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
	static String userId;
	static String userName;

	/** Test/start hook: the account every platform signs in as; null id = sign-in fails. */
	public static synchronized void setStandInAccount(String id, String name) {
		userId = id;
		userName = name;
	}

	static synchronized String[] account() {
		String id = userId != null ? userId : System.getProperty("sharesdk.userId");
		String name = userName != null ? userName : System.getProperty("sharesdk.userName", id);
		return id == null || id.length() == 0 ? null : new String[] { id, name };
	}

	public static void initSDK(Context context) {
	}

	public static void setConnTimeout(int ms) {
	}

	public static void setReadTimeout(int ms) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			if (Wechat.NAME.equals(name)) {
				p = new Wechat(context);
			} else if (QQ.NAME.equals(name)) {
				p = new QQ(context);
			} else if (SinaWeibo.NAME.equals(name)) {
				p = new SinaWeibo(context);
			} else {
				return null;
			}
			platforms.put(name, p);
		}
		return p;
	}
}
