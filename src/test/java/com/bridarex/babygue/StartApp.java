package com.bridarex.babygue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bridarex.babygue.services.sync.SyncService;
import com.bridarex.babygue.ui.activity.GuideActivity;
import com.bridarex.babygue.ui.activity.LoadingActivity;
import com.bridarex.babygue.ui.activity.LoginActivity;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.SyncTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;


/**
 * Starts the app as a user does and prints each screen reached: MainApplication is created, the
 * launcher (LoadingActivity) shows its splash, routes, and each screen it opens is followed.
 *
 * mvn -q test -Dtest=StartApp [-Dstart.firstRun=true|false] [-Dstart.account=me@example.com
 * -Dstart.password=secret1] (with an account, it is put in the cloud stand-in, then logged in
 * through the login screen; -Dstart.relaunch=true then starts the app again, logged in). The sync that
 * a screen starts is run on Wi-Fi, and its end printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private int screens = 0;

	private void print(Activity activity) {
		screens++;
		System.out.println("[screen " + screens + "] " + activity.getClass().getName());
		System.out.println("    texts: " + TestSupport.texts(activity));
		if (TestSupport.dialog() != null) {
			System.out.println("    dialog: " + TestSupport.dialogTexts());
		}
		runSync();
	}

	/** Runs the sync that the screen started (the host starts no service by itself) and prints how it ended. */
	private static void runSync() {
		Application app = RuntimeEnvironment.getApplication();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			if (SyncService.class.getName().equals(started.getComponent().getClassName())) {
				System.out.println("[app] sync, action " + started.getIntExtra("action", 0));
				Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
				for (int i = 0; i < 500 && SyncTools.isSyncing(app); i++) {
					TestSupport.settle();
				}
				Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
				System.out.println("    sync: " + (done != null ? done.tickerText : ShadowToast.getTextOfLatestToast()));
			}
		}
	}

	private static void step(String what) {
		System.out.println("[user] " + what);
	}

	@Test
	public void start() {
		TestSupport.reset();
		System.out.println("[start] order, coupon and SMS stand-in at " + standin.orderserver.OrderServer.start());
		boolean firstRun = Boolean.parseBoolean(System.getProperty("start.firstRun", "true"));
		String account = System.getProperty("start.account", "");
		String password = System.getProperty("start.password", "secret1");
		boolean relaunch = Boolean.parseBoolean(System.getProperty("start.relaunch", "false"));

		// The device is on Wi-Fi, so the sync that the timeline starts runs (by default it waits for Wi-Fi).
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		System.out.println("[start] application " + RuntimeEnvironment.getApplication().getClass().getName()
				+ " (firstRun=" + firstRun + ", account=" + (account.length() > 0 ? account : "none") + ")");
		if (!firstRun) {
			AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setSoftwareNewGuideShowed();
		}
		if (account.length() > 0) {
			TestSupport.cloudAccount(account, password, "Lily", System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
		}

		Activity current = launch();
		while (current != null) {
			Activity next = null;
			if (current instanceof GuideActivity) {
				ViewPager pager = current.findViewById(R.id.guide_page_pager);
				step("swipe to the last guide page");
				pager.setCurrentItem(2, false);
				TestSupport.settle();
				System.out.println("    texts: " + TestSupport.texts(current));
				View enter = current.findViewById(R.id.tv_begin_to_experience);
				step("tap \"" + ((android.widget.TextView) enter).getText() + "\" on the last guide page");
				enter.performClick();
				next = TestSupport.follow(current);
			} else if (current instanceof LoginActivity && account.length() > 0) {
				step("log in as " + account);
				TestSupport.typeLogin(current, account, password);
				if (TestSupport.dialog() != null) {
					System.out.println("    dialog: " + TestSupport.dialogTexts());
				}
				next = TestSupport.follow(current);
				account = "";
			}
			if (next != null) {
				print(next);
			}
			if (next == null && relaunch && !(current instanceof LoginActivity)) {
				relaunch = false;
				step("start the app again");
				next = launch();
			}
			current = next;
		}
		System.out.println("[end] " + screens + " screens");
		TestSupport.reset();
	}

	/** Opens the launcher, prints the splash, lets it run and returns the screen it routes to. */
	private Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		View image = splash.findViewById(R.id.splash_image);
		assertNotNull("splash_image of activity_splash", image);
		assertTrue(image.isShown());
		print(splash);
		TestSupport.awaitSplashEnd(splash);
		TestSupport.settle();
		Activity next = TestSupport.follow(splash);
		if (next != null) {
			print(next);
		}
		return next;
	}
}
