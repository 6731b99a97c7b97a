/*
 * Drives the timeline screen for a user logged in before each test, with a baby born 400 days
 * earlier. Notes are stored directly through the DAOs, and the screen is refreshed by a broadcast
 * or by reloadNotes. The helper shown() turns the adapter's rows into "type:idea," text for the
 * checks. Other tests click the fan menu, delete from the context menu after a real sync, and use
 * the calendar, pull-down, bottom tabs, back key, portrait and background pickers and the
 * first-run guide layer. They check started intents, dialogs, toasts and stored users, and
 * TestSupport.reset runs before and after each test.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.services.sync.SyncService;
import com.bridarex.babygue.ui.NoteListAdapter;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.kidsphotography.ui.activity.KPCamListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/**
 * The timeline: notes and tabs, the fan menu, delete, calendar, pull-down sync, back twice, the
 * bottom tabs, the first-run guide layer and the receivers that refresh it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellMainTest {

	private static final String ACC = "mum@example.com";
	/**
	 * The timeline that the login leads to; every test starts from it.
	 */
	private MainActivity main;

	private static void note(NoteInfo note) {
		NoteDao.getInstance(RuntimeEnvironment.getApplication()).insert(note);
	}

	@Before
	public void setUp() {
		TestSupport.reset();
		// Going 400 days back puts the baby a little over one year old, which the age text and
		// calendar checks rely on.
		long birthday = System.currentTimeMillis() - 86400000L * 400;
		// Logs in and follows the started intent into MainActivity.
		main = TestSupport.follow(TestSupport.logIn(ACC, "secret1", "Lily", birthday));
	}

	/** The types and ideas the list shows, e.g. "2:First smile,4:". */
	private String shown() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < main.noteAdapter.getCount(); i++) {
			NoteInfo n = (NoteInfo) main.noteAdapter.getItem(i);
			// A null idea prints as nothing, so each row still gives "type:idea,".
			sb.append(n.getType()).append(':').append(n.getIdea() == null ? "" : n.getIdea()).append(',');
		}
		return sb.toString();
	}

	/** Leaves no cached database or preferences behind for the next test class. */
	@After
	public void tearDown() {
		TestSupport.reset();
	}

	@Test
	public void notesTabsAndTheNoteReceiver() {
		assertTrue(TestSupport.shows(main, "Lily"));
		// Either the exact age text or just its one-year part is accepted, because the months and
		// days for 400 days depend on the current date.
		assertTrue(TestSupport.shows(main, "1岁1个月5天") || TestSupport.texts(main).toString().contains("1岁"));
		note(NoteInfo.createIdeaNote(ACC, "First smile"));
		note(NoteInfo.createBodyDataNote(ACC, "75", "9.5"));
		NoteInfo voice = NoteInfo.createRecordNote(ACC, "/sdcard/rec.amr");
		voice.setComment(1);
		note(voice);
		// The comment is attached to the voice note by its id.
		CommentDao.getInstance(main).insert(Comment.createComment(voice.getId(), ACC, null, "Lily laughs"));
		// Another screen saves notes and says so; the timeline reloads.
		main.sendBroadcast(new Intent("android.intent.action.babygue.note"));
		// Lets the receiver's reload run before the list is read.
		TestSupport.settle();
		// The idea note and a type-4 row both show in the All tab.
		assertTrue(shown().contains("2:First smile,") && shown().contains("4:"));
		// The voice note's row, with its comment, shows in the All tab; its play button plays the recording.
		assertEquals("audio/*", NotesFixture.tapRow(main, voice.getId()).getType());

		// The comment tab filters the list: every row must be type 2, and the idea note is one of
		// them.
		main.findViewById(R.id.header_comment_layout).performClick();
		assertTrue(shown().contains("2:First smile,"));
		assertTrue(shown().matches("(2:[^,]*,)+"));
		// The record tab leaves only type-4 rows.
		main.findViewById(R.id.header_record_layout).performClick();
		assertTrue(shown().matches("(4:[^,]*,)+"));
		// The left header tab restores the full list.
		main.findViewById(R.id.header_left_layout).performClick();
		assertTrue(shown().contains("2:First smile,") && shown().contains("4:"));
	}

	@Test
	public void fanMenuOpensTheFourCreatorsAndImport() {
		View items = main.findViewById(R.id.home_toAddNote_menu_shadow);
		// The add button opens the fan menu and shows its items.
		main.findViewById(R.id.home_bottom_tab_add_btn_layout).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_toAddNote_menu_newwords_pic).getVisibility());
		int[] ids = { R.id.home_toAddNote_menu_newwords_pic, R.id.home_toAddNote_menu_picmutile_pic,
				R.id.home_toAddNote_menu_picmutile_file, R.id.home_toAddNote_menu_camera_pic };
		String[] targets = { CreateIdeaNoteActivity.class.getName(), CreateBodydataNoteActivity.class.getName(),
				InsertTagForImportPhotosActivity.class.getName(), MediaStore.ACTION_IMAGE_CAPTURE };
		// Request codes the four items must use, in the same order as ids.
		int[] codes = { 16, 32, 25, 24 };
		for (int i = 0; i < ids.length; i++) {
			// The menu closes after each pick, so it is opened again on every pass.
			main.findViewById(R.id.home_bottom_tab_add_btn_layout).performClick();
			main.findViewById(ids[i]).performClick();
			org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
			Intent intent = started.intent;
			// The camera item starts the capture action with no component, so the action is
			// compared instead of a class name.
			assertEquals(targets[i], intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
			assertEquals(codes[i], started.requestCode);
			// The picked item is hidden again once its screen is started.
			assertEquals(View.GONE, main.findViewById(ids[i]).getVisibility());
		}
		assertNotNull(items);
	}

	@Test
	public void longPressDeleteAsksThenDeletes() {
		NoteInfo oops = NoteInfo.createIdeaNote(ACC, "Oops");
		oops.setLastModified(String.valueOf(System.currentTimeMillis())); // as the create screens do
		note(oops);
		// The sync the timeline asks for uploads it first.
		AppPreferences.getInstance(main).setSyncOnlyOnWifi(ACC, false);
		// Starts the sync service with action 0, the same action the pull-down sends below;
		// syncing off Wi-Fi was allowed just before.
		Robolectric.buildService(SyncService.class, new Intent(main, SyncService.class).putExtra("action", 0)).create().startCommand(0, 1);
		// Settles at most 50 rounds while a sync is still running.
		for (int i = 0; i < 50 && SyncTools.isSyncing(main); i++) TestSupport.settle();
		// Checks that the upload finished before the delete below.
		assertTrue(NoteDao.getInstance(main).getNote(oops.getId()).getIsUploaded());
		main.reloadNotes();
		TestSupport.settle();
		// Defaults to the last row: shown() ends with a comma and split drops the trailing empty
		// string, so the number of parts equals the row count.
		int at = shown().split(",").length - 1;
		for (int i = 0; i < main.noteAdapter.getCount(); i++) {
			// Then moves to the row whose idea is "Oops".
			if ("Oops".equals(((NoteInfo) main.noteAdapter.getItem(i)).getIdea())) at = i;
		}
		final View row = main.noteAdapter.getView(at, null, main.noteListView);
		// The row view must come from the adapter, carrying its ViewHolder tag.
		assertTrue(row.getTag() instanceof NoteListAdapter.ViewHolder);
		// A note_delete menu item whose menu info points at that row view, as a long press would
		// give.
		RoboMenuItem delete = new RoboMenuItem(R.id.note_delete) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(row, 1, 0);
			}
		};
		main.onContextItemSelected(delete);
		// Delete first asks for confirmation.
		assertTrue(TestSupport.dialogTexts().contains("Delete this note?"));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(shown().contains("Oops"));
		// After the delete, the All and diary counters both show 0.
		assertEquals("0", ((TextView) main.findViewById(R.id.txt_all_value)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.txt_diary_value)).getText().toString());
	}

	@Test
	public void calendarPullDownSyncBackTwiceAndBottomTabs() {
		main.findViewById(R.id.home_left_top_calendar_icon).performClick();
		AlertDialog age = (AlertDialog) TestSupport.dialog();
		// With the baby a little over one year old, the year wheel of the age picker goes up to 1.
		assertEquals(1, ((NumberPicker) age.findViewById(R.id.picker_year)).getMaxValue());
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);

		// Pull-down: with the network up the list may refresh; pulling far asks the sync service.
		shadowOf(main).getNextStartedService();
		// A connectivity broadcast, then a settle, before the pull.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.settle();
		long t = SystemClock.uptimeMillis();
		// A press at y=10 dragged to y=2000 is a long pull, far enough to ask for a sync.
		main.noteListView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		main.noteListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 2000, 0));
		main.noteListView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 2000, 0));
		Intent sync = shadowOf(main).getNextStartedService();
		assertEquals(SyncService.class.getName(), sync.getComponent().getClassName());
		// Action 0 in the extra, the same action the upload in the delete test sends.
		assertEquals(0, sync.getIntExtra("action", -1));

		main.findViewById(R.id.home_bottom_tab_template_btn_layout).performClick();
		// Each bottom tab starts its own screen; settings is started for a result.
		assertEquals(TemplateShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.home_bottom_tab_camera_btn_layout).performClick();
		assertEquals(KPCamListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.home_bottom_tab_myworks_btn_layout).performClick();
		assertEquals(MyWorksActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.home_bottom_tab_settings_btn_layout).performClick();
		assertEquals(MineActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only shows a toast and keeps the screen open.
		assertEquals("再按一次 退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second down press and its up finish the screen.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void portraitPickedFromTheGalleryIsCroppedAndSaved() throws Exception {
		main.findViewById(R.id.header_image_holder).performClick();
		AlertDialog choice = (AlertDialog) TestSupport.dialog();
		// Item 0 of the choice is the gallery, with request code 256.
		shadowOf(choice).clickOnItem(0);
		assertEquals(256, shadowOf(main).getNextStartedActivityForResult().requestCode);
		java.io.File picked = NotesFixture.jpeg(main.getCacheDir(), "picked.jpg", 64, 64, java.awt.Color.GRAY);
		main.onActivityResult(256, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		// The picked picture goes on to a crop, with request code 258.
		assertEquals(258, crop.requestCode);
		// The crop hands back the bitmap that PhotoPicker reads, and writes nothing over the picked picture.
		assertTrue(crop.intent.getBooleanExtra("return-data", false));
		assertFalse(crop.intent.hasExtra("output"));
		main.onActivityResult(258, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888)));
		TestSupport.settle();
		String portrait = UserDao.getInstance(main).findByAccount(ACC).getPortrait();
		// The user's portrait path now points at a non-empty file.
		assertTrue(new java.io.File(portrait).length() > 0);
	}

	/** Size of the picture the settings screen shows as the background. */
	private static String background(SettingActivity setting) {
		// Reads the bitmap of the ImageView with id background; its drawable must be a
		// BitmapDrawable.
		Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) setting.findViewById(R.id.background)).getDrawable()).getBitmap();
		return b.getWidth() + "x" + b.getHeight();
	}

	@Test
	public void backgroundPickedInTheProfileSettingsIsShownAndSaved() throws Exception {
		// Reaches the settings screen the way a user would: the settings tab, then the profile
		// row.
		main.findViewById(R.id.home_bottom_tab_settings_btn_layout).performClick();
		MineActivity mine = TestSupport.follow(main);
		mine.findViewById(R.id.lay_user_setting).performClick();
		SettingActivity setting = TestSupport.follow(mine);
		setting.findViewById(R.id.details_modify_background).performClick();
		// Choosing the gallery item uses request 256 here, as on the timeline.
		shadowOf((AlertDialog) TestSupport.dialog()).clickOnItem(0);
		org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(setting).getNextStartedActivityForResult();
		assertEquals(256, gallery.requestCode);
		// A 1280x960 picture, larger than the background shape.
		java.io.File picked = NotesFixture.jpeg(setting.getCacheDir(), "garden.jpg", 1280, 960, java.awt.Color.GREEN);
		shadowOf(setting).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The preview shows it cut to the 640x854 background shape.
		assertEquals("640x854", background(setting));

		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back finishes the screen, and the background is stored in the user record.
		assertTrue(setting.isFinishing());
		String background = UserDao.getInstance(main).findByAccount(ACC).getBackground();
		// The stored background path points at a non-empty file.
		assertTrue(new java.io.File(background).length() > 0);
		// Opened again, the screen shows the saved background.
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals("640x854", background(setting));
	}

	@Test
	public void firstRunGuideLayerThenFeatureGuide() {
		View layer = main.findViewById(R.id.guide_layer);
		assertEquals(View.VISIBLE, layer.getVisibility());
		// The flag is already set while the layer is still on screen.
		assertTrue(AppPreferences.getInstance(main).isHomeNewGuideShowed());
		layer.performClick();
		assertEquals(View.GONE, layer.getVisibility());
		// Clicking the layer hides it, and a dialog takes its place.
		assertNotNull(TestSupport.dialog());
	}
}
