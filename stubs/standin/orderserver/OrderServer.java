// Stand-in for the maker's order API, its coupon check and the webchinese SMS gateway, written for
// this project (no canned answers). One HTTP server on 127.0.0.1 (a free port) serves:
//   GET  /getInformation?userUUID&tmpltUUID&pageQty&timestamp&sign   price list for the page count
//   GET  /listOrder?userUUID&timestamp&sign                          the user's photo-book orders
//   POST /newOrder (form)                                            new photo-book order -> orderNum
//   GET  /deleteOrder?userUUID&orderNum&timestamp&sign               only orders in status 1
//   POST /newCamOrder, GET /listCamOrder, GET /deleteCamOrder       the same for photographer orders
//   GET  /checkCoupon?userUUID&couponCode&orderType&timestamp&sign   100 ok, 400 bad, 401 expired, 402 used
//   GET  /thumbnail/<orderNum>.jpg                                   the thumbnail kept with an order
//   POST /  (Uid, KeyMD5, smsMob, smsText)                           the SMS gateway; GET /sms lists them
// Every order call checks `sign` as the app's SignedParams makes it: the params sorted by key plus
// userObjectId (the user's cloud objectId, looked up by userUUID), joined k=v&k=v, MD5, upper hex.
// Answers are JSON {code, ...}: 100 success, 101 missing or bad parameter, 102 bad sign,
// 103 unknown user, 104 unknown order, 105 order not deletable, 106 price mismatch, 107 coupon
// refused. Orders are kept per user for the server's life. start() also points the app's hosts at
// the server (system property babygue.server).
package standin.orderserver;

