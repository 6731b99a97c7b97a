/*
 * Checks photo notes from capture to deletion, and their picture on the timeline. The first test
 * writes a JPEG at the output path the timeline's camera intent names, fills the create screen
 * (comment, location, a tag from the tag list, the emotion dialog), saves, waits for the screen to
 * finish and checks the stored note, tags and comment. It then adds a note three days older so the
 * preview pager has a second page, and the edit, share and delete items act on that page. The
 * second test hands the timeline a hand-built import result and measures the picture its row
 * shows.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.BitmapUtils;
import com.bridarex.babygue.util.TagHelper;

import org.junit.Test;
import uk.co.senab.photoview.PhotoView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NotesPhotoNoteTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private static String day(long time) {
		// Formats a time in the year-month-day pattern, with the China locale, that the preview's
		// date text is compared against.
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date(time));
	}

	@Test
	public void cameraPhotoBecomesANoteThatPreviewSwipesEditsSharesAndDeletes() throws Exception {
		MainActivity main = NotesFixture.home(app);
		User user = UserDao.getInstance(app).findByAccount(NotesFixture.ACCOUNT);

		// The camera writes its photo where the timeline asked; its result opens the create screen.
		Intent camera = NotesFixture.add(main, R.id.home_toAddNote_menu_camera_pic);
		// The timeline's camera intent names its output file in EXTRA_OUTPUT. The test writes an
		// 800x600 JPEG there before delivering the camera result, so the create screen finds a
		// real file.
		File output = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		File photo = NotesFixture.jpeg(output.getParentFile(), output.getName(), 800, 600, Color.ORANGE);
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		// After the camera result, the timeline itself starts the photo create screen; its intent
		// is taken from the shadow.
		Intent create = shadowOf(main).getNextStartedActivity();
		CreatePhotoNoteActivity screen = Robolectric.buildActivity(CreatePhotoNoteActivity.class, create).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		((EditText) screen.findViewById(R.id.commentInput)).setText("First smile");

		// The location preference fills the location row.
		assertEquals(android.view.View.GONE, screen.findViewById(R.id.photoLocationLayout).getVisibility());
		// The location row starts hidden and shows the preference's text once the preference is
		// set.
		AppPreferences.getInstance(app).setGpsLocationDesc("Park Road");
		assertEquals("Park Road", ((TextView) screen.findViewById(R.id.photoLocation)).getText().toString());

		// Tag button → SelectTagActivity; the theme tapped there is added.
		screen.findViewById(R.id.photoTagAdd).performClick();
		Intent tagRequest = shadow.getNextStartedActivity();
		assertEquals(SelectTagActivity.class.getName(), tagRequest.getComponent().getClassName());
		assertEquals(NotesFixture.ACCOUNT, tagRequest.getStringExtra("account"));
		SelectTagActivity tagList = Robolectric.buildActivity(SelectTagActivity.class, tagRequest).setup().get();
		ListView themes = tagList.findViewById(R.id.select_tag_list_view);
		String theme = (String) TagHelper.getThemes(app, user).get(0);
		themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);
		// The tag list is started with the signed-in account, and its own result code and intent
		// are delivered back to the create screen.
		shadow.receiveResult(tagRequest, shadowOf(tagList).getResultCode(), shadowOf(tagList).getResultIntent());
		assertEquals(theme, ((TextView) screen.findViewById(R.id.tag_text_1)).getText().toString());

		// Tapping the photo shows it full screen; a tap there closes it.
		screen.findViewById(R.id.photoContent).performClick();
		Intent detail = shadow.getNextStartedActivity();
		// The full-screen viewer receives the file path, and a tap on its PhotoView finishes it.
		assertEquals(photo.getPath(), detail.getStringExtra("image_url"));
		ImageDetailActivity full = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
		PhotoView photoView = full.findViewById(R.id.image_detail_photo_view);
		photoView.getOnViewTapListener().onViewTap(photoView, 10f, 10f);
		assertTrue(full.isFinishing());

		// Emotion: the picker dialog opens on the default page; the next page is chosen.
		screen.findViewById(R.id.photoEmotion).performClick();
		AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		picker.findViewById(R.id.guide_next_button).performClick();
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		// The next-page button moves the dialog off its default page; confirming it gives emotion
		// 3.
		assertEquals(3, screen.emotion);

		shadow.clickMenuItem(R.id.action_save);
		// Saving completes in the background, so the test idles the main looper until the screen
		// finishes, for up to about 10 seconds.
		NotesFixture.waitForFinish(screen);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());

		List<NoteInfo> notes = NoteDao.getInstance(app).getByAccountAndType(NotesFixture.ACCOUNT, "1");
		assertEquals(1, notes.size());
		NoteInfo saved = notes.get(0);
		assertEquals("Park Road", saved.getLocation());
		assertTrue(new File(saved.getImageDetail()).length() > 0);
		// The tag list's toString must hold only the one theme chosen above.
		assertEquals("[" + theme + "]", TagHelper.getTagsOfNote(app, user, saved).toString());
		List<Comment> text = CommentDao.getInstance(app).getByNidAndType(saved.getId(), 1);
		// The typed text is stored as the comment of type 1 under the note's id.
		assertEquals("First smile", text.get(0).getComment());

		NoteInfo older = NoteInfo.createPhotoNote(NotesFixture.ACCOUNT, photo.getPath(), saved.getImageDetail(), "");
		// 3 * 86400000 ms is three days, so this note lands on page 1 of the preview. It reuses
		// the saved note's files.
		older.setTime(saved.getTime() - 3 * 86400000L);
		NoteDao.getInstance(app).insert(older);

		// Back on the timeline, the new note's row opens the preview of the user's photos.
		shadowOf(main).receiveResult(create, Activity.RESULT_OK, null);
		Intent preview = NotesFixture.tapRow(main, saved.getId());
		PreviewPhotoNoteActivity viewer = Robolectric.buildActivity(PreviewPhotoNoteActivity.class, preview).setup().get();
		ShadowActivity viewerShadow = shadowOf(viewer);
		TextView date = viewer.findViewById(R.id.date);
		assertEquals(day(saved.getTime()), date.getText().toString());
		assertEquals(theme, ((TextView) viewer.findViewById(R.id.tags)).getText().toString());
		assertEquals("First smile", ((TextView) viewer.findViewById(R.id.doodle_content)).getText().toString());

		((ViewPager) viewer.findViewById(R.id.pager3)).setCurrentItem(1);
		// The date text follows the page change only after the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(day(older.getTime()), date.getText().toString());

		viewerShadow.clickMenuItem(R.id.edit_item);
		Intent edit = viewerShadow.getNextStartedActivity();
		assertEquals(CreatePhotoNoteActivity.class.getName(), edit.getComponent().getClassName());
		// Edit acts on the page shown, so the intent carries the older note rather than the one
		// tapped in the timeline.
		assertEquals(older.getId(), ((NoteInfo) edit.getParcelableExtra("note_info")).getId());

		viewerShadow.clickMenuItem(R.id.share_item);
		Intent share = viewerShadow.getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertNotNull(share.getParcelableExtra("note"));

		viewerShadow.clickMenuItem(R.id.delete_item);
		TestSupport.press(DialogInterface.BUTTON_POSITIVE);
		// Confirming delete finishes the preview and leaves the older note in the store, flagged
		// as deleted.
		assertTrue(viewer.isFinishing());
		assertTrue(NoteDao.getInstance(app).getById(older.getId()).getIsDeleted());
	}

	/** The timeline shows the picture of a photo note imported from a real file. */
	@Test
	public void timelineShowsThePictureOfAnImportedPhoto() throws Exception {
		MainActivity main = NotesFixture.home(app);
		File photo = NotesFixture.jpeg(new File(app.getCacheDir(), "DCIM"), "park.jpg", 1600, 1200, Color.ORANGE);
		Intent importRequest = NotesFixture.add(main, R.id.home_toAddNote_menu_picmutile_file);
		ArrayList<String> files = new ArrayList<String>();
		files.add(photo.getPath());
		// The result carries the extras the tag screen returns: the file count, the file names and
		// an empty tag list.
		shadowOf(main).receiveResult(importRequest, Activity.RESULT_OK, new Intent().putExtra("TOTALFILES", 1)
				.putStringArrayListExtra("MULTIPLEFILENAMES", files).putStringArrayListExtra("TAGS", new ArrayList<String>()));

		Bitmap shown = TestSupport.shownPicture(main.noteListView, 400);
		assertNotNull("no picture in the timeline", shown);
		// The import saves an 800x600 detail picture; the row asks for its image height (the 320 px
		// list less its gaps: 244 px), so the picture is sampled by 2.
		NoteInfo note = NoteDao.getInstance(app).getByAccountAndType(NotesFixture.ACCOUNT, "1").get(0);
		// The 1600x1200 source is stored as an 800x600 detail picture.
		assertEquals("[800, 600]", java.util.Arrays.toString(BitmapUtils.getImageSize(note.getImageDetail())));
		assertEquals(244, main.paddingSize);
		// Sampling 800x600 by 2 gives 800 / 2 = 400 by 600 / 2 = 300.
		assertEquals("400x300", shown.getWidth() + "x" + shown.getHeight());
	}
}
