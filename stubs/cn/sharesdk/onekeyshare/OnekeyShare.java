// Stand-in for ShareSDK's share menu (cn.sharesdk.onekeyshare.OnekeyShare), written for this project.
// show() picks the first platform not hidden, keeps the share (lastShown, with its image path) and
// answers onComplete through the callback on the main looper; nothing is sent.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
	private static OnekeyShare lastShown;

	public String imagePath;
	private PlatformActionListener callback;
	private final List<String> hidden = new ArrayList<String>();

	/** Test hook: the last share shown, or null. */
	public static OnekeyShare lastShown() {
		return lastShown;
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
	}

	public void setText(String text) {
	}

	public void setImagePath(String path) {
		this.imagePath = path;
	}

	public void setImageData(Bitmap bitmap) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setSilent(boolean silent) {
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void show(Context context) {
		String platform = null;
		for (String name : new String[] { Wechat.NAME, SinaWeibo.NAME, QQ.NAME }) {
			if (!hidden.contains(name)) {
				platform = name;
				break;
			}
		}
		lastShown = this;
		final Platform p = ShareSDK.getPlatform(context, platform);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (callback != null) {
					callback.onComplete(p, Platform.SHARE_ACTION, new HashMap<String, Object>());
				}
			}
		});
	}
}
