// Stand-in for Umeng feedback's conversation (com.umeng.fb.model.Conversation), written for this project.
// The replies are kept in a JSON file in the app's files dir; sync() marks the user's new
// replies as sent (nothing leaves the device) and reports them on the main looper.
package com.umeng.fb.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation {
	public interface SyncListener {
		void onSendUserReply(List<Reply> replyList);

		void onReceiveDevReply(List<DevReply> replyList);
	}

	private final File file;
	private final List<Reply> replies = new ArrayList<Reply>();

	private Conversation(File file) {
		this.file = file;
	}

	static synchronized Conversation loadFrom(File file) {
		Conversation c = new Conversation(file);
		try {
			if (file.exists()) {
				JSONArray arr = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
				for (int i = 0; i < arr.length(); i++) {
					JSONObject o = arr.getJSONObject(i);
					Date d = new Date(o.getLong("time"));
					c.replies.add(o.optBoolean("dev") ? new DevReply(o.getString("content"), "", "", "", "")
							: new Reply(o.getString("content"), d, o.optBoolean("sent")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/** The default conversation of this app (used by the FeedbackAgent stand-in). */
	public static Conversation load(Context context) {
		return loadFrom(new File(context.getFilesDir(), "umeng_feedback.json"));
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void addUserReply(String content) {
		replies.add(new Reply(content, new Date(), false));
		save();
	}

	public void sync(final SyncListener listener) {
		final List<Reply> sent = new ArrayList<Reply>();
		for (Reply r : replies) {
			if (!r.sent) {
				r.sent = true;
				sent.add(r);
			}
		}
		save();
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onSendUserReply(sent);
					listener.onReceiveDevReply(new ArrayList<DevReply>());
				}
			});
		}
	}

	private synchronized void save() {
		try {
			JSONArray arr = new JSONArray();
			for (Reply r : replies) {
				arr.put(new JSONObject().put("content", r.content).put("time", r.datetime.getTime())
						.put("sent", r.sent).put("dev", r instanceof DevReply));
			}
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(arr.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
