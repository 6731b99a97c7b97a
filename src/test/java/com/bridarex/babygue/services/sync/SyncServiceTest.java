/*
 * Runs SyncService end to end on one Robolectric app: register leaves a local user and a signed-up
 * cloud user, notes and works are saved locally, a sync is started and settle waits it out.
 * secondDevice then wipes everything local except the cloud folder and logs in again, so a second
 * sync must rebuild notes, comments, tags, profile and works from the cloud. The other tests edit
 * both sides between syncs to check which copy wins, and check the Wi-Fi rule and the stop action.
 */
package com.bridarex.babygue.services.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.DataNotesTest;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.pojo.Comment;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.DeleteUtils;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.SyncTools;
import com.bridarex.babygue.util.TagHelper;
import com.bridarex.babygue.util.remote.RemoteNote;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SyncService against the LeanCloud stand-in, started as MainActivity starts it. Two "devices" are
 * one app whose local database, preferences and files are wiped in between; the cloud store is
 * kept in a folder of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
	static final String ACC = "mum@example.com";

	@Rule
	public TemporaryFolder cloud = new TemporaryFolder();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The cloud data lives in the rule's temporary folder, outside what secondDevice deletes,
		// and is removed after each test.
		AVOSCloud.setStorageDir(cloud.getRoot());
		DataNotesTest.freshStore();
		// Lets the sync run whatever the connection type.
		AppPreferences.getInstance(app).setSyncOnlyOnWifi(ACC, false);
	}

	/** Runs the main looper and the stand-ins' background work until the sync status is back to 0. */
	static void settle(Context ctx) throws InterruptedException {
		// At most 500 rounds; if the status never returns to 0 it returns anyway and the caller's
		// assertions report it.
		for (int i = 0; i < 500; i++) {
			AVOSCloud.waitForPendingRequests(10000);
			shadowOf(Looper.getMainLooper()).idle();
			// Requiring i > 2 makes at least four rounds run, so a status of 0 read before the
			// service has begun its work does not end the wait.
			if (SyncTools.getSyncStatus(ctx) == 0 && i > 2) {
				return;
			}
			Thread.sleep(10);
		}
	}

	/** What MainActivity.onCreate sends (action 0), or the logout's stop (action 1). */
	SyncService sync(int action) throws InterruptedException {
		Intent intent = new Intent(app, SyncService.class).putExtra("action", action);
		// create, then startCommand with flags 0 and start id 1, as the system would deliver a
		// start.
		SyncService service = Robolectric.buildService(SyncService.class, intent).create().startCommand(0, 1).get();
		return service;
	}

	/** The account as the register screens leave it: a local user and the signed-up cloud user. */
	User register() throws Exception {
		User user = new User();
		user.setAccount(ACC);
		user.setBaby_name("Lily");
		user.setBaby_sex("female");
		user.setBaby_birthday(1500000000000L);
		user.setRelationship("Mom");
		user.setPortrait(image("portrait.jpg", 60, 60));
		user.setBackground("");
		user.setLastModified(String.valueOf(System.currentTimeMillis()));
		UserDao.getInstance(app).insertUser(user);
		RemoteUser remote = new RemoteUser();
		remote.setUsername(ACC);
		remote.setEmail(ACC);
		remote.setPassword("secret1");
		// The cloud uid is the local user id, which secondDevice reads back to recreate the local
		// user with the same id.
		remote.setUid(user.getId());
		remote.setBabyName("Lily");
		remote.setBabyBirthday(1500000000000L);
		remote.setClientLastModified(1000L);
		RemoteTools.addAccount(remote, (ok, e) -> assertTrue(ok));
		settle(app);
		// The account is marked current once the cloud sign-up has settled.
		AppPreferences.getInstance(app).setCurrentUserAccount(ACC);
		return user;
	}

	/** A second install: nothing local is left but the cloud store; then the login screen's steps. */
	User secondDevice() throws Exception {
		DataNotesTest.freshStore();
		// The database file is deleted as well as reset, so no local row survives.
		app.deleteDatabase("babygue.db");
		// Clearing all preferences also drops the Wi-Fi setting, which is why it is turned off
		// again below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
		AVUser.logOut();
		// The app's file root goes too, so every image and work file must come back from the
		// cloud.
		delete(new File(FileTools.getRootDir()));
		AppPreferences.getInstance(app).setSyncOnlyOnWifi(ACC, false);
		// One-slot array so the login callback can hand back the user.
		final RemoteUser[] in = new RemoteUser[1];
		RemoteTools.remoteLogin(ACC, "secret1", (u, e) -> in[0] = u);
		settle(app);
		// LoginActivity.saveLocalUser and handleLoginResult
		User user = new User();
		user.setId(in[0].getUid());
		user.setAccount(ACC);
		user.setBaby_name(in[0].getBabyName());
		// The rebuilt user gets a stamp of "0"; the profile fields asserted after the next sync
		// come from the cloud.
		user.setLastModified("0");
		UserDao.getInstance(app).insertUser(user);
		AppPreferences.getInstance(app).setCurrentUserAccount(ACC);
		return user;
	}

	static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		// Children first, because File.delete fails on a non-empty folder; listFiles gives null
		// for plain files.
		f.delete();
	}

	String image(String name, int w, int h) throws Exception {
		// Inside the app's images folder, which secondDevice wipes, so an image present afterwards
		// was downloaded.
		File file = new File(FileTools.getImagesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	NoteInfo note(NoteInfo n, long time) {
		n.setTime(time);
		n.setLastModified(String.valueOf(System.currentTimeMillis())); // as the create screens do
		assertTrue(NoteDao.getInstance(app).saveNote(n) != -1);
		return n;
	}

	String lastNotification() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 carries the sync status; with no ticker text String.valueOf gives
		// "null".
		Notification n = shadowOf(nm).getNotification(0);
		return n == null ? null : String.valueOf(n.tickerText);
	}

	@Test
	public void notesWorksAndProfileGoUpAndComeBackOnASecondInstall() throws Exception {
		User user = register();
		NoteInfo photo = note(NoteInfo.createPhotoNote(ACC, image("orig.jpg", 40, 30), image("detail.jpg", 8, 6), ""), 3000L);
		CommentDao.getInstance(app).saveComment(Comment.createComment(photo.getId(), ACC, null, "at the park"));
		CommentDao.getInstance(app).saveComment(Comment.createEmotion(photo.getId(), ACC, 5));
		TagHelper.saveTags(app, user, photo, new ArrayList<String>(Arrays.asList("park")));
		note(NoteInfo.createIdeaNote(ACC, "first word"), 1000L);
		note(NoteInfo.createBodyDataNote(ACC, "70", "9"), 2000L);
		note(NoteInfo.createRecordNote(ACC, "/sdcard/rec.amr"), 4000L);
		String dir = FileTools.getTemplatePath(ACC);
		FileTools.writeText("{\"pages\":[]}", dir + "/w.json");
		Work work = Work.createWork(ACC, "First year", 16, 30, "tpl-1", 5000L, dir + "/w.json", image("w_cover.jpg", 30, 40),
				String.valueOf(System.currentTimeMillis()), "");
		WorkDao.getInstance(app).insertWork(work);

		sync(0);
		// Checked before settle: the service marks the sync as running at once.
		assertTrue(SyncTools.isSyncing(app));
		assertFalse(DeleteUtils.checkCreateAllowed(app, 3)); // a delete waits for the sync
		assertEquals("Cannot delete a note while syncing.", ShadowToast.getTextOfLatestToast());
		settle(app);
		assertTrue(lastNotification(), lastNotification().endsWith("Sync completed"));
		// The upload flags on the photo note and the work show both were sent.
		assertTrue(NoteDao.getInstance(app).getNote(photo.getId()).getIsUploaded());
		assertTrue(WorkDao.getInstance(app).findById(work.getId()).getIsUploaded());

		secondDevice();
		sync(0);
		settle(app);
		NoteDao notes = NoteDao.getInstance(app);
		// Three notes come back, matching the 3 of 3 downloads in the sync text below.
		assertEquals(3, notes.getByAccount(ACC).size());
		NoteInfo back = notes.getNote(photo.getId());
		assertNotNull(back);
		// The detail image exists again although the file root was deleted.
		assertTrue(new File(back.getImageDetail()).isFile());
		assertEquals("at the park", CommentDao.getInstance(app).getComments(photo.getId(), 1).get(0).getComment());
		assertEquals(5, CommentDao.getInstance(app).getComments(photo.getId(), 2).get(0).getEmotion());
		User again = UserDao.getInstance(app).findByAccount(ACC);
		assertEquals(Arrays.asList("park"), TagHelper.getTagsOfNote(app, again, back));
		assertEquals("Lily", again.getBaby_name());
		assertTrue(new File(again.getPortrait()).isFile());
		Work workBack = WorkDao.getInstance(app).findById(work.getId());
		assertEquals("First year", workBack.getName());
		assertTrue(new File(workBack.getCoverUri()).isFile());
		// A progress of -1 once the sync has finished.
		assertEquals(-1, AppPreferences.getInstance(app).getSyncProgress());
		assertEquals("已上传0/0, 已下载3/3", AppPreferences.getInstance(app).getSyncText());
		// the screens' receivers hear of the new profile, notes and works
		List<String> actions = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			actions.add(i.getAction());
		}
		assertTrue(actions.toString(), actions.containsAll(Arrays.asList("android.intent.action.babygue.user",
				"android.intent.action.babygue.note", "android.intent.action.babygue.work")));
	}

	/** The other install's later edits, through the app's own cloud calls. */
	void editInCloud(String noteId, String text, boolean deleted) throws Exception {
		final List<RemoteNote> found = new ArrayList<RemoteNote>();
		// Looks the note up in the cloud by its local id; get(0) fails if it is not there.
		RemoteTools.getRemoteNotesByUid(noteId, (ok, list, e) -> found.addAll(list));
		settle(app);
		RemoteNote remote = found.get(0);
		remote.setText(text);
		remote.setDeleted(deleted);
		// A client time one minute ahead makes the cloud copy newer than any local stamp set
		// during the test.
		remote.setClientModifyTime(System.currentTimeMillis() + 60000);
		RemoteTools.saveRemoteObject(remote, (ok, e) -> assertTrue(ok));
		settle(app);
	}

	@Test
	public void theNewerSideWinsAndDeletionsReachTheOtherSide() throws Exception {
		register();
		NoteInfo a = note(NoteInfo.createIdeaNote(ACC, "a1"), 1000L);
		NoteInfo b = note(NoteInfo.createIdeaNote(ACC, "b1"), 2000L);
		NoteInfo c = note(NoteInfo.createIdeaNote(ACC, "c1"), 3000L);
		NoteInfo d = note(NoteInfo.createIdeaNote(ACC, "d1"), 4000L);
		sync(0);
		settle(app);

		editInCloud(a.getId(), "a2 elsewhere", false);
		// c keeps its text but is flagged deleted in the cloud.
		editInCloud(c.getId(), "c1", true);
		b = NoteDao.getInstance(app).getNote(b.getId()); // as the edit screen loads it
		b.setIdea("b2 here");
		// b's fresh stamp is newer than its cloud copy, which was not edited after the first sync.
		b.setLastModified(String.valueOf(System.currentTimeMillis()));
		NoteDao.getInstance(app).updateNote(b);
		// Allowed now, because the first sync has settled.
		assertTrue(DeleteUtils.deleteNote(app, ACC, d.getId()));
		sync(0);
		settle(app);

		NoteDao notes = NoteDao.getInstance(app);
		assertEquals("a2 elsewhere", notes.getNote(a.getId()).getIdea());
		// A cloud deletion may arrive as a removed row or a flagged one; both are accepted.
		assertTrue(notes.getNote(c.getId()) == null || notes.getNote(c.getId()).getIsDeleted());
		final List<RemoteNote> cloudNotes = new ArrayList<RemoteNote>();
		RemoteTools.getRemoteNotesSince(UserDao.getInstance(app).findByAccount(ACC).getId(), 0, (ok, list, e) -> cloudNotes.addAll(list));
		settle(app);
		for (RemoteNote r : cloudNotes) {
			if (r.getUid().equals(b.getId())) {
				assertEquals("b2 here", r.getText());
			} else if (r.getUid().equals(d.getId())) {
				assertTrue(r.isDeleted());
			}
		}
		// Deletions flag cloud rows rather than removing them, so all four notes are still listed.
		assertEquals(4, cloudNotes.size());
	}

	@Test
	public void offWifiItWaitsAndTheLogoutStopsIt() throws Exception {
		register();
		AppPreferences.getInstance(app).setSyncOnlyOnWifi(ACC, true);
		// A connected mobile network, not Wi-Fi.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		sync(0);
		assertEquals("Not on Wi-Fi: sync waits for Wi-Fi", ShadowToast.getTextOfLatestToast());
		// The refused start leaves no sync running.
		assertFalse(SyncTools.isSyncing(app));

		AppPreferences.getInstance(app).setSyncOnlyOnWifi(ACC, false);
		ServiceController<SyncService> service = Robolectric.buildService(SyncService.class,
				new Intent(app, SyncService.class).putExtra("action", 0)).create().startCommand(0, 1);
		// A second start on the same service, with action 1 and start id 2, while the first sync
		// is still running.
		service.withIntent(new Intent(app, SyncService.class).putExtra("action", 1)).startCommand(0, 2); // LogoutConfirmListener
		settle(app);
		assertFalse(SyncTools.isSyncing(app));
		assertTrue(lastNotification(), lastNotification().endsWith("Sync stopped"));
	}
}
