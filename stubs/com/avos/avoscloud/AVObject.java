// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: a stored object with
// objectId, createdAt, updatedAt and its fields, saved to and read from LocalStore.
package com.avos.avoscloud;

import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AVObject {
	private static final Map<String, Class<? extends AVObject>> SUBCLASSES =
			new ConcurrentHashMap<String, Class<? extends AVObject>>();

	String className;
	String objectId;
	Date createdAt;
	Date updatedAt;
	final Map<String, Object> data = new HashMap<String, Object>();
	AVACL acl;

	public AVObject() {
		className = classNameOf(getClass());
	}

	public AVObject(String className) {
		this.className = className;
	}

	static String classNameOf(Class<?> c) {
		AVClassName name = c.getAnnotation(AVClassName.class);
		if (name != null) {
			return name.value();
		}
		if (AVUser.class.isAssignableFrom(c)) {
			return "_User";
		}
		return c.getSimpleName();
	}

	public static void registerSubclass(Class<? extends AVObject> subclass) {
		SUBCLASSES.put(classNameOf(subclass), subclass);
	}

	/** An instance of the registered subclass for className, or of the given type. */
	static AVObject newInstance(String className, Class<? extends AVObject> type) {
		if (type == null || type == AVObject.class) {
			type = SUBCLASSES.get(className);
		}
		if (type == null) {
			type = "_User".equals(className) ? AVUser.class : AVObject.class;
		}
		try {
			java.lang.reflect.Constructor<? extends AVObject> c = type.getDeclaredConstructor();
			c.setAccessible(true);
			AVObject o = c.newInstance();
			o.className = className;
			return o;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot create " + type + ": " + e);
		}
	}

	public static AVObject createWithoutData(String className, String objectId) {
		AVObject o = newInstance(className, null);
		o.objectId = objectId;
		return o;
	}

	/** Fills this object from a stored record (fields, dates, ACL). */
	void applyRecord(JSONObject rec) {
		objectId = rec.optString("objectId");
		createdAt = new Date(rec.optLong("createdAt"));
		updatedAt = new Date(rec.optLong("updatedAt"));
		data.clear();
		JSONObject fields = rec.optJSONObject("fields");
		if (fields != null) {
			for (Iterator<String> it = fields.keys(); it.hasNext();) {
				String k = it.next();
				data.put(k, LocalStore.decode(fields.opt(k)));
			}
		}
		JSONObject aclJson = rec.optJSONObject("ACL");
		acl = (aclJson == null) ? null : AVACL.fromJson(aclJson);
	}

	public String getObjectId() {
		return objectId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public void put(String key, Object value) {
		if ("objectId".equals(key) || "createdAt".equals(key) || "updatedAt".equals(key)) {
			throw new IllegalArgumentException("reserved key: " + key);
		}
		data.put(key, value);
	}

	public Object get(String key) {
		if ("objectId".equals(key)) {
			return objectId;
		}
		if ("createdAt".equals(key)) {
			return createdAt;
		}
		if ("updatedAt".equals(key)) {
			return updatedAt;
		}
		return data.get(key);
	}

	public String getString(String key) {
		Object v = get(key);
		return (v instanceof String) ? (String) v : null;
	}

	public int getInt(String key) {
		Number n = getNumber(key);
		return (n == null) ? 0 : n.intValue();
	}

	public long getLong(String key) {
		Number n = getNumber(key);
		return (n == null) ? 0 : n.longValue();
	}

	public double getDouble(String key) {
		Number n = getNumber(key);
		return (n == null) ? 0 : n.doubleValue();
	}

	public Number getNumber(String key) {
		Object v = get(key);
		return (v instanceof Number) ? (Number) v : null;
	}

	public Date getDate(String key) {
		Object v = get(key);
		return (v instanceof Date) ? (Date) v : null;
	}

	public AVFile getAVFile(String key) {
		Object v = get(key);
		return (v instanceof AVFile) ? (AVFile) v : null;
	}

	@SuppressWarnings("rawtypes")
	public List getList(String key) {
		Object v = get(key);
		return (v instanceof List) ? (List) v : null;
	}

	public void setACL(AVACL acl) {
		this.acl = acl;
	}

	public void save() throws AVException {
		// This stub writes the object to the local store, while LeanCloud's save sends it to the
		// server.
		LocalStore.save(this);
	}

	public void saveInBackground() {
		saveInBackground(null);
	}

	public void saveInBackground(final SaveCallback callback) {
		AVOSCloud.inBackground(() -> {
			save();
			return null;
		}, (r, e) -> {
			if (callback != null) {
				callback.done(e);
			}
		});
	}

	@Override
	public String toString() {
		return className + "/" + objectId + data;
	}
}
