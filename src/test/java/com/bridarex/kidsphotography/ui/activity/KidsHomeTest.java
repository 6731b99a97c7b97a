/*
 * Checks the two ways from MainActivity to the photographer list: the one-time guide dialog
 * reached by tapping the guide cover, and the bottom camera tab. The cloud data and a signed-in
 * user are seeded first. The list opened by the tab then loads on its own, writes photographer
 * pictures into the kids folder and leads on to a profile.
 */
package com.bridarex.kidsphotography.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.ui.activity.MainActivity;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.kidsphotography.db.pojo.Camerist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The way in from the home screen: its camera tab and the one-time guide open the photographer list.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsHomeTest {

	@Test
	public void homeCameraTabAndGuideOpenThePhotographerList() throws Exception {
		TestSupport.reset();
		KidsSeed.photographers();
		KidsSeed.user(RuntimeEnvironment.getApplication());
		MainActivity main = KidsSeed.start(MainActivity.class, new Intent());
		// First launch: tapping the home guide cover brings the one-time dialog of the new function,
		// whose link opens the list too.
		main.findViewById(R.id.guide_layer).performClick();
		AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
		guide.getWindow().findViewById(R.id.guide_dialog_text).performClick();
		// The link marks the guide as shown in preferences and dismisses the dialog before
		// starting the list.
		assertTrue(AppPreferences.getInstance(main).isHomeNewFuncShowed());
		assertFalse(guide.isShowing());
		KidsSeed.next(main, KPCamListActivity.class);

		main.findViewById(R.id.home_bottom_tab_camera_btn_layout).performClick();
		Intent intent = KidsSeed.next(main, KPCamListActivity.class);
		// The tab passes no loaded data, so the list must fetch the data itself; KidsSeed.start
		// settles for that.
		assertFalse(intent.hasExtra("CarmeristsInfosALL"));
		KPCamListActivity list = KidsSeed.start(KPCamListActivity.class, intent);
		ListView rows = (ListView) list.findViewById(R.id.cam_list_view);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("Li Ming", KidsSeed.rowText(rows, 0, R.id.camerists_name));
		// Row 1 is the second photographer, whose works count reads 1.
		assertEquals("1", KidsSeed.rowText(rows, 1, R.id.tv_worksunm));
		assertEquals("Photographers", KidsSeed.text(list, R.id.tv_head_title));
		// The pictures come from the cloud files into the kids folder.
		assertTrue(new File(FileUtil.getKidsDir(), "Cam_cam1_portrait").isFile());
		assertTrue(TestSupport.showsPicture(rows, 8));

		// Tapping row 1 passes the second photographer to the profile.
		shadowOf(rows).performItemClick(1);
		Intent profile = KidsSeed.next(list, KPCamInfosActivity.class);
		assertEquals("Wang Fang", ((Camerist) profile.getParcelableExtra("CarmeristsInfos")).name);
	}

}
