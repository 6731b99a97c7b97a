/*
 * Checks photo picking for a template, with a limit of two passed in maxCanSelect. The test stores
 * three photo notes a day apart and finds the grid in the list on the first page. It taps cells to
 * select and deselect, then reads the toast, the count text and the strip of chosen photos.
 * Finishing with fewer photos than needed brings up a dialog, and confirming it returns the chosen
 * notes.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NotesSelectPhotoTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Taps the photo at index in the grid of the first row of the "by age" page. */
	private static void tap(GridView grid, int index) {
		// The view, position and id all come from the index, as the grid's item click listener
		// receives them.
		grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
	}

	@Test
	public void templatePicksPhotosUpToItsLimitAndConfirmsAnIncompleteChoice() throws Exception {
		NotesFixture.signIn(app);
		for (int i = 0; i < 3; i++) {
			File photo = NotesFixture.jpeg(app.getCacheDir(), "p" + i + ".jpg", 40, 30, Color.CYAN);
			NoteInfo note = NoteInfo.createPhotoNote(NotesFixture.ACCOUNT, photo.getPath(), photo.getPath(), photo.getPath() + ".thumb");
			// Each photo is one day (86400000 ms) later than the one before.
			note.setTime(1401580800000L + i * 86400000L);
			NoteDao.getInstance(app).insert(note);
		}
		SelectPhotoActivity screen = Robolectric.buildActivity(SelectPhotoActivity.class,
				new Intent(app, SelectPhotoActivity.class).putExtra("maxCanSelect", 2)).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		ListView byAge = (ListView) screen.pageViews.get(0);
		// The grid sits in the list row at position 1, and its adapter holds all three photos.
		GridView grid = (GridView) byAge.getAdapter().getView(1, null, byAge).findViewById(R.id.gridview);
		assertEquals(3, grid.getAdapter().getCount());

		tap(grid, 0);
		tap(grid, 1);
		tap(grid, 2);
		// The third tap, past the limit of two, is refused with a toast and adds nothing.
		assertEquals("您最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
		// Tapping a selected photo again deselects it, leaving one of the two needed.
		tap(grid, 1);
		TextView count = screen.findViewById(R.id.select_photo_selected_count_text);
		assertEquals("已选择1张 (需要2张)", count.getText().toString());
		// The strip shows the selected photo (its detail file; no thumbnail file is written).
		assertTrue(TestSupport.showsPicture(screen.findViewById(R.id.select_photo_selected_photo_list), 40));

		shadow.clickMenuItem(R.id.select_photo_done_menu_item);
		// With fewer photos than needed, done asks first; the positive button accepts the partial
		// choice.
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The result carries the chosen notes as a parcelable list, here the one remaining photo.
		assertEquals(1, shadow.getResultIntent().getParcelableArrayListExtra("selectedNotesResult").size());
	}
}
