// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: the local "server".
// Layout under AVOSCloud.getStorageDir(): classes/<ClassName>.json holds one JSON object per class
// (objectId -> {objectId, createdAt, updatedAt, fields, ACL, auth}); files/<fileId> holds the bytes
// of each saved AVFile. Values are kept in LeanCloud's JSON shapes (Date, File, Pointer).
package com.avos.avoscloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LocalStore {
	static final Object LOCK = new Object();

	private LocalStore() {
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
	}

	static File fileData(String fileId) {
		return new File(new File(AVOSCloud.getStorageDir(), "files"), fileId);
	}

	private static File classFile(String className) {
		return new File(new File(AVOSCloud.getStorageDir(), "classes"), className + ".json");
	}

	static JSONObject table(String className) throws AVException {
		File f = classFile(className);
		if (!f.isFile()) {
			return new JSONObject();
		}
		try {
			return new JSONObject(new String(readBytes(f), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new AVException(AVException.OTHER_CAUSE, "store unreadable: " + f + ": " + e.getMessage());
		}
	}

	static void writeTable(String className, JSONObject table) throws AVException {
		try {
			writeBytes(classFile(className), table.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new AVException(AVException.OTHER_CAUSE, "store not writable: " + e.getMessage());
		}
	}

	static List<JSONObject> all(String className) throws AVException {
		synchronized (LOCK) {
			JSONObject t = table(className);
			List<JSONObject> out = new ArrayList<JSONObject>();
			for (Iterator<String> it = t.keys(); it.hasNext();) {
				out.add(t.optJSONObject(it.next()));
			}
			return out;
		}
	}

	static JSONObject get(String className, String objectId) throws AVException {
		synchronized (LOCK) {
			return (objectId == null) ? null : table(className).optJSONObject(objectId);
		}
	}

	/** Saves the object's fields over the stored ones (a merge, like the server's update). */
	static void save(AVObject o) throws AVException {
		synchronized (LOCK) {
			for (Object v : o.data.values()) {
				saveChildren(v);
			}
			try {
				JSONObject t = table(o.className);
				JSONObject rec = (o.objectId == null) ? null : t.optJSONObject(o.objectId);
				long now = System.currentTimeMillis();
				if (rec == null) {
					rec = new JSONObject();
					if (o.objectId == null) {
						o.objectId = newId();
					}
					rec.put("objectId", o.objectId);
					// Timestamps are stored as epoch milliseconds, where LeanCloud's REST format
					// gives createdAt and updatedAt as ISO 8601 strings.
					rec.put("createdAt", now);
					rec.put("fields", new JSONObject());
				}
				JSONObject fields = rec.getJSONObject("fields");
				for (Map.Entry<String, Object> e : o.data.entrySet()) {
					fields.put(e.getKey(), encode(e.getValue()));
				}
				rec.put("updatedAt", now);
				if (o.acl != null) {
					rec.put("ACL", o.acl.toJson());
				}
				t.put(o.objectId, rec);
				writeTable(o.className, t);
				o.createdAt = new Date(rec.getLong("createdAt"));
				o.updatedAt = new Date(now);
			} catch (JSONException e) {
				throw new AVException(AVException.OTHER_CAUSE, "cannot store value: " + e.getMessage());
			}
		}
	}

	/** Unsaved objects and files that a saved object points to are saved first, as the SDK does. */
	private static void saveChildren(Object v) throws AVException {
		if (v instanceof AVFile && ((AVFile) v).getObjectId() == null) {
			((AVFile) v).save();
		} else if (v instanceof AVObject && ((AVObject) v).objectId == null) {
			((AVObject) v).save();
		} else if (v instanceof Collection) {
			for (Object item : (Collection<?>) v) {
				saveChildren(item);
			}
		}
	}

	static Object encode(Object v) throws JSONException {
		if (v == null) {
			return JSONObject.NULL;
		}
		if (v instanceof Date) {
			// Dates are written as {"__type":"Date","ms":...} with epoch milliseconds, whereas
			// LeanCloud's REST Date type carries an ISO 8601 "iso" string, so these records do not
			// follow that shape.
			return new JSONObject().put("__type", "Date").put("ms", ((Date) v).getTime());
		}
		if (v instanceof AVFile) {
			return ((AVFile) v).toJson();
		}
		if (v instanceof AVObject) {
			AVObject o = (AVObject) v;
			return new JSONObject().put("__type", "Pointer").put("className", o.className).put("objectId", o.objectId);
		}
		if (v instanceof Collection) {
			JSONArray a = new JSONArray();
			for (Object item : (Collection<?>) v) {
				a.put(encode(item));
			}
			return a;
		}
		if (v instanceof Map) {
			JSONObject m = new JSONObject();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				m.put(String.valueOf(e.getKey()), encode(e.getValue()));
			}
			return m;
		}
		if (v instanceof Number || v instanceof Boolean || v instanceof String) {
			return v;
		}
		return String.valueOf(v);
	}

	static Object decode(Object j) {
		if (j == null || j == JSONObject.NULL) {
			return null;
		}
		if (j instanceof JSONArray) {
			JSONArray a = (JSONArray) j;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < a.length(); i++) {
				list.add(decode(a.opt(i)));
			}
			return list;
		}
		if (j instanceof JSONObject) {
			JSONObject o = (JSONObject) j;
			String type = o.optString("__type");
			if ("Date".equals(type)) {
				return new Date(o.optLong("ms"));
			}
			if ("File".equals(type)) {
				return AVFile.fromJson(o);
			}
			if ("Pointer".equals(type)) {
				return AVObject.createWithoutData(o.optString("className"), o.optString("objectId"));
			}
			Map<String, Object> m = new HashMap<String, Object>();
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, decode(o.opt(k)));
			}
			return m;
		}
		return j;
	}

	static byte[] readBytes(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Writes through a temporary file, so a reader never sees half a file. */
	static void writeBytes(File f, byte[] bytes) throws IOException {
		f.getParentFile().mkdirs();
		File tmp = new File(f.getPath() + ".tmp");
		FileOutputStream out = new FileOutputStream(tmp);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
		if (!tmp.renameTo(f)) {
			f.delete();
			if (!tmp.renameTo(f)) {
				throw new IOException("cannot write " + f);
			}
		}
	}
}
