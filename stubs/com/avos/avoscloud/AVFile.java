// Stand-in for LeanCloud (com.avos.avoscloud), written for this project: a file whose bytes are
// copied into the local store on save (files/<objectId>); getUrl() is a file:// url of that copy.
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AVFile {
	private String objectId;
	private String name;
	private String url;
	private byte[] pendingData;
	private final Map<String, Object> metaData = new HashMap<String, Object>();
	private volatile boolean cancelled;

	AVFile() {
	}

	public AVFile(String name, byte[] data) {
		this.name = name;
		this.pendingData = data;
		metaData.put("size", data == null ? 0 : data.length);
	}

	/** A file known by its url; only file:// urls can be read here (there is no network). */
	public AVFile(String name, String url, Map<String, Object> metaData) {
		this.name = name;
		this.url = url;
		if (metaData != null) {
			this.metaData.putAll(metaData);
		}
	}

	/** Reads the file's bytes now; the SDK declares a checked exception here too. */
	public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalFilePath) throws FileNotFoundException {
		File f = new File(absoluteLocalFilePath);
		if (!f.isFile()) {
			throw new FileNotFoundException(absoluteLocalFilePath);
		}
		try {
			return new AVFile(name, LocalStore.readBytes(f));
		} catch (IOException e) {
			throw new FileNotFoundException(absoluteLocalFilePath + ": " + e.getMessage());
		}
	}

	public String getObjectId() {
		return objectId;
	}

	/** A file:// url of the stored copy; null before the file is saved (unless made from a url). */
	public String getUrl() {
		return (objectId == null) ? url : "file://" + LocalStore.fileData(objectId).getAbsolutePath();
	}

	/** There is no image service: the thumbnail url is an http url of the original (FileService). */
	public String getThumbnailUrl(boolean scaleToFit, int width, int height, int quality, String format) {
		String http = (objectId == null) ? null : FileService.url(objectId);
		return (http != null) ? http : getUrl();
	}

	public void addMetaData(String key, Object value) {
		metaData.put(key, value);
	}

	public Object getMetaData(String key) {
		return metaData.get(key);
	}

	public void save() throws AVException {
		if (objectId != null) {
			return;
		}
		if (pendingData == null) {
			throw new AVException(AVException.OTHER_CAUSE, "no data to save");
		}
		String id = LocalStore.newId();
		try {
			LocalStore.writeBytes(LocalStore.fileData(id), pendingData);
		} catch (IOException e) {
			throw new AVException(AVException.OTHER_CAUSE, "cannot store file: " + e.getMessage());
		}
		objectId = id;
		pendingData = null;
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

	public byte[] getData() throws AVException {
		if (objectId == null && url == null) {
			return pendingData;
		}
		File f = (objectId != null) ? LocalStore.fileData(objectId) : new File(android.net.Uri.parse(url).getPath());
		try {
			return LocalStore.readBytes(f);
		} catch (IOException e) {
			throw new AVException(AVException.OBJECT_NOT_FOUND, "file not found: " + name);
		}
	}

	/** After cancel() the callbacks of a running transfer are not called. */
	public void getDataInBackground(final GetDataCallback callback, final ProgressCallback progress) {
		cancelled = false;
		AVOSCloud.inBackground(this::getData, (bytes, e) -> {
			if (cancelled) {
				return;
			}
			if (progress != null && e == null) {
				progress.done(100);
			}
			if (callback != null) {
				callback.done(bytes, e);
			}
		});
	}

	public void cancel() {
		cancelled = true;
	}

	/** Removes the stored copy (the SDK queues this until it is online). */
	public void deleteEventually() {
		if (objectId != null) {
			final File f = LocalStore.fileData(objectId);
			AVOSCloud.inBackground(() -> f.delete(), null);
		}
	}

	JSONObject toJson() throws JSONException {
		JSONObject meta = new JSONObject();
		for (Map.Entry<String, Object> e : metaData.entrySet()) {
			meta.put(e.getKey(), LocalStore.encode(e.getValue()));
		}
		return new JSONObject().put("__type", "File").put("objectId", objectId).put("name", name).put("metaData", meta);
	}

	static AVFile fromJson(JSONObject json) {
		AVFile f = new AVFile();
		f.objectId = json.optString("objectId", null);
		f.name = json.optString("name", null);
		JSONObject meta = json.optJSONObject("metaData");
		if (meta != null) {
			for (Iterator<String> it = meta.keys(); it.hasNext();) {
				String k = it.next();
				f.metaData.put(k, LocalStore.decode(meta.opt(k)));
			}
		}
		return f;
	}
}
