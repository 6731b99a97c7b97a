/*
 * Drives the login screen against an account seeded in AVOSCloud storage by TestSupport before
 * each test. Email login, third-party login through ShareSDK, forgot password and the two links
 * are each checked by clicking views. The tests then read dialogs, started intents and the stored
 * user file. Third-party accounts are named from the platform id with a per-platform suffix, and
 * their password is cut from that id. TestSupport.reset runs both before and after each test, so
 * no state carries over.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.pojo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.nio.file.Files;

/**
 * The login screen: its refusals, third-party login, forgot password and its links.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellLoginTest {

	private LoginActivity login;

	@Before
	public void setUp() {
		TestSupport.reset();
		TestSupport.cloudAccount("mum@example.com", "secret1", "Lily", 0L);
		// Each test starts from a freshly built login screen.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Leaves no cached database or preferences behind for the next test class. */
	@After
	public void tearDown() {
		TestSupport.reset();
	}

	@Test
	public void malformedEmailOrEmptyPasswordOrWrongPasswordAreRefused() {
		// An email missing its domain suffix is refused with the same message as an empty
		// password.
		TestSupport.typeLogin(login, "mum@example", "secret1");
		assertTrue(TestSupport.dialogTexts().contains("Please enter a valid email and a password."));
		// Each refusal dialog is closed before the next attempt.
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		TestSupport.typeLogin(login, "mum@example.com", "");
		assertTrue(TestSupport.dialogTexts().contains("Please enter a valid email and a password."));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		TestSupport.typeLogin(login, "mum@example.com", "wrong1");
		assertTrue(TestSupport.dialogTexts().contains("Wrong email or password."));
		// None of the three attempts leaves the screen.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void unknownWeiboUserGoesOnToRegister() {
		// The ShareSDK login will report this 19-digit id and name.
		ShareSDK.setStandInAccount("1234567890123456789", "Weibo Mum");
		// The first mode button is the Weibo login, as the account suffix checked below shows.
		login.findViewById(R.id.button_login_mode1).performClick();
		TestSupport.settle();
		Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
		assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
		// An unknown third-party user goes to registration with register_type 1 and the built user
		// in the user extra.
		assertEquals(1, register.getIntExtra("register_type", 0));
		User user = register.getParcelableExtra("user");
		// The account is the id followed by "@weibo.babygue.tpl".
		assertEquals("1234567890123456789@weibo.babygue.tpl", user.getAccount());
		// The password is the first 16 of the id's 19 digits.
		assertEquals("1234567890123456", user.getPassword());
	}

	@Test
	public void forgotPasswordChecksTheEmailAndSendsTheReset() throws Exception {
		login.findViewById(R.id.forgot_password).performClick();
		// Forgot password opens an input dialog for the email.
		AlertDialog input = (AlertDialog) TestSupport.dialog();
		((EditText) input.findViewById(R.id.email_input_value)).setText("nobody");
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		// "nobody" fails the email format check and gets its own message.
		assertTrue(TestSupport.dialogTexts().contains("Please enter a valid email address."));
		// Its OK opens the input again.
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		input = (AlertDialog) TestSupport.dialog();
		((EditText) input.findViewById(R.id.email_input_value)).setText("mum@example.com");
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(TestSupport.dialogTexts().contains("A password reset email was sent to this address."));
		File users = new File(AVOSCloud.getStorageDir(), "classes/_User.json");
		// The reset is recorded in the stored user file as a resetRequestedAt field.
		assertTrue(new String(Files.readAllBytes(users.toPath())).contains("resetRequestedAt"));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		login.findViewById(R.id.forgot_password).performClick();
		((EditText) TestSupport.dialog().findViewById(R.id.email_input_value)).setText("dad@example.com");
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		// A well-formed email with no matching account gets its own message.
		assertTrue(TestSupport.dialogTexts().contains("No account exists for this email."));
	}

	@Test
	public void knownQqUserWhosePasswordIsItsFullIdLogsIn() throws Exception {
		// The password of this stored QQ account is the full 19-digit id, not the 16-digit one the
		// first attempt uses.
		TestSupport.cloudAccount("1234567890123456789@qq.babygue.tpl", "1234567890123456789", "QQ Mum", 0L);
		ShareSDK.setStandInAccount("1234567890123456789", "QQ Mum");
		login.findViewById(R.id.button_login_mode2).performClick();
		TestSupport.settle();
		// Login still reaches the timeline.
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// The password is changed to the one the first attempt uses.
		AVUser.logIn("1234567890123456789@qq.babygue.tpl", "1234567890123456", AVUser.class);
	}

	@Test
	public void linksOpenRegisterAndTheUserAgreement() {
		login.findViewById(R.id.link_register_help).performClick();
		// The register link starts RegisterActivity for a result.
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
		login.findViewById(R.id.link_agreement_statement).performClick();
		StatementActivity statement = TestSupport.follow(login);
		WebView web = statement.findViewById(R.id.webview_statement);
		// The agreement page loads an HTML file bundled in the app's assets.
		assertEquals("file:///android_asset/user_agreement.htm", shadowOf(web).getLastLoadedUrl());
	}
}