import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVUser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class OrderServer {
	/** The setting the app reads for its order, coupon and SMS hosts. */
	public static final String HOST_PROPERTY = "babygue.server";
	/** Default coupon table: code:fullPrice:discountPrice:lastDay[:used]. */
	public static final String[] DEFAULT_COUPONS = { "MAN300JIAN30:300:30:2099-12-31", "JIAN20:0:20:2099-12-31",
			"OLD50:200:50:2015-01-01", "USED10:0:10:2099-12-31:used" };
	/** Price table: material, height, width, base price, price per page (selling price = 80%). */
	private static final Object[][] PRICES = { { "精装", 285, 210, 60f, 2f }, { "平装", 210, 210, 30f, 1.5f } };

	private static HttpServer server;
	private static String baseUrl;
	private static final Object LOCK = new Object();
	private static final Map<String, String> userKeys = new HashMap<String, String>();
	private static final Map<String, List<Map<String, Object>>> orders = new HashMap<String, List<Map<String, Object>>>();
	private static final Map<String, byte[]> thumbnails = new HashMap<String, byte[]>();
	private static final Map<String, String[]> coupons = new HashMap<String, String[]>();
	private static final List<Map<String, String>> sms = new ArrayList<Map<String, String>>();
	private static int orderSeq;

	/** Starts the server once (coupons from babygue.coupons, comma-separated, or the default table). */
	public static String start() {
		String table = System.getProperty("babygue.coupons");
		return start(table != null && table.length() > 0 ? table.split(",") : DEFAULT_COUPONS);
	}

	/** Starts the server once with this coupon table; returns the base URL (also set as babygue.server). */
	public static synchronized String start(String... couponTable) {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException("order server stand-in cannot listen", e);
			}
			server.createContext("/", OrderServer::handle);
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		synchronized (LOCK) {
			coupons.clear();
			for (String c : couponTable) {
				String[] parts = c.trim().split(":");
				if (parts.length < 4) {
					throw new IllegalArgumentException("coupon entry is code:fullPrice:discountPrice:lastDay[:used]: " + c);
				}
				coupons.put(parts[0], parts);
			}
		}
		System.setProperty(HOST_PROPERTY, baseUrl);
		return baseUrl;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			System.clearProperty(HOST_PROPERTY);
		}
	}

	/** Makes objectId the signing key of userUUID (otherwise it is looked up in the cloud stand-in). */
	public static void registerUser(String userUUID, String objectId) {
		synchronized (LOCK) {
			userKeys.put(userUUID, objectId);
		}
	}

	/** Moves an order on (paid, produced, shipped...), as the maker's back office would. */
	public static boolean setOrderStatus(String orderNum, int status) {
		synchronized (LOCK) {
			Map<String, Object> o = findOrder(null, orderNum);
			if (o != null) {
				o.put("status", status);
			}
			return o != null;
		}
	}

	/** The orders kept for userUUID (both kinds), as stored. */
	public static List<Map<String, Object>> orders(String userUUID) {
		synchronized (LOCK) {
			List<Map<String, Object>> l = orders.get(userUUID);
			return l == null ? new ArrayList<Map<String, Object>>() : new ArrayList<Map<String, Object>>(l);
		}
	}

	/** The SMS messages received so far (Uid, KeyMD5, smsMob, smsText, time). */
	public static List<Map<String, String>> smsMessages() {
		synchronized (LOCK) {
			return new ArrayList<Map<String, String>>(sms);
		}
	}

	private static void handle(HttpExchange ex) throws java.io.IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			synchronized (LOCK) {
				if (path.startsWith("/thumbnail/")) {
					body = thumbnails.get(path.substring(11).replace(".jpg", ""));
					type = "image/jpeg";
					status = body == null ? 404 : 200;
				} else if (path.equals("/")) {
					body = sendSms(p).getBytes(StandardCharsets.UTF_8);
					type = "text/plain; charset=utf-8";
				} else {
					body = json(path.equals("/sms") ? sms : api(path.substring(1), p)).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (RuntimeException e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		if (body == null) {
			body = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Object api(String call, Map<String, String> p) {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		boolean cam = call.contains("Cam");
		String[] unsigned = "newOrder".equals(call) ? new String[] { "workScript", "thumbnail" } : new String[0];
		if (!call.matches("getInformation|listOrder|newOrder|deleteOrder|newCamOrder|listCamOrder|deleteCamOrder|checkCoupon")) {
			a.put("code", 101);
			return a;
		}
		int check = checkSign(p, unsigned);
		if (check != 100) {
			a.put("code", check);
			return a;
		}
		String user = p.get("userUUID");
		if (call.equals("getInformation")) {
			int pages = toInt(p.get("pageQty"));
			if (pages <= 0 || empty(p.get("tmpltUUID"))) {
				a.put("code", 101);
				return a;
			}
			a.put("code", 100);
			a.put("result", priceList(pages));
		} else if (call.startsWith("list")) {
			List<Object> list = new ArrayList<Object>();
			for (Map<String, Object> o : orders(user)) {
				if (cam == "cam".equals(o.get("kind"))) {
					Map<String, Object> shown = new LinkedHashMap<String, Object>(o);
					shown.remove("kind");
					shown.remove("workScript");
					list.add(shown);
				}
			}
			a.put("code", 100);
			a.put("orderList", list);
		} else if (call.startsWith("delete")) {
			Map<String, Object> o = findOrder(user, p.get("orderNum"));
			if (o == null || cam != "cam".equals(o.get("kind"))) {
				a.put("code", 104);
			} else if (!Integer.valueOf(1).equals(o.get("status"))) {
				a.put("code", 105);
			} else {
				orders.get(user).remove(o);
				thumbnails.remove(o.get("orderNum"));
				a.put("code", 100);
			}
		} else if (call.equals("checkCoupon")) {
			String[] c = coupons.get(p.get("couponCode"));
			a.put("code", couponState(c));
			if (c != null) {
				a.put("fullPrice", toInt(c[1]));
				a.put("discountPrice", toInt(c[2]));
			}
		} else {
			a.put("code", cam ? newCamOrder(user, p, a) : newOrder(user, p, a));
		}
		return a;
	}

	private static int newOrder(String user, Map<String, String> p, Map<String, Object> a) {
		int pages = toInt(p.get("pageQty"));
		int copies = toInt(p.get("galleryQty"));
		Map<String, Object> price = null;
		for (Map<String, Object> item : priceList(Math.max(pages, 1))) {
			if (item.get("material").equals(p.get("material"))) {
				price = item;
			}
		}
		if (pages <= 0 || copies <= 0 || price == null || empty(p.get("thumbnail")) || empty(p.get("workScript"))) {
			return 101;
		}
		float selling = toFloat(p.get("sellingPrice"));
		if (Math.abs(selling - (Float) price.get("sellingPrice")) > 0.01f
				|| Math.abs(toFloat(p.get("price")) - selling * copies) > 0.01f * copies) {
			return 106;
		}
		Map<String, Object> o = newRecord(user, "book", p, new String[] { "tmpltUUID", "material", "height", "width" });
		for (String k : new String[] { "workTitle", "recipient", "address", "post", "phoneNum", "workScript" }) {
			o.put(k, new String(Base64.getMimeDecoder().decode(p.get(k) != null ? p.get(k) : ""), StandardCharsets.UTF_8));
		}
		o.put("sellingPrice", selling);
		o.put("price", toFloat(p.get("price")));
		o.put("pageQty", pages);
		o.put("galleryQty", copies);
		o.put("trackingNum", "");
		o.put("thumbnailUrl", baseUrl + "/thumbnail/" + o.get("orderNum") + ".jpg");
		thumbnails.put((String) o.get("orderNum"), Base64.getMimeDecoder().decode(p.get("thumbnail")));
		a.put("orderNum", o.get("orderNum"));
		return 100;
	}

	private static int newCamOrder(String user, Map<String, String> p, Map<String, Object> a) {
		if (empty(p.get("camUUID")) || toLong(p.get("startTime")) <= 0 || toFloat(p.get("price")) < 0) {
			return 101;
		}
		String code = p.get("couponCode");
		String[] coupon = empty(code) ? null : coupons.get(code);
		if (!empty(code) && (couponState(coupon) != 100 || toFloat(p.get("price")) < toInt(coupon[1])
				|| (!empty(p.get("discount")) && Math.abs(toFloat(p.get("discount")) - toInt(coupon[2])) > 0.01f))) {
			return 107;
		}
		Map<String, Object> o = newRecord(user, "cam", p, new String[] { "camUUID", "camName", "sellingPrice", "price",
				"galleryDesc", "remark", "orderAddr", "startTime", "timespan", "contactName", "contactPhone",
				"contactEmail", "babyName", "babyAge", "babySex", "recipient", "recipientAddr", "recipientPost",
				"mobile", "recipientQQ", "type", "discount" });
		o.put("couponCode", empty(code) ? "" : code);
		o.put("thumbnail", "");
		if (coupon != null) {
			coupons.put(code, new String[] { coupon[0], coupon[1], coupon[2], coupon[3], "used" });
		}
		a.put("orderNum", o.get("orderNum"));
		return 100;
	}

	private static Map<String, Object> newRecord(String user, String kind, Map<String, String> p, String[] keys) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("kind", kind);
		o.put("orderNum", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + String.format("%04d", ++orderSeq));
		o.put("userUUID", user);
		o.put("createTime", System.currentTimeMillis());
		o.put("status", 1);
		for (String k : keys) {
			o.put(k, p.get(k) != null ? p.get(k) : "");
		}
		if (!orders.containsKey(user)) {
			orders.put(user, new ArrayList<Map<String, Object>>());
		}
		orders.get(user).add(o);
		return o;
	}

	private static List<Map<String, Object>> priceList(int pages) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object[] row : PRICES) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			float list = (Float) row[3] + (Float) row[4] * pages;
			item.put("listPrice", list);
			item.put("sellingPrice", Math.round(list * 80) / 100f);
			item.put("height", row[1]);
			item.put("width", row[2]);
			item.put("material", row[0]);
			l.add(item);
		}
		return l;
	}

	private static int couponState(String[] c) {
		if (c == null) {
			return 400;
		}
		if (c.length > 4 && "used".equals(c[4])) {
			return 402;
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).compareTo(c[3]) > 0 ? 401 : 100;
	}

	private static Map<String, Object> findOrder(String user, String orderNum) {
		for (Map.Entry<String, List<Map<String, Object>>> e : orders.entrySet()) {
			for (Map<String, Object> o : e.getValue()) {
				if ((user == null || user.equals(e.getKey())) && o.get("orderNum").equals(orderNum)) {
					return o;
				}
			}
		}
		return null;
	}

	private static int checkSign(Map<String, String> p, String[] unsigned) {
		String user = p.get("userUUID");
		if (empty(user) || empty(p.get("sign")) || empty(p.get("timestamp"))) {
			return 101;
		}
		String key = userKeys.get(user);
		if (key == null) {
			key = cloudUserObjectId(user);
		}
		if (key == null) {
			return 103;
		}
		TreeMap<String, String> signed = new TreeMap<String, String>(p);
		signed.remove("sign");
		for (String k : unsigned) {
			signed.remove(k);
		}
		signed.put("userObjectId", key);
		StringBuilder q = new StringBuilder();
		for (Map.Entry<String, String> e : signed.entrySet()) {
			q.append(q.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(q.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString().equals(p.get("sign")) ? 100 : 102;
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The objectId of the cloud user (LeanCloud stand-in store) whose uid is userUUID. */
	private static String cloudUserObjectId(String userUUID) {
		try {
			List<AVUser> users = AVQuery.getUserQuery().whereEqualTo("uid", userUUID).find();
			return users.isEmpty() ? null : users.get(0).getObjectId();
		} catch (Exception e) {
			return null; // no cloud store yet: unknown user
		}
	}

	/** The webchinese gateway: answers the number of messages sent, or a negative error code. */
	private static String sendSms(Map<String, String> p) {
		// Here any non-empty Uid and KeyMD5 are accepted and the message is only recorded, while
		// the webchinese gateway checks the account and delivers the text to the phones.
		if (empty(p.get("Uid")) || empty(p.get("KeyMD5"))) {
			return "-1";
		}
		String mobiles = p.get("smsMob") != null ? p.get("smsMob") : "";
		if (!mobiles.matches("1\\d{10}(,1\\d{10})*")) {
			return "-4";
		}
		if (empty(p.get("smsText"))) {
			return "-42";
		}
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String k : new String[] { "Uid", "KeyMD5", "smsMob", "smsText" }) {
			m.put(k, p.get(k));
		}
		m.put("time", String.valueOf(System.currentTimeMillis()));
		sms.add(m);
		return String.valueOf(mobiles.split(",").length);
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null || s.length() == 0) {
			return m;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
		return m;
	}

	private static String json(Object v) {
		if (v == null || v instanceof String) {
			return v == null ? "null" : JSONObject.quote((String) v);
		}
		if (v instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(JSONObject.quote(String.valueOf(e.getKey()))).append(':')
						.append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (v instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object o : (List<?>) v) {
				sb.append(sb.length() > 1 ? "," : "").append(json(o));
			}
			return sb.append(']').toString();
		}
		return String.valueOf(v);
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static long toLong(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static float toFloat(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}
}
