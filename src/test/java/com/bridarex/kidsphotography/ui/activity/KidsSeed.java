/*
 * Seeds the photographer area for the tests in this package. It saves suites, albums and
 * photographers as AVObject subclasses with 8x8 PNG cloud files. It then loads them back through
 * CameristInfoLoader and signs in a user both in the local database and as a cloud account.
 * photographers must run before infos, because infos reads what photographers saved. The
 * request-making helpers settle, start and user call settle before returning, and infos settles
 * before returning too, so callbacks have run.
 */
package com.bridarex.kidsphotography.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import org.robolectric.Robolectric;
import android.content.Context;
import android.os.Looper;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.RemoteUser;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;
import com.bridarex.kidsphotography.util.remote.CameristInfoLoader;
import com.bridarex.kidsphotography.util.remote.RemoteCamAlbum;
import com.bridarex.kidsphotography.util.remote.RemoteCamerist;
import com.bridarex.kidsphotography.util.remote.RemoteSrvSuite;

import java.util.Arrays;
import java.util.Date;

/**
 * Test data of the photographer area: two photographers with albums and suites in the LeanCloud
 * stand-in (written through the app's remote classes, pictures as cloud files), and a signed-in user.
 */
final class KidsSeed {
	static final String ACCOUNT = "kidsmum@example.com";
	/**
	 * The local user id, used as the cloud account's uid and as the key under which OrderServer
	 * keeps orders.
	 */
	static final String LOCAL_ID = "kids-user-1";

	private KidsSeed() {
	}

	/** Runs the background requests and their callbacks on the main looper. */
	static void settle() {
		// Repeats so that requests started by callbacks also finish. Each wait fails the test
		// after 10 seconds.
		for (int i = 0; i < 4; i++) {
			assertTrue(AVOSCloud.waitForPendingRequests(10000));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A real 8x8 PNG, so the screens' image fetcher can show it. */
	private static AVFile picture(String name) throws java.io.IOException {
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		// The bytes are an encoded PNG, so image decoders accept them.
		return new AVFile(name + ".png", png.toByteArray());
	}

	private static RemoteSrvSuite suite(String uid, int type, double price, double inc, double hours) throws Exception {
		RemoteSrvSuite s = new RemoteSrvSuite();
		s.put("uid", uid);
		s.put("svcType", type);
		s.put("sellingPrice", price);
		// The list price is always 100 above the selling price, for example 900 for the 800 suite.
		s.put("listPrice", price + 100);
		s.put("incPrice", inc);
		// timeUnit is in hours. incPrice is added once per extra hour, as the form's 1200 + 2 ×
		// 300 = 1800 shows.
		s.put("timeUnit", hours);
		s.put("truingsCount", 20);
		s.put("ruJing", "Baby and parents");
		s.put("reservationLimit", "3 days");
		s.put("changeTimeLimit", "1 day");
		// save blocks until the object is stored, so it exists before a photographer refers to it.
		s.save();
		return s;
	}

	private static RemoteCamAlbum album(String uid, String title, int photos) throws Exception {
		RemoteCamAlbum a = new RemoteCamAlbum();
		a.put("uid", uid);
		a.put("title", title);
		a.put("desc", title + " in the park");
		a.put("createDate", new Date(1400000000000L));
		a.put("galleryAddr", "City park");
		a.put("cover", picture(uid + "_cover"));
		for (int i = 1; i <= photos; i++) {
			// Photos are keyed photo1 to photoN, each a separate file named from the album uid and
			// index.
			a.put("photo" + i, picture(uid + "_" + i));
		}
		a.save();
		return a;
	}

	private static void camerist(String uid, String name, int svcType, long joined, AVObject album,
			AVObject... suites) throws Exception {
		RemoteCamerist c = new RemoteCamerist();
		c.put("uid", uid);
		c.put("camName", name);
		c.put("svcType", svcType);
		c.put("number", 12);
		c.put("desc", name + " shoots babies");
		c.put("slogan", "Smile!");
		c.put("srvTimeLimit", "9:00-18:00");
		c.put("srvAddrLimit", "Home、Park");
		// joinTime is built from epoch milliseconds.
		c.put("joinTime", new Date(joined));
		c.put("camPrt", picture(uid + "_portrait"));
		c.put("camCover", picture(uid + "_bg"));
		c.put("srvAddrPic", picture(uid + "_addr"));
		// Each photographer gets a single album, and its suites are stored as a list of saved
		// objects.
		c.put("galleryList", Arrays.asList(album));
		c.put("svcList", Arrays.asList((Object[]) suites));
		c.save();
	}

	/** Li Ming (snapshot 800 + family 1200, album "Spring" of 2) and Wang Fang (creative 600, "Sea" of 1). */
	static void photographers() throws Exception {
		// Subclasses are registered before saving so that the loader gets typed objects back.
		AVObject.registerSubclass(RemoteCamerist.class);
		AVObject.registerSubclass(RemoteCamAlbum.class);
		AVObject.registerSubclass(RemoteSrvSuite.class);
		// cam1 has svcType 3 with suites of types 1 and 2; cam2 has svcType 4 with one suite of
		// type 4.
		camerist("cam1", "Li Ming", 3, 2000, album("alb1", "Spring", 2),
				suite("suite1", 1, 800, 200, 2), suite("suite2", 2, 1200, 300, 3));
		camerist("cam2", "Wang Fang", 4, 1000, album("alb2", "Sea", 1), suite("suite3", 4, 600, 100, 1));
	}

	/** What the app loads; the screens pass it on in their intents. */
	static KidsPhotogInfos infos() {
		// A one-element array lets the lambda hand the result out. It stays null if the callback
		// never runs.
		final KidsPhotogInfos[] out = new KidsPhotogInfos[1];
		CameristInfoLoader.loadCameristInfos((ok, infos, e) -> out[0] = infos);
		settle();
		return out[0];
	}

	/** The signed-in mother: local user and LeanCloud account (uid = local id). */
	static User user(Context context) {
		User user = new User();
		user.setId(LOCAL_ID);
		user.setAccount(ACCOUNT);
		user.setBaby_name("Lele");
		user.setBaby_sex("female");
		// The baby's birthday is set to 400 days before now.
		user.setBaby_birthday(System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
		UserDao.getInstance(context).insertUser(user);
		// Marks this account as the current one so screens see a signed-in user.
		AppPreferences.getInstance(context).setCurrentUserAccount(ACCOUNT);
		RemoteUser remote = new RemoteUser();
		remote.setUsername(ACCOUNT);
		remote.setEmail(ACCOUNT);
		remote.setPassword("secret1");
		remote.setUid(LOCAL_ID);
		// The callback result is ignored; settle waits for the sign-up to finish.
		RemoteTools.addAccount(remote, (ok, e) -> { });
		settle();
		return user;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs create, start and resume, and settle then lets the screen's loads finish.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	static Intent next(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		// Fails unless the next started activity is of the expected class.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The text of the screen's view id. */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String rowText(ListView list, int position, int id) {
		// Builds a fresh row view with no convertView, so it reflects the adapter's data at that
		// position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
