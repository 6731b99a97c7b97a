/*
 * Checks when the note create and edit screens give up, save, or ask before leaving. A helper
 * opens a screen for editing, with isNewNote false and the note in note_info when one is given.
 * Each test reads the result code Robolectric records. The diary and body-data tests open one
 * stored note twice, once left as it is and once changed, to show that only a real change counts.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotesRulesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Always marks the intent as an edit; with a null note, no note_info extra is sent at all.
	 */
	private <T extends Activity> T open(Class<T> screen, NoteInfo note) {
		Intent edit = new Intent(app, screen).putExtra("isNewNote", false);
		return Robolectric.buildActivity(screen, note == null ? edit : edit.putExtra("note_info", note)).setup().get();
	}

	@Test
	public void createScreensCancelWithoutTheirPhotoOrNote() {
		NotesFixture.signIn(app);
		CreatePhotoNoteActivity photo = Robolectric.buildActivity(CreatePhotoNoteActivity.class,
				new Intent(app, CreatePhotoNoteActivity.class)).setup().get();
		// Opened with no photo, the photo creator finishes at once with RESULT_CANCELED.
		assertTrue(photo.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
		// An edit intent carrying no note also ends the idea screen at once.
		CreateIdeaNoteActivity idea = open(CreateIdeaNoteActivity.class, null);
		assertTrue(idea.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(idea).getResultCode());
	}

	@Test
	public void diaryEditIsSavedOnlyWhenTheTextChanged() {
		NotesFixture.signIn(app);
		NoteInfo note = NoteInfo.createIdeaNote(NotesFixture.ACCOUNT, "Walked");
		note.setLocation("");
		NoteDao.getInstance(app).insert(note);

		CreateIdeaNoteActivity same = open(CreateIdeaNoteActivity.class, note);
		// Pressing done with the text as loaded saves nothing and cancels.
		shadowOf(same).clickMenuItem(R.id.action_done);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(same).getResultCode());

		CreateIdeaNoteActivity changed = open(CreateIdeaNoteActivity.class, note);
		((EditText) changed.findViewById(R.id.ideaEditText)).setText("Walked ten steps");
		shadowOf(changed).clickMenuItem(R.id.action_done);
		assertEquals(Activity.RESULT_OK, shadowOf(changed).getResultCode());
		// The stored idea, read back by id, holds the new text.
		assertEquals("Walked ten steps", NoteDao.getInstance(app).getById(note.getId()).getIdea());
	}

	@Test
	public void bodydataBackAsksToDiscardOnlyAfterARealChange() {
		NotesFixture.signIn(app);
		NoteInfo note = NoteInfo.createBodyDataNote(NotesFixture.ACCOUNT, "65.0", "7.5");
		note.setLocation("");
		NoteDao.getInstance(app).insert(note);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		CreateBodydataNoteActivity same = open(CreateBodydataNoteActivity.class, note);
		// Clears earlier dialogs, so a null latest dialog below means this back press showed none.
		ShadowDialog.reset();
		same.dispatchKeyEvent(back);
		assertTrue(same.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());

		CreateBodydataNoteActivity changed = open(CreateBodydataNoteActivity.class, note);
		changed.findViewById(R.id.height_data_layout).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		NumberPicker wheel = picker.findViewById(R.id.height_picker);
		// NumberPicker.setValue does not call the value-change listener, so the test calls it by
		// hand with 65 to 66.
		wheel.setValue(66);
		shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 65, 66);
		// Confirms the picker, which makes the height differ from the stored 65.0.
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		changed.dispatchKeyEvent(back);
		// With a change pending, back keeps the screen open and shows a dialog newer than the
		// picker.
		assertFalse(changed.isFinishing());
		assertNotSame("the discard dialog is up", picker, ShadowDialog.getLatestDialog());
	}
}
