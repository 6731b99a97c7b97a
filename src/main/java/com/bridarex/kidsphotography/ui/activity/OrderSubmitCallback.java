/*
 * Handles the server's answer to a new order. Only success with result code 100 counts: the submit
 * button is disabled, the creation is tracked, and payment starts with a PayResultCallback. Any
 * other answer shows the submit-failed message and tracks the failure with the result code, or
 * "unknown" when no result came back.
 */
package com.bridarex.kidsphotography.ui.activity;

import android.content.Context;

import com.bridarex.babygue.R;
import com.bridarex.babygue.util.AnalyticsTracker;
import com.bridarex.babygue.util.pay.PayCallback;
import com.bridarex.babygue.util.pay.PayLauncher;
import com.bridarex.kidsphotography.util.order.NewOrderListener;
import com.bridarex.kidsphotography.util.order.NewOrderResult;

class OrderSubmitCallback implements NewOrderListener {
	final KPOrderActivity activity;

	OrderSubmitCallback(KPOrderActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onNewOrderResult(boolean success, NewOrderResult result,String msg) {
		//关闭进度条对话框
		activity.loadingDialog.dismiss();
		if(success && result!=null && result.getCode()==100){
			
			// Disabling the submit control stops a second press from sending the same order again.
			activity.findViewById(R.id.order_never_submit).setEnabled(false);
			Context context = activity.getApplicationContext();
			AnalyticsTracker.trackCreateCamOrder(context, true, "", activity.camerist.name, activity.camerist.id);
			
			String order = result.getOrderNum();
			// The amount is selPrice times quantity plus one; for example, selPrice 150 and
			// quantity 2 give 150 * 3 = 450.
			float money = activity.priceInfo.selPrice * (activity.quantity+1);
			String displayOrder = "预约摄影师-"+activity.camerist.name;
			
			PayCallback callback = new PayResultCallback(OrderSubmitCallback.this);
			
			//啟動支付過程
			PayLauncher.pay(activity, true, order, displayOrder,"乐童摄影师服务平台", money, 0L, callback);
		}else{
			activity.showSubmitFailed();
			Context context = activity.getApplicationContext();
			// A null result gives no code to report, so the tracker gets "unknown".
			String errInfo = result!=null?"code: "+result.getCode():"unknown";
			AnalyticsTracker.trackCreateCamOrder(context, false, errInfo, activity.camerist.name, activity.camerist.id);
		}
	}

}
