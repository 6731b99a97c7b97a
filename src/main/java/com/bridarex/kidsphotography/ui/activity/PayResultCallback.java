/*
 * After payment returns, records the outcome with the tracker (2 for success, 1 for failure) and
 * leaves the order screen. Success opens the order result screen; failure opens the my-orders
 * screen for the current user's account. In both cases the order activity is finished, which takes
 * it off the back stack.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.bridarex.babygue.ui.activity.MyOrderActivity;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.pay.PayCallback;

class PayResultCallback implements PayCallback {
	/**
	 * Everything used here, the camerist and the screen to start from, is reached through
	 * parent.activity.
	 */
	final KPOrderSubmitCallback parent;
	
	PayResultCallback(KPOrderSubmitCallback parent){
		this.parent = parent;
	}
	
	@Override
	public void onResult(boolean success, String tradeNum) {
		
		Context context = parent.activity.getApplicationContext();
		AnalyticsTracker.trackPay(context, success?2:1,0,true,parent.activity.camerist.name,parent.activity.camerist.id);
		Intent intent = null;
		if(success){
			//支付成功，跳轉到成功頁面
			intent = new Intent(parent.activity, KPOrderResultActivity.class);
		}else{
			//支付失敗，跳轉到我的訂單
			AppPreferences ppf = AppPreferences.getInstance(parent.activity.getApplicationContext());
			String	account=ppf.getCurrentUserAccount();
			intent = new Intent(parent.activity, MyOrderActivity.class);
			intent.putExtra("account", account);
		}
		parent.activity.startActivity(intent);
		parent.activity.finish();
	}
}
