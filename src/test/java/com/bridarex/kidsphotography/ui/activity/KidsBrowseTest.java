/*
 * Drives the photographer screens with Robolectric over data seeded by KidsSeed. Covered are the
 * service and photographer tabs, a service's detail and booking, a photographer's profile, album
 * and picture pager, and the older per-photographer service detail. Each screen is started from
 * the intent the previous one launched, read back with KidsSeed.next. The tests therefore check
 * both what a screen shows and what it passes on. setUp resets shared state and seeds the cloud
 * data before every test.
 */
package com.bridarex.kidsphotography.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.kidsphotography.db.pojo.Camerist;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * Browsing the photographers: from the home screen, by service, a profile, an album and its pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsBrowseTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		KidsSeed.photographers();
	}

	@Test
	public void servicesAndPhotographersTabs() throws Exception {
		KPSerAndCamListActivity page = KidsSeed.start(KPSerAndCamListActivity.class, new Intent());
		ListView services = findList(page);
		// There are three service rows, one per service type; row 2 is the family service.
		assertEquals(3, services.getAdapter().getCount());
		assertEquals("Family portraits", KidsSeed.rowText(services, 2, R.id.svc_item_name));

		// "Photographers" of the creative row: the list of that service type only.
		services.getAdapter().getView(1, null, services).findViewById(R.id.svc_item_detail).performClick();
		ActivityController<KPCamListActivity> byTypeScreen = Robolectric.buildActivity(KPCamListActivity.class,
				KidsSeed.next(page, KPCamListActivity.class)).setup();
		// The list loads its data asynchronously, so settle runs before the rows are counted.
		KidsSeed.settle();
		KPCamListActivity byType = byTypeScreen.get();
		ListView rows = (ListView) byType.findViewById(R.id.cam_list_view);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Wang Fang", KidsSeed.rowText(rows, 0, R.id.camerists_name));
		assertEquals("Creative photographers", KidsSeed.text(byType, R.id.tv_head_title));
		// Back on the list from another screen: the list view still holds its row.
		byTypeScreen.pause().stop().restart().start().resume();
		assertEquals(1, rows.getCount());

		// "Book now" of the family row: the service details, then the booking form.
		services.getAdapter().getView(2, null, services).findViewById(R.id.svc_item_order).performClick();
		KPServerDetailActivity detail = KidsSeed.start(KPServerDetailActivity.class, KidsSeed.next(page, KPServerDetailActivity.class));
		// The values come from the family suite: a selling price of 1200 and a time unit of 3
		// hours. The rules text below is built from reservationLimit "3 days" and changeTimeLimit
		// "1 day".
		assertEquals("￥ 1200.0", KidsSeed.text(detail, R.id.shoot_price_detail));
		assertEquals("3.0小时起", KidsSeed.text(detail, R.id.shoot_time_span));
		assertEquals("Baby and parents", KidsSeed.text(detail, R.id.shoot_persons_small));
		assertEquals("Book at least 3 days ahead; the time can be changed up to 1 day before.",
				KidsSeed.text(detail, R.id.shoot_rules));
		detail.findViewById(R.id.order_meterial_rich).performClick();
		// The booking button passes the service type as ServType 2 and finishes the detail screen.
		assertEquals(2, KidsSeed.next(detail, KPOrderActivity.class).getIntExtra("ServType", 0));
		assertTrue(detail.isFinishing());

		((RadioButton) page.findViewById(R.id.ser_and_cam_tab_camerist)).setChecked(true);
		// Switching tabs replaces the content view, so the list is looked up again after idling
		// the looper.
		shadowOf(Looper.getMainLooper()).idle();
		ListView photographers = findList(page);
		assertEquals(2, photographers.getAdapter().getCount());
		// The seeded pictures are 8x8 PNGs, which is the size showsPicture checks for.
		assertTrue(TestSupport.showsPicture(photographers, 8));
		shadowOf(photographers).performItemClick(0);
		assertEquals("Li Ming",
				((Camerist) KidsSeed.next(page, KPCamInfosActivity.class).getParcelableExtra("CarmeristsInfos")).name);
	}

	private static ListView findList(KPSerAndCamListActivity page) {
		// Both tabs put their ListView as the first child of this container, so the current list
		// is found here.
		View content = page.findViewById(R.id.ser_and_cam_list_content);
		return (ListView) ((android.view.ViewGroup) content).getChildAt(0);
	}

	private static Intent profileIntent(KidsPhotogInfos infos, int cam) {
		// Carries the whole loaded data set plus the chosen photographer, index 0 or 1 in seed
		// order.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KPCamInfosActivity.class);
		intent.putExtra("CarmeristsInfosALL", infos);
		intent.putExtra("CarmeristsInfos", infos.getCameristsList().get(cam));
		return intent;
	}

	@Test
	public void profileAlbumAndPictures() throws Exception {
		KidsPhotogInfos infos = KidsSeed.infos();
		KPCamInfosActivity profile = KidsSeed.start(KPCamInfosActivity.class, profileIntent(infos, 0));
		assertEquals("Li Ming", KidsSeed.text(profile, R.id.cam_info_name));
		// The order count of 12 comes from the seeded "number" field, and one album is seeded per
		// photographer.
		assertEquals("12", KidsSeed.text(profile, R.id.cam_info_order_num));
		assertEquals("1", KidsSeed.text(profile, R.id.cam_info_album_num));
		// Li Ming serves snapshots and family portraits (svcType 3), not creative shoots.
		assertEquals(View.VISIBLE, profile.findViewById(R.id.cam_info_svc_clip).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.cam_info_svc_tl).getVisibility());
		// The guide overlay shows once.
		View overlay = profile.findViewById(R.id.overlay_layout);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		profile.findViewById(R.id.overlay_close_btn).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// A new instance of the profile keeps the overlay hidden, so the closed state is stored
		// outside the activity.
		KPCamInfosActivity again = KidsSeed.start(KPCamInfosActivity.class, profileIntent(infos, 0));
		assertEquals(View.GONE, again.findViewById(R.id.overlay_layout).getVisibility());

		profile.findViewById(R.id.cam_info_svc_clip).performClick();
		// The service link passes SvcTypeNumber 2, the family suite's type.
		assertEquals(2, KidsSeed.next(profile, KPServerDetailActivity.class).getIntExtra("SvcTypeNumber", 0));
		ListView albums = (ListView) profile.findViewById(R.id.cam_info_album_list);
		assertEquals("Spring", KidsSeed.rowText(albums, 0, R.id.photograph_name_textview));
		assertTrue(TestSupport.showsPicture(albums, 8));
		shadowOf(albums).performItemClick(0);
		KPShowWorks works = KidsSeed.start(KPShowWorks.class, KidsSeed.next(profile, KPShowWorks.class));
		assertEquals("Spring", KidsSeed.text(works, R.id.general_tab_server_title));
		assertEquals("Li Ming", KidsSeed.text(works, R.id.camerist_name));
		ListView photos = (ListView) works.findViewById(R.id.works_list_detail);
		assertEquals(2, photos.getAdapter().getCount());
		assertTrue(TestSupport.showsPicture(photos, 8));
		// A second tap sends the same list, not one twice as long.
		shadowOf(photos).performItemClick(0);
		KidsSeed.next(works, KPShowPicture.class);
		// The first tap's intent is consumed, and then the second tap's intent is checked.
		shadowOf(photos).performItemClick(1);
		Intent show = KidsSeed.next(works, KPShowPicture.class);
		ArrayList<String> paths = show.getStringArrayListExtra("KPShowPicture.SHOW_PICTURE_LIST");
		assertEquals(2, paths.size());
		// Index 1 is the file for the album's photo1, named from the album uid and photo number in
		// the kids folder.
		assertEquals(FileUtil.getKidsDir() + "/CamAlbum_alb1_1", paths.get(1));
		KPShowPicture pictures = KidsSeed.start(KPShowPicture.class, show);
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.show_picture_horizontal_pager);
		assertEquals(2, pager.getAdapter().getCount());
		// The pager opens on the tapped position, 1.
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void olderServiceDetailsOfOnePhotographer() {
		KidsPhotogInfos infos = KidsSeed.infos();
		// Reuses the profile extras for the second photographer but aims them at
		// KPServiceDetailActivity.
		Intent intent = profileIntent(infos, 1).setClass(RuntimeEnvironment.getApplication(), KPServiceDetailActivity.class);
		KPServiceDetailActivity detail = KidsSeed.start(KPServiceDetailActivity.class, intent);
		assertEquals("Wang Fang", KidsSeed.text(detail, R.id.tv_detail_camerist));
		// 600 is the selling price of that photographer's only suite.
		assertEquals("￥ 600.0", KidsSeed.text(detail, R.id.tv_detail_price));
		detail.findViewById(R.id.btnOrder).performClick();
		Intent order = KidsSeed.next(detail, KPOrderActivity.class);
		// The order button passes the photographer on as the "Carmerist" extra.
		assertEquals("Wang Fang", ((Camerist) order.getParcelableExtra("Carmerist")).name);
	}
}
