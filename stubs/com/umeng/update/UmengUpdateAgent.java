// Stand-in for Umeng's update checker (com.umeng.update.UmengUpdateAgent), written for this project.
// There is no update server: the check always finds no update and shows nothing.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "no update");
	}
}
