package com.bridarex.babygue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.bridarex.babygue.ui.activity.LoadingActivity;
import com.bridarex.babygue.ui.activity.LoginActivity;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared test helpers: start the app from its launcher, follow the screens it opens, put an account
 * in the cloud stand-in and log in through the app's own login screen, read what the user sees.
 */
public final class TestSupport {

	private TestSupport() {
	}

	private static final String[] SINGLETONS = { "db.DbHelper", "db.dao.CommentDao", "db.dao.ImageDao", "db.dao.NoteDao",
			"db.dao.NoteTagDao", "db.dao.TagDao", "db.dao.TemplateDao", "db.dao.UserDao", "db.dao.WorkDao",
			"db.dao.WorkNoteIndex", "util.AppPreferences", "util.FileTools", "util.FileUtil" };

	/**
	 * Forgets the app's cached singletons (database helper, DAOs, preferences). They keep the first
	 * test's context, so without this a test sees the data of the tests before it. Call it first in @Before.
	 */
	public static void reset() {
		for (String name : SINGLETONS) {
			try {
				Class<?> cls = Class.forName("com.bridarex.babygue." + name);
				for (java.lang.reflect.Field f : cls.getDeclaredFields()) {
					int m = f.getModifiers();
					if (java.lang.reflect.Modifier.isStatic(m) && !java.lang.reflect.Modifier.isFinal(m) && !f.getType().isPrimitive()) {
						f.setAccessible(true);
						Object old = f.get(null);
						if (old instanceof AutoCloseable) {
							((AutoCloseable) old).close();
						}
						f.set(null, null);
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets the cloud stand-in's background requests finish and runs the main looper until quiet. */
	public static void settle() {
		for (int i = 0; i < 5; i++) {
			AVOSCloud.waitForPendingRequests(10000);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Opens the launcher activity as the system does and lets the splash run to its end (its
	 * animation, the template preset thread and the routing). Returns the splash activity, which
	 * has started the next screen (see {@link #follow}).
	 */
	public static LoadingActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
		awaitSplashEnd(splash);
		settle();
		return splash;
	}

	/** Runs the splash's animation and the looper until it routes; presetting runs in real time meanwhile. */
	public static void awaitSplashEnd(LoadingActivity splash) {
		for (int i = 0; i < 500 && !splash.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			java.util.concurrent.locks.LockSupport.parkNanos(10000000L);
		}
	}

	/** Opens the screen that {@code from} started last, with its intent, as the user reaches it; null if none. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
			T activity = Robolectric.buildActivity(cls, next).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Puts an account into the cloud stand-in the way the register screen signs one up, then logs it out. */
	public static void cloudAccount(String account, String password, String babyName, long birthday) {
		RemoteUser user = new RemoteUser();
		user.setUsername(account);
		user.setEmail(account);
		user.setPassword(password);
		user.setUid("uid-" + account);
		user.setBabyName(babyName);
		user.setBabySex(RemoteUser.SEX_GIRL);
		user.setBabyBirthday(birthday);
		user.setRelationship("Mom");
		user.setClientLastModified(System.currentTimeMillis());
		RemoteTools.addAccount(user, (ok, e) -> { });
		settle();
		AVUser.logOut();
	}

	/**
	 * Logs a user in through the app's own login screen (after putting the account in the cloud
	 * stand-in): the local user and the current account exist afterwards. Returns the login screen,
	 * which has started MainActivity.
	 */
	public static Activity logIn(String account, String password, String babyName, long birthday) {
		cloudAccount(account, password, babyName, birthday);
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		typeLogin(login, account, password);
		return login;
	}

	/** Types the account and password into the login screen and submits them as the keyboard's Done key does. */
	public static void typeLogin(Activity login, String account, String password) {
		EditText accountField = login.findViewById(R.id.text_login_account);
		EditText passwordField = login.findViewById(R.id.text_login_password);
		accountField.setText(account);
		passwordField.setText(password);
		passwordField.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	/** The texts a user sees: every shown TextView (buttons and fields too; an empty field shows its hint). */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
			TextView tv = (TextView) view;
			CharSequence text = tv.getText();
			if ((text == null || text.length() == 0) && view instanceof EditText && tv.getHint() != null) {
				text = "[" + tv.getHint() + "]";
			}
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/**
	 * Waits up to 5 s for the app's image fetcher to show a picture in an ImageView under root: a
	 * bitmap of this width (the picture the test made, not a placeholder), faded in or from its cache.
	 */
	public static boolean showsPicture(View root, int width) throws InterruptedException {
		return shownPicture(root, width) != null;
	}

	/** The picture that showsPicture waits for, or null when none shows. */
	public static Bitmap shownPicture(View root, int width) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			Bitmap shown = picture(root, width);
			if (shown != null) {
				return shown;
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
		return null;
	}

	private static Bitmap picture(View view, int width) {
		Drawable d = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
		if (d instanceof TransitionDrawable) {
			d = ((TransitionDrawable) d).getDrawable(1);
		}
		if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width) {
			return ((BitmapDrawable) d).getBitmap();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Bitmap shown = picture(((ViewGroup) view).getChildAt(i), width);
			if (shown != null) {
				return shown;
			}
		}
		return null;
	}

	/** True when the activity shows this text. */
	public static boolean shows(Activity activity, String text) {
		return texts(activity).contains(text);
	}

	/** The dialog showing now (null if none). */
	public static Dialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		return (d != null && d.isShowing()) ? d : null;
	}

	/** Title and message texts of the dialog showing now, or an empty list. */
	public static List<String> dialogTexts() {
		Dialog d = dialog();
		if (d == null) {
			return new ArrayList<String>();
		}
		return texts(d.getWindow().getDecorView());
	}

	/** Presses a button of the alert dialog showing now (AlertDialog.BUTTON_POSITIVE etc.). */
	public static void press(int which) {
		((AlertDialog) dialog()).getButton(which).performClick();
		settle();
	}
}
