// Stand-in for ShareSDK's platform (cn.sharesdk.framework.Platform), written for this project.
// showUser signs in as the stand-in account (ShareSDK.setStandInAccount) and answers on the main
// looper through the listener; nothing is sent.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int SHARE_ACTION = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	protected Platform(Context context, String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public boolean isValid() {
		return db.userId != null;
	}

	public void removeAccount(boolean removeCookie) {
		db.userId = null;
		db.userName = null;
	}

	/**
	 * The flag is ignored in this stub, while ShareSDK's SSOSetting turns single sign-on through
	 * the installed client off or on.
	 */
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void showUser(String account) {
		final String[] acc = ShareSDK.account();
		final PlatformActionListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (acc == null) {
					if (l != null) {
						l.onError(Platform.this, ACTION_USER_INFOR, new Throwable("no " + name + " account on this device"));
					}
					return;
				}
				db.userId = acc[0];
				db.userName = acc[1];
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", acc[0]);
				res.put("nickname", acc[1]);
				if (l != null) {
					l.onComplete(Platform.this, ACTION_USER_INFOR, res);
				}
			}
		});
	}

	@Override
	public String toString() {
		return name;
	}
}
