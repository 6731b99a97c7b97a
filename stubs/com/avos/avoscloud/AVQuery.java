// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: a query evaluated over the
// local store (conditions, ordering, skip, limit as on the server: default limit 100, at most
// 1000; include replaces pointers by the stored objects).
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Each find loads every stored record of the class from LocalStore and filters, sorts, pages and
 * resolves includes in memory on the calling thread, where the LeanCloud SDK sends the query to
 * the server.
 */
public class AVQuery<T extends AVObject> {
	private final String className;
	private final Class<? extends AVObject> type;
	private final List<Object[]> conditions = new ArrayList<Object[]>();
	private String orderKey;
	private boolean descending;
	private final List<String> includes = new ArrayList<String>();
	private int limit = -1;
	private int skip = 0;

	AVQuery(String className, Class<? extends AVObject> type) {
		this.className = className;
		this.type = type;
	}

	public static <T extends AVObject> AVQuery<T> getQuery(Class<T> clazz) {
		return new AVQuery<T>(AVObject.classNameOf(clazz), clazz);
	}

	public static AVQuery<AVUser> getUserQuery() {
		return new AVQuery<AVUser>("_User", AVUser.class);
	}

	public AVQuery<T> whereEqualTo(String key, Object value) {
		conditions.add(new Object[] {key, "eq", value});
		return this;
	}

	public AVQuery<T> whereLessThanOrEqualTo(String key, Object value) {
		conditions.add(new Object[] {key, "lte", value});
		return this;
	}

	public AVQuery<T> whereGreaterThan(String key, Object value) {
		conditions.add(new Object[] {key, "gt", value});
		return this;
	}

	public AVQuery<T> orderByDescending(String key) {
		orderKey = key;
		descending = true;
		return this;
	}

	public AVQuery<T> include(String key) {
		includes.add(key);
		return this;
	}

	public AVQuery<T> setLimit(int limit) {
		this.limit = limit;
		return this;
	}

	public AVQuery<T> setSkip(int skip) {
		this.skip = skip;
		return this;
	}

	public List<T> find() throws AVException {
		List<T> found = new ArrayList<T>();
		for (JSONObject rec : LocalStore.all(className)) {
			@SuppressWarnings("unchecked")
			T o = (T) AVObject.newInstance(className, type);
			o.applyRecord(rec);
			if (matches(o)) {
				found.add(o);
			}
		}
		// Stored order is arbitrary; without an order the oldest come first, as on the server.
		Collections.sort(found, (a, b) -> {
			int c = (orderKey == null) ? 0 : compareForSort(a.get(orderKey), b.get(orderKey));
			return (c != 0) ? (descending ? -c : c) : compareForSort(a.createdAt, b.createdAt);
		});
		int max = (limit < 0) ? 100 : Math.min(limit, 1000);
		int from = Math.min(Math.max(skip, 0), found.size());
		List<T> page = new ArrayList<T>(found.subList(from, Math.min(found.size(), from + max)));
		for (T o : page) {
			for (String key : includes) {
				// Only a top-level key is looked up here, so a dotted include path such as "a.b",
				// which the LeanCloud SDK accepts for nested pointers, fetches nothing in this
				// stub.
				Object v = o.data.get(key);
				if (v instanceof AVObject) {
					fetchQuietly((AVObject) v);
				} else if (v instanceof List) {
					for (Object item : (List<?>) v) {
						if (item instanceof AVObject) {
							fetchQuietly((AVObject) item);
						}
					}
				}
			}
		}
		return page;
	}

	public void findInBackground(final FindCallback<T> callback) {
		AVOSCloud.inBackground(this::find, (list, e) -> {
			if (callback != null) {
				callback.done(list, e);
			}
		});
	}

	private static void fetchQuietly(AVObject o) throws AVException {
		JSONObject rec = LocalStore.get(o.className, o.objectId);
		if (rec != null) {
			o.applyRecord(rec);
		}
	}

	private boolean matches(AVObject o) {
		for (Object[] c : conditions) {
			Object actual = o.get((String) c[0]);
			Object wanted = c[2];
			String op = (String) c[1];
			if ("eq".equals(op)) {
				if (!equalValues(actual, wanted)) {
					return false;
				}
			} else {
				Integer cmp = compare(actual, wanted);
				if (cmp == null || ("lte".equals(op) ? cmp > 0 : cmp <= 0)) {
					return false;
				}
			}
		}
		return true;
	}

	private static boolean equalValues(Object actual, Object wanted) {
		if (actual == null || wanted == null) {
			return actual == wanted;
		}
		if (actual instanceof List && !(wanted instanceof List)) {
			// as on the server: equality on an array field means "contains"
			for (Object item : (List<?>) actual) {
				if (equalValues(item, wanted)) {
					return true;
				}
			}
			return false;
		}
		Integer cmp = compare(actual, wanted);
		return (cmp != null) ? cmp == 0 : actual.equals(wanted);
	}

	/** Numbers by value, strings lexically, dates by time, objects by id; null if not comparable. */
	private static Integer compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof String && b instanceof String) {
			return ((String) a).compareTo((String) b);
		}
		if (a instanceof Date && b instanceof Date) {
			return ((Date) a).compareTo((Date) b);
		}
		if (a instanceof AVObject && b instanceof AVObject) {
			return String.valueOf(((AVObject) a).objectId).compareTo(String.valueOf(((AVObject) b).objectId));
		}
		return null;
	}

	private static int compareForSort(Object a, Object b) {
		if (a == null || b == null) {
			return (a == null) ? ((b == null) ? 0 : -1) : 1;
		}
		Integer c = compare(a, b);
		return (c == null) ? 0 : c;
	}
}
