/*
 * Exercises RemoteTools, the app's layer over the AVOSCloud SDK, for accounts, template and note
 * queries, and file upload and download. setUp registers the AVObject subclasses and initializes
 * the SDK before each test. The tests then issue asynchronous calls whose callbacks append to the
 * shared results list. settle must run before any result is read, because callbacks are delivered
 * on the main looper only when it is idled. Assertions read results by index, so they depend on
 * the order in which the callbacks added their values.
 */
package com.bridarex.babygue.util.remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * RemoteTools against the LeanCloud stand-in: accounts, queries and files, as the app calls them.
 */
@RunWith(RobolectricTestRunner.class)
public class LcRemoteToolsTest {
	private Application app;
	/**
	 * Collects callback arguments in arrival order. Tests index into it, so it is cleared before
	 * any step whose indices should start at zero.
	 */
	private final List<Object> results = new ArrayList<Object>();

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// What MainApplication.initCloudServices does when the app starts.
		AVObject.registerSubclass(RemoteNote.class);
		AVObject.registerSubclass(RemoteTemplate.class);
		// Subclasses are registered before initialize so that queries return them as RemoteNote or
		// RemoteTemplate objects.
		AVOSCloud.initialize(app, "YOUR_APP_ID", "YOUR_APP_KEY");
	}

	/** Lets the background requests finish and runs their callbacks on the main looper. */
	private void settle() {
		// Runs several rounds so that requests started from inside a callback also complete and
		// deliver. Each round fails the test if pending requests take longer than 10 seconds.
		for (int i = 0; i < 4; i++) {
			assertTrue(AVOSCloud.waitForPendingRequests(10000));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private RemoteException loginError(String account, String password) {
		results.clear();
		// The callback adds the user first and the error second. Index 1 is therefore the error,
		// and a null return means the login succeeded, with results.get(0) holding the user.
		assertTrue(RemoteTools.login(account, password, (user, e) -> { results.add(user); results.add(e); }));
		settle();
		return (RemoteException) results.get(1);
	}

	@Test
	public void signUpLogInChangeAndResetPasswordAndLogOut() {
		RemoteUser user = new RemoteUser();
		user.setUsername("mum@example.com");
		user.setEmail("mum@example.com");
		user.setPassword("secret1");
		user.setUid("local-user-1");
		// addAccount returns true once the request is sent. The callback's ok value arrives only
		// after settle.
		assertTrue(RemoteTools.addAccount(user, (ok, e) -> results.add(ok)));
		settle();
		assertEquals(true, results.get(0));
		assertTrue(RemoteTools.getCurrentUser().isAuthenticated());

		// The account is taken now, and the sign-in screens tell the two login errors apart.
		results.clear();
		RemoteTools.checkAccountExisted("mum@example.com", (found, e) -> results.add(found));
		settle();
		assertEquals(true, results.get(0));
		assertEquals(RemoteException.USERNAME_PASSWORD_MISMATCH, loginError("mum@example.com", "wrong").getCode());
		assertEquals(RemoteException.USER_DOESNOT_EXIST, loginError("dad@example.com", "secret1").getCode());

		// Logging out (no app code does it: the stand-in's own call), then in again after a restart.
		AVUser.logOut();
		assertNull(RemoteTools.getCurrentUser());
		// With no current user, a successful login gives a null error, and the returned user keeps
		// the uid set at sign-up.
		assertNull(loginError("mum@example.com", "secret1"));
		assertEquals("local-user-1", ((RemoteUser) results.get(0)).getUid());
		// Initializing again, as on an app restart, restores the signed-in user from the SDK's
		// stored session.
		AVOSCloud.initialize(app, "YOUR_APP_ID", "YOUR_APP_KEY");
		assertEquals("mum@example.com", RemoteTools.getCurrentUser().getUsername());

		// A wrong old password changes nothing; the right one replaces the password.
		results.clear();
		// Both requests are queued before a single settle. Index 0 is the answer for the wrong old
		// password and index 1 the answer for the right one.
		assertTrue(RemoteTools.modifyPassword("mum@example.com", "wrong", "secret2", (ok, e) -> results.add(ok)));
		assertTrue(RemoteTools.modifyPassword("mum@example.com", "secret1", "secret2", (ok, e) -> results.add(ok)));
		settle();
		assertEquals(false, results.get(0));
		assertEquals(true, results.get(1));
		// After the change the first password fails with the mismatch code, and the new one logs
		// in.
		assertEquals(RemoteException.USERNAME_PASSWORD_MISMATCH, loginError("mum@example.com", "secret1").getCode());
		assertNull(loginError("mum@example.com", "secret2"));

		// A reset is taken for a known address only (nothing is mailed by the stand-in).
		results.clear();
		assertTrue(RemoteTools.resetPassword("mum@example.com", (ok, e) -> results.add(ok)));
		// The callback for the unknown address records the error code instead of ok, and that code
		// is 205 here.
		assertTrue(RemoteTools.resetPassword("dad@example.com", (ok, e) -> results.add(e.getCode())));
		settle();
		assertEquals(true, results.get(0));
		assertEquals(205, results.get(1));
	}

	/**
	 * Writes a template directly through the SDK with the fields the query filters and sorts on.
	 * save blocks until the object is stored.
	 */
	private void seedTemplate(String uid, int type, String suitVersion, int timeStamp) throws Exception {
		// Templates are published on the server side; no app code writes them.
		RemoteTemplate t = new RemoteTemplate();
		t.put("uid", uid);
		t.put("type", type);
		t.put("suitVersion", suitVersion);
		t.put("timeStamp", timeStamp);
		t.save();
	}

	@Test
	public void templatesByTypeAreFilteredAndNewestFirst() throws Exception {
		seedTemplate("old", 1, "1.0", 100);
		seedTemplate("other-type", 2, "1.0", 500);
		seedTemplate("newer-app", 1, "1.1", 400);
		seedTemplate("new", 1, "0.9", 300);
		// Of the three type-1 templates, the one with suitVersion "1.1" is not returned. The other
		// two come in descending timeStamp order: 300 ("new") before 100 ("old"). The type-2 row
		// is left out by type.
		RemoteTools.getRemoteTemplatesByType(1, (ok, list, e) -> results.add(list));
		settle();
		List<RemoteTemplate> list = (List<RemoteTemplate>) results.get(0);
		assertEquals(2, list.size());
		assertEquals("new", list.get(0).getUid());
		assertEquals("old", list.get(1).getUid());
	}

	@Test
	public void notesSinceGiveOnlyTheOwnersNewerNotes() throws Exception {
		RemoteNote early = new RemoteNote();
		early.setUid("n1");
		early.setOwner("u1");
		RemoteTools.saveObject(early, (ok, e) -> results.add(ok));
		settle();
		// The cut-off is taken after n1 is saved. The 5 ms sleep makes the later saves strictly
		// newer than the cut-off.
		long since = System.currentTimeMillis();
		Thread.sleep(5);
		for (String[] n : new String[][] {{"n2", "u1"}, {"n3", "u2"}}) {
			RemoteNote note = new RemoteNote();
			note.setUid(n[0]);
			note.setOwner(n[1]);
			RemoteTools.saveObject(note, (ok, e) -> results.add(ok));
		}
		settle();
		// Three save callbacks have run so far, so the query's list lands at index 3.
		assertEquals(3, results.size());
		RemoteTools.getRemoteNotesSince("u1", since, (ok, items, e) -> results.add(items));
		settle();
		List<RemoteNote> items = (List<RemoteNote>) results.get(3);
		// n1 is older than the cut-off and n3 belongs to u2, which leaves only n2.
		assertEquals(1, items.size());
		assertEquals("n2", items.get(0).getUid());
	}

	@Test
	public void uploadedPhotoDownloadsWithItsSize() throws Exception {
		File photo = new File(app.getFilesDir(), "photo.png");
		// Writes a 40x30 PNG to disk. The remote name ends in .jpg, yet getPhotoSize still reads
		// back 40 by 30.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
		assertTrue(RemoteTools.uploadFile(photo.getPath(), "note1.jpg", (file, e) -> results.add(file)));
		settle();
		Object remoteFile = results.get(0);
		assertNotNull(remoteFile);
		assertArrayEquals(new int[] {40, 30}, RemoteTools.getPhotoSize(remoteFile));

		// The local copy may change or go; the stored one is what comes back.
		byte[] original = Files.readAllBytes(photo.toPath());
		// Deleting the local file before the download shows that the bytes come from the stored
		// copy.
		assertTrue(photo.delete());
		File copy = new File(app.getFilesDir(), "copy.png");
		RemoteTools.downloadFile(remoteFile, copy.getPath(), new ProgressDataCallback() {
			public void reportProgress(int percentDone) {
				results.add(percentDone);
			}

			public void complete(boolean ok, byte[] buffer, RemoteException e) {
				results.add(ok);
			}
		});
		settle();
		// Index 0 holds the remote file, index 1 the single progress report of 100, and index 2
		// the completion flag.
		assertEquals(100, results.get(1));
		assertEquals(true, results.get(2));
		assertArrayEquals(original, Files.readAllBytes(copy.toPath()));
		// Uploading a path that no longer exists is refused at once with false.
		assertFalse(RemoteTools.uploadFile(photo.getPath(), "gone.jpg", (file, e) -> results.add(file)));
	}
}
