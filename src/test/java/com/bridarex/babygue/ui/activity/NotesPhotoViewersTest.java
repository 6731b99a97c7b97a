/*
 * Checks the two photo viewers against notes stored directly through NoteDao: the slideshow
 * caption, and the day grid opened from a timeline row. A private helper stores two photo notes on
 * the same day of the baby's life and remembers the first one. Each test then builds its screen
 * with Robolectric and reads its views. The grid test opens the timeline before storing the notes
 * and calls reloadNotes afterwards, because the row it taps must already be in the list.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotesPhotoViewersTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private User user;
	/**
	 * First note the helper stores; the grid test taps its row to open the day.
	 */
	private NoteInfo first;

	/** Two photos taken on 1 June 2014, when Lily (born 1 March 2014) was 92 days old. */
	private void twoPhotosOfOneDay(User user) throws Exception {
		this.user = user;
		for (int i = 0; i < 2; i++) {
			File photo = NotesFixture.jpeg(app.getCacheDir(), "day" + i + ".jpg", 300, 200, Color.PINK);
			NoteInfo note = NoteInfo.createPhotoNote(NotesFixture.ACCOUNT, photo.getPath(), photo.getPath(), photo.getPath());
			// Birthday plus 92 days in milliseconds, plus i hours: photo 0 lands exactly on day 92
			// and photo 1 an hour later, so both fall on the same day.
			note.setTime(user.getBaby_birthday() + 92 * 86400000L + i * 3600000L);
			NoteDao.getInstance(app).insert(note);
			// Only the first loop pass sets it; later passes keep it.
			first = first == null ? note : first;
		}
	}

	@Test
	public void slideshowCaptionsThePhotoWithTheBabysAgeInDays() throws Exception {
		twoPhotosOfOneDay(NotesFixture.signIn(app));
		PhotoSlideActivity slides = Robolectric.buildActivity(PhotoSlideActivity.class,
				new Intent(app, PhotoSlideActivity.class)).setup().get();
		// The caption carries 92, the same day count the helper used.
		assertEquals("Lily出生第92天", ((TextView) slides.findViewById(R.id.day_count)).getText().toString());
	}

	@Test
	public void dayGridFromTheTimelineDeletesTheSelectedPhotosInEditMode() throws Exception {
		MainActivity main = NotesFixture.home(app);
		// Reads the stored user of the fixture account so the photos are dated from its birthday.
		twoPhotosOfOneDay(UserDao.getInstance(app).findByAccount(NotesFixture.ACCOUNT));
		// Without this reload the timeline would not list the notes stored after it opened.
		main.reloadNotes();
		Intent open = NotesFixture.tapRow(main, first.getId());
		// The row holding the day's two photos opens the multi-photo preview.
		assertEquals(PreviewMultiPhotoNoteActivity.class.getName(), open.getComponent().getClassName());
		PreviewMultiPhotoNoteActivity day = Robolectric.buildActivity(PreviewMultiPhotoNoteActivity.class, open).setup().get();
		GridView grid = day.findViewById(R.id.photo_grid);
		assertEquals(2, grid.getAdapter().getCount());

		// Entering edit mode shows the panel whose count text and action button the rest of the
		// test uses.
		shadowOf(day).clickMenuItem(R.id.multi_photo_note_menu_item_edit);
		assertEquals(View.VISIBLE, day.findViewById(R.id.edit_panel).getVisibility());
		NoteInfo chosen = (NoteInfo) grid.getAdapter().getItem(0);
		NoteInfo kept = (NoteInfo) grid.getAdapter().getItem(1);
		// Taps the image view of cell 0, selecting the first photo.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.note_item_image).performClick();
		// Shown again (scrolled back), the selected photo keeps its check mark.
		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.checkMark).getVisibility());
		assertEquals("已选择1张", ((TextView) day.findViewById(R.id.text_info)).getText().toString());

		// Delete asks for confirmation, and the positive button carries it out.
		day.findViewById(R.id.action_button).performClick();
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		// Deletion is a flag on the stored note: the chosen note's flag is set and the other
		// note's flag stays clear.
		assertTrue(NoteDao.getInstance(app).getById(chosen.getId()).getIsDeleted());
		assertFalse(NoteDao.getInstance(app).getById(kept.getId()).getIsDeleted());
	}
}
