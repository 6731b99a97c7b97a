package com.bridarex.babygue.util.coupons;

import android.content.Context;

import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.order.CouponParams;
import com.bridarex.babygue.util.order.OrderApi;
import com.bridarex.babygue.util.order.ResultCallback;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

/** Asks the order server whether a coupon code can be used for an order of orderType (2 = photographer). */
public class CouponChecker {

	/** False (and no answer) when there is no signed-in user to ask for. */
	public static boolean verify(Context context, String couponCode, int orderType, final CouponCallback callback) {
		RemoteUser remoteUser = RemoteTools.getCurrentUser();
		User user = UserDao.getInstance(context).findByAccount(AppPreferences.getInstance(context).getCurrentUserAccount());
		if (remoteUser == null || user == null) {
			return false;
		}
		return OrderApi.checkCoupon(new CouponParams(remoteUser.getObjectId(), user.getId(), couponCode, orderType),
				new ResultCallback() {
					@Override
					public void onResult(boolean ok, String response) {
						CouponResult result = (ok ? CouponResult.parse(response) : null);
						callback.onVerified(result != null, result, response);
					}
				});
	}
}
