/*
 * Exercises the note store on a wiped app database under Robolectric: each test saves notes
 * through NoteDao with explicit times, then reads them back through the DAO queries and the
 * CommentDao, TagHelper, DeleteUtils and NoteOperations helpers. freshStore is the shared reset
 * the other test classes also call before their own setup, so it must leave both the store and the
 * static toasts cleared. setUp then registers one local user under ACC, which the tag helpers take
 * as an argument.
 */
package com.bridarex.babygue.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.NoteOperations;
import com.bridarex.babygue.util.TagHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Notes of each type with their comments and tags, through the DAOs and helpers the screens call. */
@RunWith(RobolectricTestRunner.class)
public class DataNotesTest {
	/**
	 * Package-visible so DataStoreTest uses the same account.
	 */
	static final String ACC = "mom@example.com";
	private Context ctx;
	private NoteDao notes;
	private User user;

	/** TestSupport.reset, and the shared toast of DeleteUtils and NoteOperations (it keeps an old context). */
	public static Context freshStore() throws Exception {
		TestSupport.reset();
		// Each listed class must still declare a field named toast, or getDeclaredField throws and
		// every test that uses freshStore fails before it starts.
		for (Class<?> c : new Class<?>[] { DeleteUtils.class, NoteOperations.class }) {
			java.lang.reflect.Field toast = c.getDeclaredField("toast");
			toast.setAccessible(true);
			// The first null is the receiver, allowed because the field is static; the second null
			// clears it.
			toast.set(null, null);
		}
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void setUp() throws Exception {
		ctx = freshStore();
		notes = NoteDao.getInstance(ctx);
		user = new User();
		user.setAccount(ACC);
		UserDao.getInstance(ctx).insertUser(user);
	}

	/**
	 * Writes a blank PNG of the given size, so a photo note points at a real file whose pixel size
	 * the store can record, as the 40 by 30 check below shows.
	 */
	private String imageFile(String name, int w, int h) throws Exception {
		File file = new File(ctx.getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file.getPath();
	}

	private NoteInfo save(NoteInfo note, long time) {
		note.setTime(time);
		assertTrue(notes.saveNote(note) != -1);
		return note;
	}

	@Test
	public void notesOfEachTypeAreSavedWithCommentsAndTagsReadBackInTimeOrderAndEdited() throws Exception {
		// Saved out of time order (idea 1000, body 4000, photo 3000, record 2000), so the
		// read-back order below comes from the times and not from insertion.
		NoteInfo idea = save(NoteInfo.createIdeaNote(ACC, "first word"), 1000L);
		NoteInfo body = save(NoteInfo.createBodyDataNote(ACC, "70", "9"), 4000L);
		NoteInfo photo = save(NoteInfo.createPhotoNote(ACC, imageFile("orig.png", 40, 30), imageFile("detail.png", 4, 3), ""), 3000L);
		NoteInfo record = save(NoteInfo.createRecordNote(ACC, "/sdcard/rec.amr"), 2000L);
		CommentDao comments = CommentDao.getInstance(ctx);
		comments.saveComment(Comment.createComment(photo.getId(), ACC, null, "at the park"));
		comments.saveComment(Comment.createEmotion(photo.getId(), ACC, 5));
		TagHelper.saveTags(ctx, user, photo, new ArrayList<String>(Arrays.asList("生日", "park")));

		List<String> ids = new ArrayList<String>();
		for (NoteInfo n : notes.getByAccount(ACC)) {
			ids.add(n.getId());
		}
		assertEquals(Arrays.asList(idea.getId(), record.getId(), photo.getId(), body.getId()), ids);
		NoteInfo stored = notes.getNote(photo.getId());
		assertEquals(40, stored.getImageOriWidth());
		assertEquals(30, stored.getImageOriHeight());
		assertEquals("70", notes.getNote(body.getId()).getHeight());
		// The second argument picks the kind: 1 returns the text comment, 2 the emotion.
		assertEquals("at the park", comments.getComments(photo.getId(), 1).get(0).getComment());
		assertEquals(5, comments.getComments(photo.getId(), 2).get(0).getEmotion());
		assertEquals(Arrays.asList("生日", "park"), TagHelper.getTagsOfNote(ctx, user, stored));

		// an edited note is read back changed
		idea.setIdea("first words");
		notes.updateNote(idea);
		assertEquals("first words", notes.getNote(idea.getId()).getIdea());
	}

	@Test
	public void deletingANoteMarksItDeletedAndRemovesItsCommentsAndImages() throws Exception {
		String detail = imageFile("detail.png", 4, 3);
		NoteInfo photo = save(NoteInfo.createPhotoNote(ACC, imageFile("orig.png", 8, 6), detail, ""), 1000L);
		CommentDao.getInstance(ctx).saveComment(Comment.createComment(photo.getId(), ACC, null, "hi"));

		assertTrue(DeleteUtils.deleteNote(ctx, ACC, photo.getId()));
		// The row stays, only flagged, so getByAccount hides it while getNotesSince from time 0
		// still returns it.
		assertTrue(notes.getNote(photo.getId()).getIsDeleted());
		assertTrue(notes.getByAccount(ACC).isEmpty());
		assertEquals(1, notes.getNotesSince(ACC, 0).size()); // the next sync still sees the delete
		assertTrue(CommentDao.getInstance(ctx).getComments(photo.getId(), 1).isEmpty());
		assertFalse(new File(detail).exists());
		assertFalse(DeleteUtils.deleteNote(ctx, ACC, "no-such-note"));
	}

	@Test
	public void theNoteMenuDeleteRemovesTheRow() {
		NoteInfo idea = save(NoteInfo.createIdeaNote(ACC, "gone"), 1000L);
		// Unlike DeleteUtils, this returns the count of rows removed and leaves no row to read.
		assertEquals(1, notes.delete(idea.getId()));
		assertNull(notes.getNote(idea.getId()));
	}

	@Test
	public void notesAreCountedByType() {
		save(NoteInfo.createPhotoNote(ACC, "/none/a.jpg", "", ""), 1000L);
		save(NoteInfo.createPhotoNote(ACC, "/none/b.jpg", "", ""), 2000L);
		save(NoteInfo.createIdeaNote(ACC, "kept"), 3000L);
		NoteInfo deleted = save(NoteInfo.createIdeaNote(ACC, "deleted"), 4000L);
		// Deleted through NoteOperations with an empty account argument; the counts below leave it
		// out.
		NoteOperations.deleteNote(ctx, "", deleted.getId());

		assertEquals(3, notes.countNotes(ACC));
		// Type "1" matches the two photo notes and "2" the one idea that is still counted.
		assertEquals(2, notes.countNotesByType(ACC, "1"));
		assertEquals(1, notes.countNotesByType(ACC, "2"));
		assertEquals(0, notes.countNotesByType("someone-else", "1"));
	}

	@Test
	public void photosAreGroupedByDay() {
		// noon is 12:00 UTC of the day holding 1700000000000 ms: that value mod 86400000 is
		// 80000000, so noon is 1699920000000 + 43200000 = 1699963200000, and notes minutes apart
		// share one date unless the default zone is nearly twelve hours off UTC.
		long day = 24L * 3600 * 1000, noon = 1700000000000L - 1700000000000L % day + day / 2;
		NoteInfo first = save(NoteInfo.createPhotoNote(ACC, "/none/1.jpg", "", ""), noon);
		NoteInfo second = save(NoteInfo.createPhotoNote(ACC, "/none/2.jpg", "", ""), noon + 60000);
		NoteInfo idea = save(NoteInfo.createIdeaNote(ACC, "same day"), noon + 120000);
		NoteInfo nextDay = save(NoteInfo.createPhotoNote(ACC, "/none/3.jpg", "", ""), noon + day);

		HashMap<String, List<NoteInfo>> groups = new HashMap<String, List<NoteInfo>>();
		// groups is filled in place, keyed by date in the given pattern.
		List<NoteInfo> list = notes.getNotesGroupedByDate(ACC, groups, "yyyyMMdd");

		// The second photo of the first day is not among the first three entries; it is found only
		// in its date's group.
		assertEquals(Arrays.asList(first.getId(), idea.getId(), nextDay.getId()),
				Arrays.asList(list.get(0).getId(), list.get(1).getId(), list.get(2).getId()));
		assertEquals(2, groups.size());
		List<NoteInfo> firstDay = groups.get(new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA)
				.format(new java.util.Date(noon)));
		assertEquals(Arrays.asList(first.getId(), second.getId()), Arrays.asList(firstDay.get(0).getId(), firstDay.get(1).getId()));
	}
}
