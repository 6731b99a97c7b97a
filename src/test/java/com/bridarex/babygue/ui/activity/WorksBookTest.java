/*
 * Walks one photo book through its whole life in a single test. Three photo notes and a preset
 * template feed ProductionPreviewActivity, whose resulting work is then found in My Works, opened,
 * paged, renamed, shared, edited and deleted. Each stage is checked through what it leaves behind,
 * chiefly the work's JSON file under the template path and the WorkDao rows. Screens are chained
 * with TestSupport.follow, and the tap and drag helpers send raw touch sequences so gesture
 * handling runs as it would from a finger.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.ui.widget.PageFlipView;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.json.WorkInfo;
import com.bridarex.babygue.util.json.WorkInfoParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import cn.sharesdk.onekeyshare.OnekeyShare;

/** Making a photo book from a preset template and notes, then viewing, renaming, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class WorksBookTest {

	@Test
	public void makeViewEditAndDeleteBook() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WorksFixture.signIn(context);
		WorksFixture.presets(context);
		ArrayList<NoteInfo> notes = new ArrayList<NoteInfo>();
		for (int i = 0; i < 3; i++) {
			notes.add(WorksFixture.photoNote(context, i));
		}

		// the preview makes the work from the template and the chosen notes; Done stores it
		Intent make = new Intent(context, ProductionPreviewActivity.class)
				.putExtra("template", TemplateDao.getInstance(context).findById(WorksFixture.PRESET))
				.putExtra("account", WorksFixture.ACCOUNT)
				.putParcelableArrayListExtra("noteinfo_list", notes);
		ProductionPreviewActivity preview = Robolectric.buildActivity(ProductionPreviewActivity.class, make).setup().get();
		// The work is not ready when setup returns, so the test polls until the field is set
		// before pressing Done.
		WorksFixture.waitFor(() -> preview.work != null);
		assertNotNull(preview.work);
		shadowOf(preview).clickMenuItem(R.id.done_item);
		Work work = shadowOf(preview).getResultIntent().getParcelableExtra("production_result");
		// The work's files share the prefix of template path, slash and work id; a cover file and
		// a _page16 file must both exist.
		String prefix = FileTools.getTemplatePath(WorksFixture.ACCOUNT) + "/" + work.getId();
		assertTrue(new File(prefix + "_cover").isFile() && new File(prefix + "_page16").isFile());
		WorkInfo saved = WorkInfoParser.parseWorkInfo(new String(java.nio.file.Files.readAllBytes(new File(prefix + ".json").toPath())));
		// The first photo of the first page is tied to the first chosen note.
		assertEquals(notes.get(0).getId(), saved.list_pages.get(0).list_photos.get(0).relativeNoteId);

		// my works lists it; a tap opens the book at its cover
		MyWorksActivity works = Robolectric.buildActivity(MyWorksActivity.class, new Intent(context, MyWorksActivity.class)).setup().get();
		GridView grid = works.findViewById(R.id.WorksGrid);
		// Grid position p shows works entry count-1-p, so the scan starts at the last position
		// (entry 0) and steps back until the ids match. With a count of 4 and the work at entry 2,
		// it tries 3 and 2, then stops at 1.
		int shown = grid.getAdapter().getCount() - 1;
		while (!works.works.get(grid.getAdapter().getCount() - 1 - shown).getId().equals(work.getId())) {
			shown--;
		}
		grid.performItemClick(grid.getChildAt(shown), shown, 0);
		ShowWorkBookActivity book = TestSupport.follow(works);
		assertTrue(TestSupport.texts(book).toString(), TestSupport.shows(book, "封面"));

		// a drag from the right edge turns to the first pages
		PageFlipView flip = book.findViewById(R.id.view_pageflip);
		// Starts two pixels in from the bottom right corner and ends at x 5.
		drag(flip, flip.getWidth() - 2, flip.getHeight() - 2, 5);
		assertEquals(1, flip.getCurrentPosition());
		assertTrue(TestSupport.texts(book).toString(), TestSupport.shows(book, "第1页/共16页"));

		// rename through the name
		book.findViewById(R.id.text_work_book_right).performClick();
		// The click on text_work_book_right opened this rename dialog; the new name reaches
		// WorkDao as soon as the positive button is pressed.
		EditText name = TestSupport.dialog().findViewById(R.id.edit_template_title);
		name.setText("Summer");
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Summer", WorkDao.getInstance(context).findById(work.getId()).getName());

		// share opens the share screen, which renders the book and hands the image to the share sheet
		book.findViewById(R.id.arrow_pageflip_left).performClick();
		// arrow_pageflip_left leads to the share screen here.
		ShareActivity share = TestSupport.follow(book);
		shadowOf(share).clickMenuItem(R.id.action_apply);
		// No toast appears while the book image is rendered and shared.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(new File(OnekeyShare.lastShown().imagePath).isFile());

		// the picture at the bottom opens the editor on the page shown; a photo turned a quarter is saved
		book.findViewById(R.id.image_view_left).performClick();
		ProductionActivity editor = TestSupport.follow(book);
		// The editor loads the page after it opens, so the test waits for the first photo view to
		// show.
		WorksFixture.waitFor(() -> editor.findViewById(R.id.photoView1).getVisibility() == android.view.View.VISIBLE);
		// A tap selects the photo and one rotate click turns it; once saved, the offset is 90.
		tap(editor.findViewById(R.id.photoView1));
		editor.findViewById(R.id.rotate).performClick();
		shadowOf(editor).clickMenuItem(R.id.action_category_done);
		WorksFixture.waitFor(editor::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		WorkInfo edited = WorkInfoParser.parseWorkInfo(new String(java.nio.file.Files.readAllBytes(new File(prefix + ".json").toPath())));
		assertEquals(90, edited.list_pages.get(0).list_photos.get(0).rotateOffset);

		// deleting asks first
		grid.getChildAt(shown).findViewById(R.id.work_more).performClick();
		// The work_more click on the same grid cell asked for confirmation, and the positive
		// button deletes the work. The loop then checks that no active work keeps this id.
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		for (Object left : WorkDao.getInstance(context).findActiveByAccount(WorksFixture.ACCOUNT)) {
			assertFalse(((Work) left).getId().equals(work.getId()));
		}
	}

	/** A finger tap in the middle of the view. */
	private static void tap(android.view.View view) {
		// Down and up at the view's centre, 50 ms apart, with no move in between.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger drag on the view from (x, y) to the left edge. */
	private static void drag(android.view.View view, float x, float y, float toX) throws Exception {
		// Down, one move halfway, then up at toX, spread over 100 ms.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
		// Running the main looper for 800 ms lets the page turn finish before the position is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
	}
}
