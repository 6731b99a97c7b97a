package com.bridarex.babygue.ui.activity;

import android.content.Context;

import com.avos.avoscloud.AVFile;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.remote.RemoteTemplate;
import com.bridarex.babygue.util.remote.RemoteTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Test data of the works screens: a signed-in user (here and in the cloud), photo notes, cloud templates. */
final class WorksFixture {
	static final String ACCOUNT = "dad@example.com";
	static final String PRESET = "CFD36667-636E-2FDE-60BE-D93C20D2086E";
	static final File ASSETS = new File("src/main/assets/templates");

	private WorksFixture() {
	}

	/** The user, stored locally and signed in to the cloud stand-in. */
	static User signIn(Context context) {
		TestSupport.reset();
		TestSupport.cloudAccount(ACCOUNT, "secret1", "Tom", System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
		RemoteTools.login(ACCOUNT, "secret1", (user, e) -> { });
		TestSupport.settle();
		User user = new User();
		user.setAccount(ACCOUNT);
		user.setBaby_name("Tom");
		user.setBaby_sex("male");
		user.setBaby_birthday(System.currentTimeMillis() - 400L * 24 * 3600 * 1000);
		UserDao.getInstance(context).insertUser(user);
		AppPreferences.getInstance(context).setCurrentUserAccount(ACCOUNT);
		return UserDao.getInstance(context).findByAccount(ACCOUNT);
	}

	/** The preset templates as the splash screen installs them: the bundled files copied, then imported. */
	static void presets(Context context) throws Exception {
		for (String name : context.getAssets().list("templates")) {
			try (java.io.InputStream in = context.getAssets().open("templates/" + name)) {
				Files.copy(in, new File(FileTools.getTemplatesDir(), name).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
		com.bridarex.babygue.db.dao.TemplateDao.getInstance(context).importPresetTemplates();
	}

	/** A stored book of the preset template (its cover and script the preset's), last changed before the last sync. */
	static com.bridarex.babygue.db.pojo.Work work(Context context, String name) throws Exception {
		String prefix = FileTools.getTemplatePath(ACCOUNT) + "/book-" + name;
		Files.copy(new File(ASSETS, PRESET + ".json").toPath(), new File(prefix + ".json").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Files.copy(new File(ASSETS, PRESET + "_Cover").toPath(), new File(prefix + "_cover").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		com.bridarex.babygue.db.pojo.Work work = com.bridarex.babygue.db.pojo.Work.createWork(ACCOUNT, name, 16, 31, PRESET,
				System.currentTimeMillis(), prefix + ".json", prefix + "_cover", Long.toString(System.currentTimeMillis() - 60000), "");
		work.setId("book-" + name);
		com.bridarex.babygue.db.dao.WorkDao.getInstance(context).insertWork(work);
		return work;
	}

	/** Photo notes whose pictures are the preset's page art. */
	static NoteInfo photoNote(Context context, int n) throws Exception {
		File photo = new File(FileTools.getImagesDir(), "photo" + n + ".png");
		Files.copy(new File(ASSETS, PRESET + "_bg.png").toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		NoteInfo note = NoteInfo.createPhotoNote(ACCOUNT, photo.getPath(), photo.getPath(), photo.getPath());
		NoteDao.getInstance(context).insert(note);
		return note;
	}

	/** A template of the given style in the cloud store, its package made from the preset's files. */
	static RemoteTemplate cloudTemplate(String uid, String name, int type) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (File f : ASSETS.listFiles()) {
				if (f.getName().startsWith(PRESET)) {
					out.putNextEntry(new ZipEntry(f.getName().replace(PRESET, uid)));
					out.write(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1").replace(PRESET, uid).getBytes("ISO-8859-1"));
				}
			}
		}
		AVFile pkg = new AVFile(uid + ".zip", zip.toByteArray());
		pkg.save();
		AVFile cover = new AVFile(uid + "_Cover", Files.readAllBytes(new File(ASSETS, PRESET + "_Cover").toPath()));
		cover.save();
		RemoteTemplate t = new RemoteTemplate();
		t.put("uid", uid);
		t.put("name", name);
		t.put("type", type);
		t.put("pages", 16);
		t.put("photos", 31);
		t.put("suitVersion", "1.0");
		t.put("package", pkg);
		t.put("cover", cover);
		t.save();
		return t;
	}

	/** Runs background work and the main looper until the condition holds (at most 20 s). */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			TestSupport.settle();
		}
	}
}
