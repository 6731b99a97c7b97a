/*
 * Calls OrderApi and SmsSender against OrderServer: price, create, list and delete orders, sign
 * checks and SMS. Each test has its own random user, registered with its derived object id before
 * the test, so its order lists hold only its own orders. Every call takes a params object and a
 * callback (ok, response, tip). The helpers store ok and the response in an AtomicReference, and
 * await spins the main looper until it is set. await also requires ok to be true, so refusals show
 * only as response codes: 100 succeeds, 102 is a bad sign, and 105 refuses deleting a shipped
 * order.
 */
package com.bridarex.babygue.util.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.babygue.util.SmsSender;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.orderserver.OrderServer;

/** The app's order API classes against the order/coupon/SMS server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StubsOrderApiTest {
	/**
	 * JUnit creates a new instance for each test, so each test has a new user.
	 */
	private final String user = UUID.randomUUID().toString();
	/**
	 * Derived from the first 8 characters, e.g. "1b4e28ba-…" becomes "obj1b4e28ba".
	 */
	private final String objectId = "obj" + user.substring(0, 8);

	@Before
	public void startServer() {
		OrderServer.start();
		OrderServer.registerUser(user, objectId);
	}

	@Test
	public void priceListThenNewOrderIsListed() throws Exception {
		AtomicReference<Object[]> price = new AtomicReference<Object[]>();
		// The call returns true once the request has been sent. The answer comes later, through
		// the callback.
		assertTrue(OrderApi.getOrderInformation(new InfoParams(objectId, user, "tpl-1", 20),
				(ok, r, tip) -> price.set(new Object[] { ok, r })));
		// Index 1 holds the response, and index 0 is the ok flag that await already checked.
		PriceResponse prices = (PriceResponse) await(price)[1];
		assertEquals(100, prices.getCode());
		PriceItem item = prices.getFirstItem();
		assertEquals(100f, item.getListPrice(), 0.001f);
		assertEquals(80f, item.getSellingPrice(), 0.001f);

		// Two copies at the selling price of 80 give the total of 160 asserted below.
		String orderNum = placeOrder(item, 2);
		// The user is new, so its only order comes first.
		OrderInfo listed = listOrders(objectId).get(0);
		assertEquals(orderNum, listed.getId());
		assertEquals("Baby's first year", listed.getName());
		assertEquals("Li Lei", listed.getRecipient());
		assertEquals(160f, listed.getTotalPrice(), 0.001f);
		// A newly created, unpaid order has status 1.
		assertEquals(1, listed.getStatus());
		// The cover is served from the server's base address, which is read from the
		// babygue.server system property.
		assertTrue(listed.getCoverUri().startsWith(System.getProperty("babygue.server")));
		// The uploaded script's content reaches the stored order.
		assertTrue(OrderServer.orders(user).get(0).get("workScript").toString().contains("\"pages\""));
	}

	@Test
	public void onlyUnpaidOrdersCanBeDeleted() throws Exception {
		PriceItem item = firstPrice();
		String shipped = placeOrder(item, 1);
		String unpaid = placeOrder(item, 1);
		// Status 4 marks the first order as shipped.
		OrderServer.setOrderStatus(shipped, 4);

		// The shipped order is refused with 105. The unpaid one is deleted with 100.
		assertEquals(105, delete(shipped));
		assertEquals(100, delete(unpaid));
		List<OrderInfo> left = listOrders(objectId);
		assertEquals(1, left.size());
		assertEquals(shipped, left.get(0).getId());
	}

	@Test
	public void badSignIsRefused() throws Exception {
		AtomicReference<Object[]> got = new AtomicReference<Object[]>();
		// The key "someone-else" differs from the registered object id, so the sign fails with
		// 102. The transport still answers ok.
		OrderApi.listOrders(new OrderListParams("someone-else", user), (ok, r, tip) -> got.set(new Object[] { ok, r }));
		assertEquals(102, ((OrderListResponse) await(got)[1]).getCode());
	}

	@Test
	public void smsIsKeptByTheGateway() throws Exception {
		int before = OrderServer.smsMessages().size();
		new SmsSender().sendSms("13000000000", "New order 42");
		// A deadline of 10 s. If no message arrives in that time, get(before) below throws.
		long end = System.currentTimeMillis() + 10000;
		while (OrderServer.smsMessages().size() == before && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The new message is the first one after the baseline.
		Map<String, String> sms = OrderServer.smsMessages().get(before);
		assertEquals("13000000000", sms.get("smsMob"));
		assertEquals("New order 42", sms.get("smsText"));
	}

	private PriceItem firstPrice() throws Exception {
		AtomicReference<Object[]> price = new AtomicReference<Object[]>();
		OrderApi.getOrderInformation(new InfoParams(objectId, user, "tpl-1", 20), (ok, r, tip) -> price.set(new Object[] { ok, r }));
		return ((PriceResponse) await(price)[1]).getFirstItem();
	}

	private String placeOrder(PriceItem item, int copies) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// Each call overwrites the same two files in the cache dir.
		File script = write(new File(dir, "work.json"), "{\"pages\":[]}".getBytes("UTF-8"));
		// Starts with the JPEG start marker 0xFF 0xD8.
		File thumb = write(new File(dir, "thumb.jpg"), new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		AtomicReference<Object[]> got = new AtomicReference<Object[]>();
		// The unit price is the selling price, and the total is that price times copies.
		OrderApi.createOrder(new NewOrderParams(objectId, user, "tpl-1", item.getSellingPrice(), item.getSellingPrice() * copies,
				item.getMaterial(), item.getHeight(), item.getWidth(), "Baby's first year", 20, copies, "Li Lei",
				"1 Long Road, Beijing", "100000", "13900000000", script.getPath(), thumb.getPath()),
				(ok, r, tip) -> got.set(new Object[] { ok, r }));
		NewOrderResponse answer = (NewOrderResponse) await(got)[1];
		assertEquals(100, answer.getCode());
		return answer.getOrderNum();
	}

	private List<OrderInfo> listOrders(String key) throws Exception {
		AtomicReference<Object[]> got = new AtomicReference<Object[]>();
		OrderApi.listOrders(new OrderListParams(key, user), (ok, r, tip) -> got.set(new Object[] { ok, r }));
		OrderListResponse answer = (OrderListResponse) await(got)[1];
		assertEquals(100, answer.getCode());
		List<OrderInfo> list = new ArrayList<OrderInfo>();
		for (Object o : answer.getOrders()) {
			list.add((OrderInfo) o);
		}
		return list;
	}

	/**
	 * Returns the code without checking it, so callers can assert a refusal.
	 */
	private int delete(String orderNum) throws Exception {
		AtomicReference<Object[]> got = new AtomicReference<Object[]>();
		OrderApi.deleteOrder(new DeleteOrderParams(objectId, user, orderNum), (ok, r, tip) -> got.set(new Object[] { ok, r }));
		return ((DeleteOrderResponse) await(got)[1]).getCode();
	}

	private static File write(File f, byte[] data) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	/** Runs the main looper until the request's answer arrived; the answer must say ok. */
	private static Object[] await(AtomicReference<Object[]> ref) throws Exception {
		// Waits at most 10 s. Each pass runs the main looper, where the callback is delivered.
		long end = System.currentTimeMillis() + 10000;
		while (ref.get() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertNotNull("no answer from the server stand-in", ref.get());
		// A request that failed in transport fails the test here, whatever its response code.
		assertEquals(Boolean.TRUE, ref.get()[0]);
		return ref.get();
	}
}
