// Stand-in for ShareSDK's WeChat entry activity (cn.sharesdk.wechat.utils.WechatHandlerActivity),
// written for this project. It reads a request in the WeChat SDK's intent form
// (_wxapi_command_type 3 = get message, 4 = show message; _wxappextendobject_extInfo), hands it to
// the subclass and finishes. Nothing talks to WeChat.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int command = intent != null ? intent.getIntExtra("_wxapi_command_type", 0) : 0;
		WXMediaMessage msg = new WXMediaMessage();
		if (intent != null && intent.hasExtra("_wxappextendobject_extInfo")) {
			WXAppExtendObject obj = new WXAppExtendObject();
			obj.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
			msg.mediaObject = obj;
		}
		if (command == 3) {
			onGetMessageFromWXReq(msg);
		} else if (command == 4) {
			onShowMessageFromWXReq(msg);
		}
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
