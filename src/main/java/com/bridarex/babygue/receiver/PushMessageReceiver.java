/*
 * Parses each push payload twice: first with org.json to read its type, then with fastjson into a
 * message bean. It then posts one notification whose tap opens an activity chosen by that type.
 * Order and album messages are shown only when the authenticated remote user's name equals the
 * locally saved account, and orders also need the message uid to equal the local user's id. Any
 * exception is caught and printed, so a malformed message simply yields no notification.
 */
package com.bridarex.babygue.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVOSCloud;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.receiver.msgbean.AlbumMessage;
import com.bridarex.babygue.receiver.msgbean.NewsMessage;
import com.bridarex.babygue.receiver.msgbean.OrderMessage;
import com.bridarex.babygue.ui.activity.MyOrderListActivity;
import com.bridarex.babygue.ui.activity.NewMessageActivity;
import com.bridarex.babygue.ui.activity.TemplateShowActivity;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

import org.json.JSONObject;

/**
 * Turns push broadcasts with action "com.bridarex.push.action" into notifications. The JSON
 * payload arrives in the extra "com.avos.avoscloud.Data", and its "type" field selects order (1),
 * album (2) or news (3).
 */
public class PushMessageReceiver extends BroadcastReceiver{

	/**
	 * Returns null when the DAO is unavailable or no account is saved (null or empty); otherwise
	 * it returns whatever getUserByAccount gives for the saved account.
	 */
	private User getCurrentUser(){
		UserDao udb = UserDao.getInstance(MainApplication.getAppContext());
		if (udb == null) {
			return null;
		}
		User user = null;
    	String curUserAccount = AppPreferences.getInstance(MainApplication.getAppContext()).getCurrentUserAccount();
    	if (curUserAccount == null || curUserAccount.length() == 0) {
			return null;
		}
    	user = udb.getUserByAccount(curUserAccount);
    	return user;
	}
	/**
	 * @return 远程服务器帐户是否与当前帐户一致
	 */
	private boolean isRemoteAccountCurrent(){
		String account = "";
		RemoteUser user = RemoteTools.getCurrentUser();
		if (user != null && user.isAuthenticated()) {
			account = user.getUsername();
		}
		User curUser = getCurrentUser();
		return curUser != null && account != null && curUser.getAccount() != null && 
				curUser.getAccount().equals(account);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			Intent resultIntent = null;
			NotificationCompat.Builder nBuilder = null;
			// The action and extras are dereferenced directly, so if either is missing, the
			// exception lands in the catch below and no notification is posted.
			if (intent.getAction().equals("com.bridarex.push.action")) {
				String msg = intent.getExtras().getString("com.avos.avoscloud.Data");
				JSONObject jsonObject = new JSONObject(msg);
				int type = jsonObject.getInt("type");
				// The account check passes only when getCurrentUser found a User, which is fetched
				// again below for its id and account.
				if (type == 1 && isRemoteAccountCurrent()) {
					OrderMessage order = JSON.parseObject(msg, OrderMessage.class);
					User user = this.getCurrentUser();
					String uid = user.getId();
					// Only orders addressed to the local user's id produce a notification;
					// otherwise resultIntent stays null.
					if (order.content.uid.equals(uid)) {
						resultIntent = new Intent(AVOSCloud.applicationContext, MyOrderListActivity.class);
						resultIntent.putExtra("account", user.getAccount());
						nBuilder = new NotificationCompat.Builder(AVOSCloud.applicationContext)
										.setSmallIcon(R.drawable.logo)
										.setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
										.setContentText(order.content.order_detail)
										.setTicker(order.content.order_detail);
					}
				}else if (type == 2 && isRemoteAccountCurrent())
				{
					AlbumMessage order = JSON.parseObject(msg, AlbumMessage.class);
					resultIntent = new Intent(AVOSCloud.applicationContext, TemplateShowActivity.class);
					nBuilder = new NotificationCompat.Builder(AVOSCloud.applicationContext)
									.setSmallIcon(R.drawable.logo)
									.setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
									.setContentText(order.content.album_detail)
									.setTicker(order.content.album_detail);
				}else if (type == 3)
				{
					// News skips every account check and passes the whole parsed content bean to
					// the activity as the extra newsContent.
					NewsMessage order = JSON.parseObject(msg, NewsMessage.class);
					resultIntent = new Intent(AVOSCloud.applicationContext, NewMessageActivity.class);
					resultIntent.putExtra("newsContent", order.content);
					nBuilder = new NotificationCompat.Builder(AVOSCloud.applicationContext)
									.setSmallIcon(R.drawable.logo)
									.setContentTitle(AVOSCloud.applicationContext.getResources().getString(R.string.app_name))
									.setContentText(order.content.news_detail)
									.setTicker(order.content.news_detail);
				}
				
				// Both stay null when the type is unknown or a check fails, which is what skips
				// posting.
				if (resultIntent != null && nBuilder != null) {
					// With request code 0 and FLAG_UPDATE_CURRENT, an existing pending intent for
					// the same activity is reused and its extras are replaced by these.
					PendingIntent resultPendingIntent =
							PendingIntent.getActivity(
									AVOSCloud.applicationContext,
									0,
									resultIntent,
									PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
							);
					nBuilder.setContentIntent(resultPendingIntent);
					nBuilder.setAutoCancel(true);
					
					// Gets an instance of the NotificationManager service
					NotificationManager mNotifyMgr = (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
					// Builds the notification and issues it.
					mNotifyMgr.notify(ID_ALBUMORD_NOTIFICATION, nBuilder.getNotification());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    private static final int ID_ALBUMORD_NOTIFICATION = 9527;

}
