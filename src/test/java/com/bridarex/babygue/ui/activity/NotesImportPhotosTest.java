/*
 * Imports two camera photos through the full chooser flow. A fake media store provider serves two
 * JPEG files, the tag screen picks the first theme and starts the image chooser, one photo is
 * checked in the grid and the other is selected from its full preview. Each screen's result is
 * handed back by hand to the screen that started it: preview to chooser, chooser to tag screen,
 * tag screen to timeline. The test then polls the note store until the background import has
 * written one photo note per file, each with the chosen tags and a non-empty detail image.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.TagHelper;
import com.landaren.multiimagechooser.MultiImageChooserActivity;
import com.landaren.multiimagechooser.PreviewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesImportPhotosTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** The device's media store: the two photos of the camera album. */
	public static class MediaStoreFake extends ContentProvider {
		/**
		 * The list is static so the provider instance Robolectric builds sees the files the test
		 * adds; the test clears it before each use.
		 */
		static final List<File> photos = new ArrayList<File>();

		@Override public boolean onCreate() { return true; }
		/**
		 * Ignores the uri, selection and sort order and returns one row per photo, in list order.
		 * Each row holds a 1-based id, the file path and the same two bucket values, which is why
		 * the chooser shows a single album.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (int i = 0; i < photos.size(); i++) {
				cursor.addRow(new Object[] { String.valueOf(i + 1), photos.get(i).getPath(), "cam", "Camera" });
			}
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void photosPickedInTheChooserAreImportedWithTheChosenTags() throws Exception {
		MainActivity main = NotesFixture.home(app);
		User user = UserDao.getInstance(app).findByAccount(NotesFixture.ACCOUNT);
		File dir = new File(app.getCacheDir(), "DCIM/Camera");
		MediaStoreFake.photos.clear();
		MediaStoreFake.photos.add(NotesFixture.jpeg(dir, "a.jpg", 640, 480, Color.BLUE));
		MediaStoreFake.photos.add(NotesFixture.jpeg(dir, "b.jpg", 480, 640, Color.GREEN));
		// Registering the fake under the media authority is what lets the chooser's media queries
		// reach it.
		Robolectric.buildContentProvider(MediaStoreFake.class).create("media");

		Intent importRequest = NotesFixture.add(main, R.id.home_toAddNote_menu_picmutile_file);
		InsertTagForImportPhotosActivity tags = Robolectric.buildActivity(InsertTagForImportPhotosActivity.class, importRequest).setup().get();
		ShadowActivity tagsShadow = shadowOf(tags);
		ListView themes = tags.findViewById(R.id.tag_list_view);
		String firstTheme = (String) TagHelper.getThemes(app, user).get(0);
		// Tapping the first theme row puts that theme into the first tag slot.
		themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
		assertEquals(firstTheme, ((TextView) tags.findViewById(R.id.tag_text_1)).getText().toString());

		tagsShadow.clickMenuItem(R.id.action_insert_tag_add_photo);
		Intent chooserRequest = tagsShadow.getNextStartedActivity();

		// The chooser: the album list, then the album's grid.
		MultiImageChooserActivity chooser = Robolectric.buildActivity(MultiImageChooserActivity.class, chooserRequest).setup().get();
		GridView albums = chooser.findViewById(R.id.grdAlbums);
		assertEquals(1, albums.getAdapter().getCount());
		albums.performItemClick(albums.getAdapter().getView(0, null, albums), 0, 0);
		// The album's grid is filled only after the main looper runs the work posted by the tap.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = chooser.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		View cellA = grid.getAdapter().getView(1, null, grid); // the grid shows the newest (last) first
		// Photo b's thumbnail loads in the grid (a's is the album's cover, already in the cache).
		assertTrue(TestSupport.showsPicture(grid.getAdapter().getView(0, null, grid), 480));
		// Checking photo a's thumbnail makes the first selection, shown in the count text together
		// with the limit of 50.
		cellA.findViewById(R.id.thumb_check).performClick();
		assertEquals("已选择1张 (最多50张)", ((TextView) chooser.findViewById(R.id.textSelectCount)).getText().toString());

		// Preview photo b from its thumbnail, select it there and finish.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.thumb_preview).performClick();
		ShadowActivity chooserShadow = shadowOf(chooser);
		Intent previewRequest = chooserShadow.getNextStartedActivity();
		PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, previewRequest).setup().get();
		preview.findViewById(R.id.selectButton).performClick();
		preview.findViewById(R.id.done_button).performClick();
		// The preview's select and done buttons build its result, which is delivered to the
		// chooser. With a checked in the grid and b selected in the preview, the chooser finishes
		// and reports 2 files.
		chooserShadow.receiveResult(previewRequest, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
		assertTrue(chooser.isFinishing());
		Intent picked = chooserShadow.getResultIntent();
		assertEquals(2, picked.getIntExtra("TOTALFILES", 0));

		// The tag screen receives the chooser's files, finishes, and returns them together with
		// the tags picked earlier, here the single first theme.
		tagsShadow.receiveResult(chooserRequest, Activity.RESULT_OK, picked);
		assertTrue(tags.isFinishing());
		Intent result = tagsShadow.getResultIntent();
		ArrayList<String> chosenTags = result.getStringArrayListExtra("TAGS");
		assertEquals(1, chosenTags.size());

		// The timeline hands the result to ImportPhotoNoteTask: one note a photo.
		shadowOf(main).receiveResult(importRequest, Activity.RESULT_OK, result);
		List<NoteInfo> notes = null;
		// The import runs in the background, so the store is polled every 20 ms for up to 500
		// rounds (about 10 seconds), idling the main looper each time, until both notes exist.
		for (int i = 0; i < 500; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			notes = NoteDao.getInstance(app).getByAccountAndType(NotesFixture.ACCOUNT, "1");
			if (notes.size() == 2) {
				break;
			}
		}
		assertEquals(2, notes.size());
		for (NoteInfo note : notes) {
			// The stored tags must equal the returned list in content and order.
			assertEquals(chosenTags, TagHelper.getTagsOfNote(app, user, note));
			assertTrue(new File(note.getImageDetail()).length() > 0);
		}
	}
}
