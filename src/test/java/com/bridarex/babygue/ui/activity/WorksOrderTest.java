/*
 * Drives the ordering screens with Robolectric against OrderServer. setUp starts the server, signs
 * in the user through WorksFixture, pairs the local user id with the cloud object id, and stores
 * the book "Summer". The helpers build on each other: orderScreen opens NewOrderActivity and waits
 * for its price, fillOrder adds a recipient and two copies, and placeOrder submits the order and
 * follows to MyOrderActivity. orderBook covers the offline refusal, the sync check, placing,
 * listing, the preview, deletion and coupons, while paidOrderSendsSms pays with PayTask answering
 * paid. tearDown waits for order threads to end before it stops the server.
 */
package com.bridarex.babygue.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridarex.babygue.R;
import com.bridarex.babygue.TestSupport;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.db.pojo.Work;
import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.remote.RemoteTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;
import java.util.Map;

import standin.orderserver.OrderServer;

/** Ordering a printed book against the order server stand-in: price, recipient, copies, payment, the lists, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WorksOrderTest {
	/**
	 * Set anew in setUp before each test.
	 */
	private Context context;
	private User user;
	private Work work;

	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		OrderServer.start();
		user = WorksFixture.signIn(context);
		// The local id (from the user row signIn reads back) and the cloud object id from the
		// sign-in are paired, because order requests carry both.
		OrderServer.registerUser(user.getId(), RemoteTools.getCurrentUser().getObjectId());
		// The fixture dates the book's last change one minute back and sets no sync time, so the
		// book counts as changed since its last sync until a test records a sync.
		work = WorksFixture.work(context, "Summer");
	}

	@After
	public void tearDown() throws Exception {
		// Requests still under way answer in this test, not on the next test's main looper.
		WorksFixture.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith("com.bridarex.babygue.util.order.")));
		// Runs the callbacks those threads posted to the main looper, so none are left for the
		// next test.
		TestSupport.settle();
		// Resets the paid flag that paidOrderSendsSms turns on, so the next test's payments stay
		// unpaid.
		PayTask.setStandInPaid(false);
		OrderServer.stop();
	}

	private NewOrderActivity orderScreen() throws Exception {
		Intent intent = new Intent(context, NewOrderActivity.class).putExtra("work", work).putExtra("account", WorksFixture.ACCOUNT);
		NewOrderActivity order = Robolectric.buildActivity(NewOrderActivity.class, intent).setup().get();
		// priceInfo is set once the server's price answer arrives. waitFor gives up after 400 × 50
		// ms = 20 s without failing, so a missing price shows up in the later assertions.
		WorksFixture.waitFor(() -> order.priceInfo != null);
		return order;
	}

	/** Fills in the recipient (answered by the recipient screen) and two copies. */
	private NewOrderActivity fillOrder() throws Exception {
		NewOrderActivity order = orderScreen();
		order.findViewById(R.id.orderRecipientInfo).performClick();
		// The click starts the recipient screen for a result, and this takes that intent off the
		// started list.
		Intent asked = shadowOf(order).getNextStartedActivity();
		assertEquals(RecipientInfoActivity.class.getName(), asked.getComponent().getClassName());
		// Returns RESULT_OK with the recipient extras, as the recipient screen would. The phone
		// number is the one paidOrderSendsSms expects as the first SMS target.
		shadowOf(order).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("recipient_name", "Li Lei")
				.putExtra("recipient_phonenum", "13800000000").putExtra("recipient_postcode", "100000")
				.putExtra("recipient_address_province", "Beijing").putExtra("recipient_address_city", "Beijing")
				.putExtra("recipient_address_zone", "Haidian").putExtra("recipient_address_detail", "1 Road"));
		order.findViewById(R.id.orderQuantity).performClick();
		NumberPicker picker = TestSupport.dialog().findViewById(R.id.picker_for_number);
		picker.setValue(2);
		// NumberPicker.setValue does not notify its OnValueChangeListener, so the change from 1 to
		// 2 is sent to the listener by hand.
		shadowOf(picker).getOnValueChangeListener().onValueChange(picker, 1, 2);
		// OK keeps the picked count as the number of copies.
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		return order;
	}

	/** Orders; returns the screen the payment answer opens. */
	private MyOrderActivity placeOrder(NewOrderActivity order) throws Exception {
		order.findViewById(R.id.orderButton).performClick();
		// The screen finishes once the payment step answers.
		WorksFixture.waitFor(order::isFinishing);
		// Returns the activity that the finishing order screen started.
		return TestSupport.follow(order);
	}

	/** The list row (after the header) of a stored order. */
	private static int rowOf(MyOrderActivity orders, Map<String, Object> order) {
		// Starts at 1 because list position 0 is the header, so mergedOrders index row - 1 maps to
		// list row row. For example, a match at index 0 returns 1. If the order is absent, get
		// throws once the index passes the end.
		int row = 1;
		while (!((com.bridarex.babygue.util.order.OrderInfo) orders.mergedOrders.get(row - 1)).getId().equals(order.get("orderNum"))) {
			row++;
		}
		return row;
	}

	@Test
	public void orderBook() throws Exception {
		// without a network the screen says so and closes
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so that it can be restored once the offline check is done.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// No active network counts as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Built directly rather than through orderScreen, because waiting for a price that never
		// comes would block for 20 s.
		Robolectric.buildActivity(NewOrderActivity.class, new Intent(context, NewOrderActivity.class)
				.putExtra("work", work).putExtra("account", WorksFixture.ACCOUNT)).setup();
		assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains(context.getString(R.string.msg_no_network)));
		// Restored so that the later screens reach the server.
		shadowOf(cm).setActiveNetworkInfo(online);

		// the price comes from the server; a book not synced since its last change is refused
		NewOrderActivity order = fillOrder();
		assertTrue(TestSupport.texts(order).toString(), ((TextView) order.findViewById(R.id.orderPrice)).getText().toString().startsWith("￥"));
		// the quantity again, OK without turning the picker: the copies stay as shown
		order.findViewById(R.id.orderQuantity).performClick();
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("X 2", ((TextView) order.findViewById(R.id.orderQuantityNum)).getText().toString());
		// The book changed a minute ago and has no sync time, so the order is refused with the
		// not-synced message.
		order.findViewById(R.id.orderButton).performClick();
		assertTrue(TestSupport.dialogTexts().toString(), TestSupport.dialogTexts().contains(context.getString(R.string.message_work_modify_without_sync)));
		// A baseline, so the check below counts only this test's new order.
		int before = OrderServer.orders(user.getId()).size();

		// synced: the order is placed, the payment is left unpaid, my orders list it
		AppPreferences.getInstance(context).setLastSyncTimeForWork(WorksFixture.ACCOUNT, System.currentTimeMillis());
		MyOrderActivity orders = placeOrder(order);
		List<Map<String, Object>> stored = OrderServer.orders(user.getId());
		assertEquals(before + 1, stored.size());
		// The newest order is the last in the server's list.
		Map<String, Object> placed = stored.get(stored.size() - 1);
		// galleryQty holds the copies. It is compared as text, which works whatever type the
		// server stores.
		assertEquals("2", String.valueOf(placed.get("galleryQty")));
		ListView list = orders.findViewById(R.id.lst_orders);
		// The count is more than 1 because the header row counts too.
		WorksFixture.waitFor(() -> list.getAdapter().getCount() > 1);
		assertTrue(TestSupport.texts(orders).toString(), TestSupport.shows(orders, "Summer"));
		// An unpaid order's row offers payment.
		assertTrue(TestSupport.shows(orders, "Pay"));
		MyOrderListActivity all = Robolectric.buildActivity(MyOrderListActivity.class,
				new Intent(context, MyOrderListActivity.class).putExtra("account", WorksFixture.ACCOUNT)).setup().get();
		WorksFixture.waitFor(() -> TestSupport.shows(all, "Summer"));
		assertTrue(TestSupport.shows(all, "Summer"));

		// the order's page, with its pay button (rows follow a header)
		int row = rowOf(orders, placed);
		list.performItemClick(list.getChildAt(row), row, 0);
		PreviewOrderActivity preview = TestSupport.follow(orders);
		assertTrue(TestSupport.texts(preview).toString(), TestSupport.shows(preview, "Summer") && TestSupport.shows(preview, "数量: 2"));
		assertTrue(((TextView) preview.findViewById(R.id.text_order_id)).getText().toString().contains(String.valueOf(placed.get("orderNum"))));
		// The order is still unpaid, so paying is possible.
		assertTrue(preview.findViewById(R.id.button_pay).isEnabled());

		// delete the unpaid order, after a confirmation
		AdapterView.AdapterContextMenuInfo menuRow = new AdapterView.AdapterContextMenuInfo(list.getChildAt(row), row, 0);
		// getMenuInfo is overridden so that the delete handler can tell which row was
		// long-pressed.
		RoboMenuItem delete = new RoboMenuItem(R.id.order_context_delete) {
			@Override
			public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
				return menuRow;
			}
		};
		// Calls the context-menu handler directly instead of opening the menu.
		orders.onContextItemSelected(delete);
		TestSupport.press(AlertDialog.BUTTON_POSITIVE);
		// The count is back to the baseline once the server has removed the order.
		WorksFixture.waitFor(() -> OrderServer.orders(user.getId()).size() == before);
		assertEquals(before, OrderServer.orders(user.getId()).size());

		// coupons: a good one comes back to the caller; bad, expired and used ones are explained
		CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class,
				new Intent(context, CouponsActivity.class).putExtra("orderType", 2)).setup().get();
		// Each pair is a code and the message the screen must show for it: unknown, expired and
		// already used.
		String[][] answers = { { "NOSUCH", "请确认优惠码是否正确!" }, { "OLD50", "优惠码已过期!" }, { "USED10", "该优惠码已被使用!" } };
		for (String[] a : answers) {
			((EditText) coupons.findViewById(R.id.coupon_input)).setText(a[0]);
			coupons.findViewById(R.id.coupon_verify).performClick();
			// Each answer is awaited before the next code is typed, so the shown message belongs
			// to that code.
			WorksFixture.waitFor(() -> TestSupport.shows(coupons, a[1]));
			assertTrue(a[0], TestSupport.shows(coupons, a[1]));
		}
		((EditText) coupons.findViewById(R.id.coupon_input)).setText("MAN300JIAN30");
		coupons.findViewById(R.id.coupon_verify).performClick();
		// A good code closes the screen and hands its values back as the result.
		WorksFixture.waitFor(coupons::isFinishing);
		Intent used = shadowOf(coupons).getResultIntent();
		assertEquals(300, used.getIntExtra("fullPrice", 0));
		assertEquals(30, used.getIntExtra("discountPrice", 0));
	}

	@Test
	public void paidOrderSendsSms() throws Exception {
		// Marks the book as synced so that the order is accepted.
		AppPreferences.getInstance(context).setLastSyncTimeForWork(WorksFixture.ACCOUNT, System.currentTimeMillis());
		MyOrderActivity orders = placeOrder(fillOrder());
		// A baseline, so the messages are counted relative to it.
		int before = OrderServer.smsMessages().size();

		// paying again from the list, this time paid: the customer and the shop get a text
		PayTask.setStandInPaid(true);
		ListView list = orders.findViewById(R.id.lst_orders);
		WorksFixture.waitFor(() -> list.getAdapter().getCount() > 1);
		List<Map<String, Object>> stored = OrderServer.orders(user.getId());
		Map<String, Object> placed = stored.get(stored.size() - 1);
		// The row's operation button pays an unpaid order again, this time paid.
		list.getChildAt(rowOf(orders, placed)).findViewById(R.id.operation_btn).performClick();
		// One paid order yields two messages: the first to the recipient's phone, the second
		// naming the order number.
		WorksFixture.waitFor(() -> OrderServer.smsMessages().size() >= before + 2);
		List<Map<String, String>> sms = OrderServer.smsMessages();
		assertEquals(before + 2, sms.size());
		assertEquals("13800000000", sms.get(before).get("smsMob"));
		assertTrue(sms.get(before + 1).get("smsText").contains(String.valueOf(placed.get("orderNum"))));
	}
}
