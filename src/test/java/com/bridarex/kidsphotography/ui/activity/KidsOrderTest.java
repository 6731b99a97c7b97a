/*
 * Tests booking from KPOrderActivity against a local OrderServer started in setUp. The first test
 * covers refusal with no signed-in user, the offline title, the form's own checks and the coupon
 * round trip through CouponsActivity. It then places the order and reads it back through the order
 * list into the order preview. The second test switches the payment answer to paid and checks the
 * result screen and the two texts. Orders and payments run on background threads, so await keeps
 * idling the main looper until a condition holds; fillForm builds a filled form for both tests.
 */
package com.bridarex.kidsphotography.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.ui.activity.CouponsActivity;
import com.bridarex.babygue.ui.activity.MyOrderListActivity;
import com.bridarex.babygue.ui.activity.RegisterActivity;
import com.bridarex.kidsphotography.db.pojo.KidsPhotogInfos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.orderserver.OrderServer;

/**
 * Booking a photographer: the form's refusals, the order on the order server, the payment answer,
 * and the booking shown again from the order list.
 */
@RunWith(RobolectricTestRunner.class)
public class KidsOrderTest {
	private Application app;
	private KidsPhotogInfos infos;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		app = RuntimeEnvironment.getApplication();
		OrderServer.start();
		KidsSeed.photographers();
		infos = KidsSeed.infos();
	}

	/** Runs the main looper until the HTTP / payment threads have answered. */
	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 200 times with 25 ms sleeps, about five seconds, idling the main looper
		// each time so posted callbacks run. The final assert fails the test if the condition
		// never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** "Book" on Li Ming's profile. */
	private Intent bookLiMing() {
		// Index 0 of the loaded list is cam1 in seed order.
		return new Intent(app, KPOrderActivity.class).putExtra("CarmeristsInfosALL", infos)
				.putExtra("Carmerist", infos.getCameristsList().get(0));
	}

	private static AlertDialog dialog() {
		// The shadow returns the most recent dialog, so each call reads the one the last click
		// opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The family shoot, five days ahead, two extra hours, contact and a proposed place. */
	private KPOrderActivity fillForm() throws InterruptedException {
		KPOrderActivity form = Robolectric.buildActivity(KPOrderActivity.class, bookLiMing()).setup().get();
		// The cheapest suite of the photographer is preselected.
		assertEquals("Li Ming", KidsSeed.text(form, R.id.tv_cam_name));
		// 800 is the cheaper of cam1's two suites, 800 and 1200.
		assertEquals("￥ 800.0", KidsSeed.text(form, R.id.tv_price));
		form.findViewById(R.id.rl_service_section).performClick();
		// Picks the item by its label rather than its position, so the item order in the dialog
		// does not matter.
		shadowOf(dialog()).clickOnItem(java.util.Arrays.asList(shadowOf(dialog()).getItems()).indexOf("Family portraits"));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Family portraits", KidsSeed.text(form, R.id.tv_service_type));

		form.findViewById(R.id.rl_reserve_time).performClick();
		Calendar day = Calendar.getInstance();
		// Five days ahead clears the seeded reservation limit of 3 days.
		day.add(Calendar.DAY_OF_MONTH, 5);
		((DatePicker) dialog().findViewById(R.id.datePicker2)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);

		form.findViewById(R.id.tv_extra_time).performClick();
		// One press on plus gives two extra hours. With the family suite's 1200 and increment of
		// 300, the price is 1200 + 2 × 300 = 1800 and the duration is 3 + 2 = 5 hours.
		dialog().findViewById(R.id.iv_plus).performClick();
		assertEquals("加2个小时", KidsSeed.text(form, R.id.tv_extra_time));
		assertEquals("￥ 1800.0", KidsSeed.text(form, R.id.tv_price));
		assertEquals("5.0个小时", KidsSeed.text(form, R.id.tv_duration));

		((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
		((EditText) form.findViewById(R.id.et_user_name)).setText("Mum");
		form.findViewById(R.id.et_photo_address).performClick();
		assertTrue(TestSupport.showsPicture(dialog().findViewById(R.id.iv_sample_address), 8));
		GridView places = (GridView) dialog().findViewById(R.id.address_grid);
		// Three places are offered; item 1 is "Park", which is then written into the address
		// field.
		assertEquals(3, places.getAdapter().getCount());
		shadowOf(places).performItemClick(1);
		assertEquals("Park", KidsSeed.text(form, R.id.et_photo_address));
		return form;
	}

	@Test
	public void bookingIsRefusedThenPlacedAndShownFromTheOrderList() throws Exception {
		KPOrderActivity noUser = Robolectric.buildActivity(KPOrderActivity.class, bookLiMing()).setup().get();
		// Without a signed-in user the form sends the visitor to RegisterActivity and finishes.
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(noUser).getNextStartedActivity().getComponent().getClassName());
		assertTrue(noUser.isFinishing());

		KidsSeed.user(app);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// Clearing the active network makes the form show its offline title. The saved network
		// info is put back afterwards so later requests can reach OrderServer.
		shadowOf(cm).setActiveNetworkInfo(null);
		KPOrderActivity offline = Robolectric.buildActivity(KPOrderActivity.class, bookLiMing()).setup().get();
		assertEquals("No network, please check the connection", KidsSeed.text(offline, R.id.tv_action_title));
		shadowOf(cm).setActiveNetworkInfo(network);

		KPOrderActivity form = fillForm();
		// Prefilled from the account: the e-mail and the baby.
		assertEquals(KidsSeed.ACCOUNT, KidsSeed.text(form, R.id.et_email));
		// The seeded baby_sex "female" shows as "Girl".
		assertEquals("Girl", KidsSeed.text(form, R.id.tv_baby_gender));
		((EditText) form.findViewById(R.id.et_user_name)).setText("");
		form.findViewById(R.id.ll_order_submit).performClick();
		// An empty name stops the submit with a message dialog instead of sending the order.
		assertEquals("请填写姓名", shadowOf(dialog()).getMessage().toString());
		((EditText) form.findViewById(R.id.et_user_name)).setText("Mum");

		form.findViewById(R.id.rl_coupon).performClick();
		Intent coupons = shadowOf(form).getNextStartedActivity();
		assertEquals(CouponsActivity.class.getName(), coupons.getComponent().getClassName());
		// orderType 2 matches the chosen family service type.
		assertEquals(2, coupons.getIntExtra("orderType", 0));
		// The coupon is checked with the server on the coupon screen, which answers the form.
		CouponsActivity couponScreen = Robolectric.buildActivity(CouponsActivity.class, coupons).setup().get();
		((EditText) couponScreen.findViewById(R.id.coupon_input)).setText("MAN300JIAN30");
		couponScreen.findViewById(R.id.coupon_verify).performClick();
		// The coupon screen checks the code with the server and finishes once the server has
		// answered.
		await(() -> couponScreen.isFinishing());
		// Robolectric does not pass results between these activities by itself, so the coupon
		// screen's result is handed to the form directly.
		shadowOf(form).receiveResult(coupons, shadowOf(couponScreen).getResultCode(),
				shadowOf(couponScreen).getResultIntent());
		assertEquals("满300减30元", KidsSeed.text(form, R.id.tv_coupon));
		// 1800 minus the 30 discount gives 1770.
		assertEquals("￥ 1770.0 (已优惠30元)", KidsSeed.text(form, R.id.tv_price));

		// The order goes to the server; the payment is answered "not paid": the order list opens.
		int placed = OrderServer.orders(KidsSeed.LOCAL_ID).size();
		form.findViewById(R.id.ll_order_submit).performClick();
		await(() -> form.isFinishing());
		Intent list = shadowOf(form).getNextStartedActivity();
		assertEquals(MyOrderListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(KidsSeed.ACCOUNT, list.getStringExtra("account"));
		List<Map<String, Object>> orders = OrderServer.orders(KidsSeed.LOCAL_ID);
		assertEquals(placed + 1, orders.size());
		Map<String, Object> order = orders.get(placed);
		assertEquals("cam1", order.get("camUUID"));
		// The order keeps the price before the coupon, 1800, with the coupon code stored
		// alongside.
		assertEquals("1800.0", order.get("price"));
		assertEquals("MAN300JIAN30", order.get("couponCode"));
		// The studio gives the booking a cover photo far larger than the preview's 96dp cover.
		File cover = new File(app.getCacheDir(), "booking.jpg");
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", cover);
		// Setting the thumbnail on the stored map makes the order list and preview read this
		// 800x600 file.
		order.put("thumbnail", cover.getPath());

		// The order list (started above) reads the booking back; tapping it opens its preview.
		MyOrderListActivity orderList = Robolectric.buildActivity(MyOrderListActivity.class, list).setup().get();
		ListView rows = (ListView) orderList.findViewById(R.id.lst_orders);
		// Waits until at least one row beyond the header views has loaded, then taps the first
		// such row.
		await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
		Intent show = shadowOf(orderList).getNextStartedActivity();
		assertEquals(KPPreviewCamOrderActivity.class.getName(), show.getComponent().getClassName());
		KPPreviewCamOrderActivity preview = Robolectric.buildActivity(KPPreviewCamOrderActivity.class, show).setup().get();
		assertEquals("Li Ming", KidsSeed.text(preview, R.id.camera_name_id));
		assertEquals("5小时", KidsSeed.text(preview, R.id.duration_id));
		assertEquals("拍摄地址：Park", KidsSeed.text(preview, R.id.address_id));
		assertEquals("接收底片邮箱：" + KidsSeed.ACCOUNT, KidsSeed.text(preview, R.id.email_id));
		assertEquals("Booked", KidsSeed.text(preview, R.id.order_status));
		// Decoded sampled down for the 96dp cover (800 / 4), not at full size.
		assertTrue("cover not sampled down to 200 px",
				TestSupport.showsPicture(preview.findViewById(R.id.cover_img_id), 200));
		// The pay button leads back to KPSerAndCamListActivity.
		preview.findViewById(R.id.pay_btn_id).performClick();
		assertEquals(KPSerAndCamListActivity.class.getName(),
				shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paidBookingShowsTheResultAndTexts() throws Exception {
		KidsSeed.user(app);
		// The switch is global, so the finally block resets it for other tests even when an assert
		// fails.
		PayTask.setStandInPaid(true);
		try {
			KPOrderActivity form = fillForm();
			// Messages already sent are counted first, so only the two new ones are checked.
			int sent = OrderServer.smsMessages().size();
			form.findViewById(R.id.ll_order_submit).performClick();
			await(() -> form.isFinishing());
			assertEquals(KPOrderResultActivity.class.getName(),
					shadowOf(form).getNextStartedActivity().getComponent().getClassName());
			// The parent and the studio (15500000000) are told.
			await(() -> OrderServer.smsMessages().size() == sent + 2);
			// The texts are sent after the form finishes, so the test waits for both before
			// reading their phone fields.
			List<String> phones = new ArrayList<String>();
			for (Map<String, String> sms : OrderServer.smsMessages().subList(sent, sent + 2)) {
				phones.add(sms.get("smsMob"));
			}
			// Only the presence of both phones is checked, not the order of the two texts.
			assertTrue(phones.contains("13800000000") && phones.contains("15500000000"));
		} finally {
			PayTask.setStandInPaid(false);
		}
		// Built with no intent, the result screen still shows its title and closes on back.
		KPOrderResultActivity result = Robolectric.buildActivity(KPOrderResultActivity.class).setup().get();
		assertEquals("Booking placed", KidsSeed.text(result, R.id.tv_head_title));
		result.findViewById(R.id.iv_head_back).performClick();
		assertTrue(result.isFinishing());
	}
}
