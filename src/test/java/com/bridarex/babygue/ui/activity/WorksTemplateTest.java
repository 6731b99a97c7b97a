/*
 * Exercises the template screens under Robolectric. chooseAndDownloadCloudTemplate puts a template
 * of type 1 and a detail picture for style 1 into the cloud store. It then walks from
 * TemplateShowActivity to the style page and to SelectTemplateActivity, downloads through the
 * introduction dialog and opens the template. It checks the stored TemplateDao row and the result
 * intent. The offline test shows that the style page still shows its text but no pictures. The
 * last test drives RemotePicDownloadHelper directly with file URLs: when a target is added a
 * second time, the newer URL's content wins.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.avos.avoscloud.AVFile;
import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.dao.TemplateDao;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.RemotePicDownloadHelper;
import com.bridarex.babygue.util.remote.RemoteTemplateStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The template screens: styles, the style page, templates of a style from the cloud, download and choice. */
@RunWith(RobolectricTestRunner.class)
public class WorksTemplateTest {

	@Test
	@Config(qualifiers = "h800dp") // room for the style page's detail pictures
	public void chooseAndDownloadCloudTemplate() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WorksFixture.signIn(context);
		// Type 1 places this template under style 1.
		WorksFixture.cloudTemplate("T-CLOUD-1", "Cloud book", 1);
		// style 1 has a detail picture in the cloud
		RemoteTemplateStyle style1 = new RemoteTemplateStyle();
		// The uid "1" ties this picture to style 1, the style of the first row.
		style1.put("uid", "1");
		style1.put("details", Arrays.asList(new AVFile("detail.png",
				Files.readAllBytes(new File(WorksFixture.ASSETS, WorksFixture.PRESET + "_bg.png").toPath()))));
		style1.save();

		TemplateShowActivity show = Robolectric.buildActivity(TemplateShowActivity.class,
				new Intent(context, TemplateShowActivity.class)).setup().get();
		ListView styles = show.findViewById(R.id.list_show_style);
		// The style list has five rows.
		assertEquals(5, styles.getAdapter().getCount());

		// the style page: its pictures are fetched from the cloud first
		View row = styles.getChildAt(0);
		row.findViewById(R.id.template_open_compact).performClick();
		Activity stylePage = TestSupport.follow(show);
		WorksFixture.waitFor(() -> TestSupport.texts(stylePage).contains("规格：Feature 1"));
		assertTrue(TestSupport.texts(stylePage).toString(), TestSupport.texts(stylePage).contains("规格：Feature 1"));
		// The detail picture fetched from the cloud is shown.
		assertTrue(TestSupport.showsPicture(stylePage.findViewById(R.id.detail_list), 80));

		// the templates of style 1: the cloud's, not downloaded yet
		row.findViewById(R.id.template_select_compact).performClick();
		SelectTemplateActivity select = TestSupport.follow(show);
		// The first style row passes style type 1 to the selection screen.
		assertEquals(1, select.getIntent().getIntExtra("template_style_type", 0));
		GridView grid = select.findViewById(R.id.select_template_grid);
		// The grid fills only after the cloud answers.
		WorksFixture.waitFor(() -> grid.getAdapter().getCount() > 0);
		assertTrue(TestSupport.shows(select, "Cloud book"));
		// 16 pages and 31 photos, as cloudTemplate stores them.
		assertTrue(TestSupport.shows(select, "16页/31张"));

		// the introduction: download, then open
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Dialog intro = TestSupport.dialog();
		assertNotNull(intro);
		intro.findViewById(R.id.intro_download).performClick();
		// Both conditions are awaited: the row stored by the download, and the open button that
		// appears after it.
		WorksFixture.waitFor(() -> TemplateDao.getInstance(context).findById("T-CLOUD-1") != null
				&& intro.findViewById(R.id.intro_open).getVisibility() == View.VISIBLE);
		Template stored = TemplateDao.getInstance(context).findById("T-CLOUD-1");
		assertEquals("Cloud book", stored.getName());
		// The downloaded package was unpacked to a real parameter file on disk.
		assertTrue(new java.io.File(stored.getParamFileUri()).isFile());
		intro.findViewById(R.id.intro_open).performClick();

		ShadowActivity shadow = shadowOf(select);
		// Opening finishes the selection screen and returns the chosen template.
		assertTrue(select.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Template chosen = shadow.getResultIntent().getParcelableExtra("template");
		assertEquals("T-CLOUD-1", chosen.getId());
	}

	@Test
	public void stylePageOfflineBeforeAnyDownload() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		WorksFixture.signIn(context);
		TemplateShowActivity show = Robolectric.buildActivity(TemplateShowActivity.class,
				new Intent(context, TemplateShowActivity.class)).setup().get();
		((ListView) show.findViewById(R.id.list_show_style)).getChildAt(0).findViewById(R.id.template_open_compact).performClick();
		// the network drops as the page opens: it shows the style from what is on disk, no pictures yet
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity stylePage = TestSupport.follow(show);
		assertTrue(TestSupport.texts(stylePage).toString(), TestSupport.texts(stylePage).contains("规格：Feature 1"));
		// No pictures have ever been downloaded, so the detail list is empty.
		assertEquals(0, ((ListView) stylePage.findViewById(R.id.detail_list)).getAdapter().getCount());
	}

	@Test
	public void aCoverReAddedWhileItsDownloadRunsIsDownloadedFromItsNewUrl() throws Exception {
		// Clears earlier state so that no older download touches the cache files.
		TestSupport.reset();
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File oldCover = new File(dir, "old.png");
		File newCover = new File(dir, "new.png");
		Files.write(oldCover.toPath(), "old cover".getBytes());
		Files.write(newCover.toPath(), "new cover".getBytes());
		// Both tasks write to this one target file.
		File cover = new File(dir, "T-1_Cover");
		int[] completed = { 0 };
		// Counts the helper's completion callbacks.
		RemotePicDownloadHelper helper = new RemotePicDownloadHelper(() -> completed[0]++);
		helper.addTask("file://" + oldCover.getPath(), cover.getPath());
		// the cloud answers on the main looper: the cover is re-added with a new url before the first arrives
		helper.addTask("file://" + newCover.getPath(), cover.getPath());
		// Runs both queued tasks.
		TestSupport.settle();
		assertEquals("new cover", new String(Files.readAllBytes(cover.toPath())));
		// The callback fires once for each added task, so it fires twice.
		assertEquals(2, completed[0]);
	}
}
