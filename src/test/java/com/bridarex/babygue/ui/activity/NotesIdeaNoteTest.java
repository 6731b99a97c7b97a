/*
 * Walks a diary note through its whole life. It starts the create screen from the timeline's add
 * menu and checks the done item against empty and filled text. The back key's discard prompt, the
 * date picker, the emotion menu and the location preference are exercised before saving. The saved
 * text, location and emotion comment are read back from the stores. After the timeline receives
 * the create result, the preview opened from its row has its edit, share and delete items checked,
 * with delete last because it finishes the screen.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesIdeaNoteTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void diaryIsWrittenDatedAndPreviewedThenEditedSharedAndDeleted() throws Exception {
		MainActivity main = NotesFixture.home(app);
		User user = UserDao.getInstance(app).findByAccount(NotesFixture.ACCOUNT);
		Intent write = NotesFixture.add(main, R.id.home_toAddNote_menu_newwords_pic);
		CreateIdeaNoteActivity screen = Robolectric.buildActivity(CreateIdeaNoteActivity.class, write).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		// clickMenuItem cannot tell whether an item is enabled, so the screen's menu is inflated
		// into a RoboMenu and the done item is read from it. The same item object is checked again
		// after text is entered.
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		MenuItem done = menu.findItem(R.id.action_done);
		assertFalse("empty text cannot be saved", done.isEnabled());

		((EditText) screen.findViewById(R.id.ideaEditText)).setText("Said mama today");
		assertTrue(done.isEnabled());

		// Back with text asks first; keep editing leaves the screen open.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog discard = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.idea_date_text).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2014, Calendar.JUNE, 1);
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		// The picked date is shown as year, month and day with two-digit month and day, in the
		// pattern the preview also uses.
		assertEquals("2014年06月01日", ((TextView) screen.findViewById(R.id.idea_date_text)).getText().toString());

		// The emotion menu: the "happy" item is emotion 0.
		screen.findViewById(R.id.idea_detail_text).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.action_menu).getVisibility());
		screen.findViewById(R.id.action_like).performClick();
		// The emotion field is read directly from the activity, so tapping the menu item must set
		// it before saving.
		assertEquals(0, screen.emotion);

		AppPreferences.getInstance(app).setGpsLocationDesc("Home");
		// Setting the location preference after the screen is up has to update the location text
		// with no further action from the test.
		assertEquals("Home", ((TextView) screen.findViewById(R.id.idea_location_text)).getText().toString());

		shadow.clickMenuItem(R.id.action_done);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		List<NoteInfo> notes = NoteDao.getInstance(app).getByAccountAndType(NotesFixture.ACCOUNT, "2");
		NoteInfo note = notes.get(0);
		assertEquals("Said mama today", note.getIdea());
		assertEquals("Home", note.getLocation());
		// The emotion is not kept on the note; it is read from the comment of type 2 stored under
		// the note's id.
		assertEquals(0, CommentDao.getInstance(app).getByNidAndType(note.getId(), 2).get(0).getEmotion());

		shadowOf(main).receiveResult(write, Activity.RESULT_OK, null);
		Intent open = NotesFixture.tapRow(main, note.getId());
		PreviewIdeaNoteActivity preview = Robolectric.buildActivity(PreviewIdeaNoteActivity.class, open).setup().get();
		ShadowActivity previewShadow = shadowOf(preview);
		assertEquals("Said mama today", ((TextView) preview.findViewById(R.id.text_idea_content)).getText().toString());
		assertEquals("2014年06月01日", ((TextView) preview.findViewById(R.id.text_date)).getText().toString());

		previewShadow.clickMenuItem(R.id.idea_menu_item_edit);
		Intent edit = previewShadow.getNextStartedActivity();
		assertEquals(CreateIdeaNoteActivity.class.getName(), edit.getComponent().getClassName());
		// Edit reopens the create screen with isNewNote false; the default of true makes the
		// assertion fail if the extra is absent.
		assertFalse(edit.getBooleanExtra("isNewNote", true));

		previewShadow.clickMenuItem(R.id.idea_menu_item_share);
		assertEquals(ShareActivity.class.getName(), previewShadow.getNextStartedActivity().getComponent().getClassName());

		previewShadow.clickMenuItem(R.id.idea_menu_item_delete);
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(preview.isFinishing());
		// The note stays in the store after deletion and is only flagged as deleted.
		assertTrue(NoteDao.getInstance(app).getById(note.getId()).getIsDeleted());
	}
}
