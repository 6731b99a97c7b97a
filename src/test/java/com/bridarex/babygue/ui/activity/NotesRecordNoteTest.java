/*
 * Drives the voice-note creator from a recording file to a stored note. The test writes a small
 * file and passes its path to the screen in the extra_record extra. It checks that the recorder
 * button asks another app to play the file. It then types a caption, saves, and waits for the
 * screen to finish before reading the note and its comment from the database.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class NotesRecordNoteTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void recordingIsPlayedAndSavedAsARecordNoteWithItsText() throws Exception {
		NotesFixture.signIn(app);
		File recording = new File(app.getCacheDir(), "voice.3gpp");
		FileOutputStream out = new FileOutputStream(recording);
		// Only the file's length matters below, where it is compared with the saved copy.
		out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4' });
		out.close();

		CreateRecordNoteActivity screen = Robolectric.buildActivity(CreateRecordNoteActivity.class,
				new Intent(app, CreateRecordNoteActivity.class).putExtra("extra_record", recording.getPath())).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		screen.findViewById(R.id.recorderButton).performClick();
		// Playback is an ACTION_VIEW intent with an audio type, taken from the shadow's queue of
		// started activities.
		Intent play = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("audio/*", play.getType());

		((EditText) screen.findViewById(R.id.noteEditText)).setText("First laugh");
		shadow.clickMenuItem(R.id.action_save);
		// The result code is read only once the screen has finished.
		NotesFixture.waitForFinish(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());

		// Type "3" selects the account's record notes; the one just saved is the first.
		NoteInfo note = NoteDao.getInstance(app).getByAccountAndType(NotesFixture.ACCOUNT, "3").get(0);
		assertTrue(note.getRecord().endsWith(".3gpp"));
		// The note points at a .3gpp file with the same size as the source recording.
		assertEquals(recording.length(), new File(note.getRecord()).length());
		// The typed text is stored as a type-1 comment on that note, not on the note itself.
		assertEquals("First laugh", CommentDao.getInstance(app).getByNidAndType(note.getId(), 1).get(0).getComment());
	}
}
