/*
 * Checks the Mine screen and the screens it reaches, with each test starting from an account
 * logged in by TestSupport.logIn with a fixed birthday timestamp. Most checks work through
 * shadows: a click queues a started activity or service, which the test pops and compares by class
 * name using the target helper. Preferences, the user table and cloud login are then read back to
 * confirm what a save or logout changed. Several screens report errors in an AlertDialog, whose
 * texts are read and then closed with the positive button before the next step.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.services.sync.SyncService;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.remote.RemoteTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.umeng.fb.FeedbackAgent;

/**
 * Mine and the screens it opens: baby profile settings, password change, FAQ, feedback, about.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellSettingsTest {

	private static final String ACC = "mum@example.com";

	@Before
	public void setUp() {
		TestSupport.reset();
		// 1699963200000 ms is midday UTC on 2023-11-14, the date the Mine screen is expected to
		// show.
		TestSupport.logIn(ACC, "secret1", "Lily", 1699963200000L);
	}

	private static String target(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/** Leaves no cached database or preferences behind for the next test class. */
	@After
	public void tearDown() {
		TestSupport.reset();
	}

	@Test
	public void mineShowsTheProfileSwitchesRowsAndLogsOut() {
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		assertTrue(TestSupport.texts(mine).toString(), TestSupport.shows(mine, "Lily"));
		assertTrue(TestSupport.shows(mine, "生日: 2023-11-14"));

		mine.findViewById(R.id.lay_user_setting).performClick();
		// The profile row starts SettingActivity for a result with request code 33, unlike the
		// other rows, which start plainly.
		org.robolectric.shadows.ShadowActivity.IntentForResult setting = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), target(setting.intent));
		assertEquals(33, setting.requestCode);
		mine.findViewById(R.id.lay_my_order).performClick();
		Intent order = shadowOf(mine).getNextStartedActivity();
		assertEquals(MyOrderActivity.class.getName(), target(order));
		assertEquals(ACC, order.getStringExtra("account"));
		mine.findViewById(R.id.lay_faq).performClick();
		Intent faq = shadowOf(mine).getNextStartedActivity();
		// The FAQ row passes actionType 1; the FAQ test in this class uses 3 to pick a different
		// page.
		assertEquals(1, faq.getIntExtra("actionType", 0));
		mine.findViewById(R.id.lay_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), target(shadowOf(mine).getNextStartedActivity()));
		mine.findViewById(R.id.lay_about).performClick();
		assertEquals(AboutUsActivity.class.getName(), target(shadowOf(mine).getNextStartedActivity()));

		((Switch) mine.findViewById(R.id.tb_notify)).setChecked(true);
		((Switch) mine.findViewById(R.id.tb_sound)).setChecked(true);
		// By these assertions, the tb_notify switch sets the read-only flag and tb_sound sets the
		// Wi-Fi-only sync flag for this account.
		AppPreferences prefs = AppPreferences.getInstance(mine);
		assertTrue(prefs.isReadOnlyOn(ACC));
		assertTrue(prefs.isSyncOnlyOnWifi(ACC));
		// Read-only mode keeps the profile settings closed.
		shadowOf(mine).clearNextStartedActivities();
		// Starts queued by the rows above were cleared just before, so the null check proves this
		// click started nothing.
		mine.findViewById(R.id.lay_user_setting).performClick();
		assertNull(shadowOf(mine).getNextStartedActivity());

		mine.findViewById(R.id.tv_logout_button).performClick();
		assertTrue(TestSupport.dialogTexts().contains("Log out now?"));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(LoginActivity.class.getName(), target(shadowOf(mine).getNextStartedActivity()));
		// Logout also starts SyncService with action extra 1, alongside the login screen.
		Intent stop = shadowOf(mine).getNextStartedService();
		assertEquals(SyncService.class.getName(), target(stop));
		assertEquals(1, stop.getIntExtra("action", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(mine).getResultCode());
		// Logout empties the current account but keeps it as the last account.
		assertEquals("", prefs.getCurrentUserAccount());
		assertEquals(ACC, prefs.getLastUserAccount());
	}

	@Test
	public void settingRefusesAnEmptyNameThenSavesTheProfile() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(ACC, ((android.widget.TextView) setting.findViewById(R.id.account_name)).getText().toString());
		EditText name = setting.findViewById(R.id.baby_name_content);
		name.setText("");
		// The back key is what triggers the save; with an empty name it shows the check dialog and
		// leaves the screen open.
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(TestSupport.dialogTexts().contains("Please check the name and the birthday."));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(setting.isFinishing());

		name.setText("Lulu");
		setting.findViewById(R.id.male_radio).performClick();
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(setting.isFinishing());
		assertEquals("Lulu", UserDao.getInstance(setting).findByAccount(ACC).getBaby_name());
		assertEquals("male", UserDao.getInstance(setting).findByAccount(ACC).getBaby_sex());
		// The save's broadcast is the first one the application has sent in this test.
		assertEquals("android.intent.action.babygue.user", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

		// A new instance is needed because the previous one finished on save.
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.account_bind_button).performClick();
		Intent bind = shadowOf(setting).getNextStartedActivity();
		assertEquals(ModifyPasswordActivity.class.getName(), target(bind));
		assertEquals(ACC, bind.getStringExtra("account"));
	}

	@Test
	public void settingWithNoCurrentAccountSavedShowsTheStoredUser() {
		// The stored user stays, the saved current account is gone (preferences cleared).
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(ACC, ((android.widget.TextView) setting.findViewById(R.id.account_name)).getText().toString());
		// Opening the screen writes the stored user's account back as the current account.
		assertEquals(ACC, AppPreferences.getInstance(setting).getCurrentUserAccount());
	}

	@Test
	public void modifyPasswordChecksLengthAndMatchThenChangesItInTheCloud() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class).putExtra("account", ACC);
		ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class, intent).setup().get();
		// Rows pair with expected by index: an old password of 5 characters, then new passwords
		// that differ, then a valid change.
		String[][] inputs = { { "12345", "secret2", "secret2" }, { "secret1", "secret2", "secret3" }, { "secret1", "secret2", "secret2" } };
		String[] expected = { "The old password must have 6 to 16 characters.", "The new passwords do not match.", "The password was changed." };
		for (int i = 0; i < inputs.length; i++) {
			((EditText) screen.findViewById(R.id.et_old_password)).setText(inputs[i][0]);
			((EditText) screen.findViewById(R.id.et_new_password)).setText(inputs[i][1]);
			((EditText) screen.findViewById(R.id.et_confirm_password)).setText(inputs[i][2]);
			// On this screen, menu_use_origin_photo is the submit item.
			shadowOf(screen).clickMenuItem(R.id.menu_use_origin_photo);
			TestSupport.settle();
			// The dialog texts go in as the failure message, so a mismatch shows what was actually
			// displayed.
			assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains(expected[i]));
			TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(screen.isFinishing());
		// A one-slot array holds the callback's user because the lambda can only write through an
		// effectively final variable. Logging in with the new password proves the cloud change.
		final Object[] result = new Object[1];
		RemoteTools.login(ACC, "secret2", (user, e) -> result[0] = user);
		TestSupport.settle();
		assertEquals(ACC, ((com.bridarex.babygue.util.remote.RemoteUser) result[0]).getUsername());

		// Opened with no account (no user in the settings), it still checks the input and closes.
		screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		// Without an account extra, the same length check still fires, and the home item still
		// closes the screen.
		shadowOf(screen).clickMenuItem(R.id.menu_use_origin_photo);
		assertTrue(TestSupport.dialogTexts().contains(expected[0]));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void faqFeedbackAndAbout() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FAQActivity.class).putExtra("actionType", 3);
		FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, intent).setup().get();
		// actionType 3 loads the photo-print FAQ page from the app's assets.
		assertEquals("file:///android_asset/faq/faq_photoprint.htm", shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());

		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		TestSupport.settle();
		assertTrue(TestSupport.shows(feedback, "Welcome! Tell us what you think."));
		((EditText) feedback.findViewById(R.id.feedbackInput)).setText("Please add videos");
		feedback.findViewById(R.id.btn_feedback_send).performClick();
		TestSupport.settle();
		assertTrue(TestSupport.shows(feedback, "Please add videos"));
		// The newest reply in the default conversation holds the text just sent.
		assertEquals("Please add videos", new FeedbackAgent(feedback).getDefaultConversation().getReplyList()
				.get(new FeedbackAgent(feedback).getDefaultConversation().getReplyList().size() - 1).getContent());

		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertTrue(TestSupport.shows(about, "V 1.0"));
	}
}
