package com.bridarex.babygue.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.ui.NoteListAdapter;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.TagHelper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** Test data of the note screens: a signed-in user and real photo files. */
final class NotesFixture {
	/** The signed-in account; a new one per test, as the database outlives a test in this JVM. */
	static String ACCOUNT = "mum@example.com";
	private static int accounts = 0;

	private NotesFixture() {
	}

	/** Stores the user (a girl born on 1 March 2014, 60 cm and 6 kg) and signs her in. */
	static User signIn(Context context) {
		ACCOUNT = "mum" + (++accounts) + "@example.com";
		Calendar birth = Calendar.getInstance();
		birth.set(2014, Calendar.MARCH, 1, 8, 0, 0);
		User user = new User();
		user.setAccount(ACCOUNT);
		user.setBaby_name("Lily");
		user.setBaby_sex("female");
		user.setBaby_birthday(birth.getTimeInMillis());
		user.setBaby_height("60");
		user.setBaby_weight("6");
		UserDao.getInstance(context).insertUser(user);
		AppPreferences.getInstance(context).setCurrentUserAccount(ACCOUNT);
		TagHelper.refreshUserTags(context, user);
		return UserDao.getInstance(context).findByAccount(ACCOUNT);
	}

	/**
	 * Starts the app as the user does: logs in (Lily, born 1 March 2014) through the login screen
	 * and returns the timeline it opens. The user's theme tags are in place.
	 */
	static MainActivity home(Context context) {
		TestSupport.reset();
		ACCOUNT = "mum" + (++accounts) + "@example.com";
		Calendar birth = Calendar.getInstance();
		birth.set(2014, Calendar.MARCH, 1, 8, 0, 0);
		MainActivity main = TestSupport.follow(TestSupport.logIn(ACCOUNT, "secret1", "Lily", birth.getTimeInMillis()));
		TagHelper.refreshUserTags(context, UserDao.getInstance(context).findByAccount(ACCOUNT));
		return main;
	}

	/** Opens the timeline's add menu, taps the item and returns the intent it started. */
	static Intent add(MainActivity main, int item) {
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.home_bottom_tab_add_btn_layout).performClick();
		main.findViewById(item).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Taps the note's row in the timeline (reloaded after a create screen's result) and returns what it starts. */
	static Intent tapRow(MainActivity main, String noteId) {
		TestSupport.settle();
		for (int i = 0; i < main.noteAdapter.getCount(); i++) {
			View row = main.noteAdapter.getView(i, null, main.noteListView);
			if (noteId.equals(((NoteListAdapter.ViewHolder) row.getTag()).noteInfo.getId())) {
				shadowOf(main).clearNextStartedActivities();
				clickable(row).performClick();
				return shadowOf(main).getNextStartedActivity();
			}
		}
		throw new AssertionError("not in the timeline: " + noteId);
	}

	/** The visible part of a row that takes taps (each note type shows its own part). */
	private static View clickable(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickable(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Writes a real JPEG file of one colour. */
	static File jpeg(File dir, String name, int width, int height, Color color) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		dir.mkdirs();
		File file = new File(dir, name);
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** Runs background tasks and the main looper until the activity finishes. */
	static void waitForFinish(Activity activity) throws InterruptedException {
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
