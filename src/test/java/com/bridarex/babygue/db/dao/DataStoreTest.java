/*
 * Checks the local DAOs for users, works and templates, and TagHelper's tag bookkeeping, each test
 * starting from the store that DataNotesTest.freshStore wipes. Works and tags are checked both in
 * the store and in what they leave behind: files removed, deleted rows still listed for sync,
 * built-in tags stored only once.
 */
package com.bridarex.babygue.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.TagHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Users, works, templates and tags in the local store (ShellStartTest: the bundled presets). */
@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
	private static final String ACC = DataNotesTest.ACC;
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = DataNotesTest.freshStore();
	}

	@Test
	public void aUserIsAddedFoundByAccountAndUpdated() {
		UserDao users = UserDao.getInstance(ctx);
		User user = new User();
		user.setAccount(ACC);
		user.setBaby_name("Lulu");
		user.setBaby_birthday(1600000000000L);
		users.insertUser(user);

		// The read-back keeps the generated id and the birthday given in milliseconds.
		User found = users.getUserByAccount(ACC);
		assertEquals(user.getId(), found.getId());
		assertEquals(1600000000000L, found.getBaby_birthday());
		found.setBaby_name("Lulu Li");
		users.updateUser(found);
		assertEquals("Lulu Li", users.findByAccount(ACC).getBaby_name());
		// An unknown account yields null.
		assertNull(users.findByAccount("nobody@example.com"));
	}

	@Test
	public void worksAreStoredFoundAndDeletedWithTheirFiles() throws Exception {
		WorkDao works = WorkDao.getInstance(ctx);
		// The per-account template folder; kept's json and cover paths point inside it.
		String dir = FileTools.getTemplatePath(ACC);
		Work kept = Work.createWork(ACC, "First year", 16, 30, "tpl-1", 1000L, dir + "/a.json", dir + "/a_cover", "1600000000000", "");
		Work gone = Work.createWork(ACC, "Second year", 2, 4, "tpl-1", 2000L, "", "", "1600000000001", "");
		works.insertWork(kept);
		works.insertWork(gone);
		// A json file named after the work id, so deleteWork has a file of its own to remove,
		// which the check below confirms is gone.
		FileTools.writeText("{}", dir + "/" + gone.getId() + ".json");

		assertEquals("First year", works.getWork(kept.getId()).getName());
		assertTrue(DeleteUtils.deleteWork(ctx, ACC, gone.getId()));
		// Only kept remains active after the delete.
		List<?> active = works.findActiveByAccount(ACC);
		assertEquals(1, active.size());
		assertEquals(kept.getId(), ((Work) active.get(0)).getId());
		assertTrue(!FileTools.isFilePresent(dir + "/" + gone.getId() + ".json"));
		// The bound 1600000000001 lies above kept's stamp of 1600000000000, so the one work
		// returned is not the untouched one.
		assertEquals(1, works.getWorksSince(ACC, 1600000000001L).size()); // the deleted one, for the next sync
	}

	@Test
	public void templatesAreStoredAndFoundByStyle() {
		TemplateDao templates = TemplateDao.getInstance(ctx);
		Template hd = Template.createTemplate("HD", 16, 30, "c", "p.json", "", "", "1", 1, "0-1", "");
		Template cartoon = Template.createTemplate("Cartoon", 16, 28, "c", "p.json", "", "", "2", 2, "0-3", "");
		templates.insertTemplate(hd);
		templates.insertTemplate(cartoon);

		assertEquals("Cartoon", templates.getTemplate(cartoon.getId()).getName());
		assertEquals(2, templates.getAllTemplates().size());
		// Only the template created with style type 2 matches.
		List<Template> style2 = templates.getTemplatesByStyleType(2);
		assertEquals(1, style2.size());
		assertEquals(cartoon.getId(), style2.get(0).getId());
	}

	@Test
	public void tagsAreCreatedAttachedToNotesAndRankedByUse() {
		User user = new User();
		user.setAccount(ACC);
		NoteDao notes = NoteDao.getInstance(ctx);
		// The first refresh stores the six built-in tags and returns how many it added.
		assertEquals(6, TagHelper.refreshUserTags(ctx, user));
		assertEquals(0, TagHelper.refreshUserTags(ctx, user)); // the built-in tags are stored once
		for (int i = 0; i < 3; i++) {
			NoteInfo note = NoteInfo.createIdeaNote(ACC, "n" + i);
			notes.insertNote(note);
			// Note 0 gets one tag and notes 1 and 2 get both, so the first tag is on three notes
			// and swim on two.
			TagHelper.setTagsOfNote(ctx, user, note, new ArrayList<String>(i == 0 ? Arrays.asList("生日") : Arrays.asList("swim", "生日")));
		}

		assertEquals(3, TagHelper.getTagCount(ctx, user, "生日"));
		assertEquals(2, TagHelper.countNotesWithTag(ctx, user, "swim"));
		assertEquals(0, TagHelper.countNotesWithTag(ctx, user, "全家福"));
		ArrayList<?> ranked = TagHelper.getThemes(ctx, user);
		// Seven themes: the six built-ins plus swim, with the two used tags ranked first by their
		// counts of 3 and 2.
		assertEquals(7, ranked.size());
		assertEquals(Arrays.asList("生日", "swim"), ranked.subList(0, 2));
	}
}
