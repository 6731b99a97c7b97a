/*
 * Drives the app's push receiver the way the push service does, with a broadcast carrying a JSON
 * payload, then reads the notification it posted and the intent that notification would open.
 * setUp makes a local user, marks it current and signs it up in the cloud, so the per-user message
 * types have someone to match. The payload's type picks the screen, and an order message is shown
 * only when its uid equals the local user's id.
 */
package com.bridarex.babygue.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.DataNotesTest;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.ui.activity.MyOrderListActivity;
import com.bridarex.babygue.ui.activity.NewMessageActivity;
import com.bridarex.babygue.ui.activity.TemplateShowActivity;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages (action com.bridarex.push.action) reach the logged-in user as a notification that
 * opens the screen the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncPushMessageReceiverTest {
	private Application app;
	private User user;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DataNotesTest.freshStore();
		user = new User();
		user.setAccount("mum@example.com");
		UserDao.getInstance(app).insertUser(user);
		AppPreferences.getInstance(app).setCurrentUserAccount("mum@example.com");
		RemoteUser remote = new RemoteUser(); // signed up and logged in, as the register screens leave it
		remote.setUsername("mum@example.com");
		remote.setPassword("secret1");
		RemoteTools.addAccount(remote, (ok, e) -> { });
		TestSupport.settle();
	}

	/** What the push service broadcasts; returns the intent the notification opens, or null. */
	private Intent push(String json) {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the previous push's notification, so a message that posts nothing returns null
		// instead of an old intent.
		nm.cancelAll();
		// setPackage keeps the broadcast inside this app.
		app.sendBroadcast(new Intent("com.bridarex.push.action").setPackage(app.getPackageName())
				.putExtra("com.avos.avoscloud.Data", json));
		// Runs the receiver, whose delivery Robolectric queues on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(nm).getNotification(9527);
		// The saved intent is what the notification's PendingIntent would start.
		return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void orderAlbumAndNewsMessagesOpenTheirScreens() {
		Intent order = push("{\"type\":1,\"content\":{\"uid\":\"" + user.getId() + "\",\"order_detail\":\"Your book is on its way\"}}");
		assertEquals(MyOrderListActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("mum@example.com", order.getStringExtra("account"));
		// A uid that is not this user's posts nothing.
		assertNull(push("{\"type\":1,\"content\":{\"uid\":\"someone-else\",\"order_detail\":\"x\"}}"));
		assertEquals(TemplateShowActivity.class.getName(),
				push("{\"type\":2,\"content\":{\"album_detail\":\"New album styles\"}}").getComponent().getClassName());

		Intent news = push("{\"type\":3,\"content\":{\"news_detail\":\"Spring sale\",\"news_url\":\"\"}}");
		// The opened intent is handed to the screen, which shows the message text taken from it.
		NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class, news).setup().get();
		assertEquals("Spring sale", ((TextView) screen.findViewById(R.id.news_detail)).getText().toString());
	}

	@Test
	public void afterLogoutOnlyNewsGetThrough() {
		// Logs the cloud user out, while the local user and the current account stay set.
		com.avos.avoscloud.AVUser.logOut();
		assertNull(push("{\"type\":2,\"content\":{\"album_detail\":\"New album styles\"}}"));
		assertEquals(NewMessageActivity.class.getName(),
				push("{\"type\":3,\"content\":{\"news_detail\":\"Spring sale\",\"news_url\":\"\"}}").getComponent().getClassName());
	}
}
