package com.bridarex.babygue.util.template;

import android.content.Context;
import android.content.Intent;

import com.bridarex.babygue.util.AppPreferences;
import com.bridarex.babygue.util.FileUtil;
import com.bridarex.babygue.util.remote.ProgressDataCallback;
import com.bridarex.babygue.util.remote.RemoteException;
import com.bridarex.babygue.util.remote.RemoteTemplateStyle;
import com.bridarex.babygue.util.remote.RemoteTools;
import com.bridarex.babygue.util.remote.TemplateStyleListener;

import java.util.List;

/**
 * Downloads the pictures of the template styles 1..5 from the cloud's TemplateStyle records (uid =
 * the style type; file "preview" and the file list "details") to <styleDir>/<type>_preview and
 * <type>_detail<n>. When every style has answered, the data counts as downloaded if nothing
 * failed, and android.intent.action.babygue.template.style is sent with templateStyleDownloaded.
 */
public class TemplateSyncHelper {
	public static final String ACTION = "android.intent.action.babygue.template.style";
	private static final int STYLE_COUNT = 5;
	private static int pending = 0;
	private static boolean failed = false;
	private static boolean stopped = false;

	/** Starts one download of all styles unless one is running. */
	public static synchronized void sync(final Context context) {
		stopped = false;
		if (pending > 0) {
			return;
		}
		failed = false;
		pending = STYLE_COUNT;
		for (int type = 1; type <= STYLE_COUNT; type++) {
			final String id = String.valueOf(type);
			boolean started = RemoteTools.getRemoteTemplateStyleById(id, new TemplateStyleListener() {
				@Override
				public void onComplete(boolean success, RemoteTemplateStyle style, RemoteException e) {
					if (!success) {
						done(context, true);
						return;
					}
					String prefix = FileUtil.getStyleDir(context) + "/" + id;
					List details = (style != null ? style.getList("details") : null);
					int files = 1 + (details != null ? details.size() : 0);
					add(files - 1);
					download(context, style != null ? style.getAVFile("preview") : null, prefix + "_preview");
					for (int i = 0; i < files - 1; i++) {
						download(context, details.get(i), prefix + "_detail" + (i + 1));
					}
				}
			});
			if (!started) {
				done(context, true);
			}
		}
	}

	private static void download(final Context context, Object file, String path) {
		boolean started = file != null && RemoteTools.downloadFile(file, path, new ProgressDataCallback() {
			@Override
			public void reportProgress(int percentDone) {
			}

			@Override
			public void complete(boolean result, byte[] buffer, RemoteException e) {
				done(context, !result);
			}
		});
		if (!started) {
			done(context, file != null);
		}
	}

	private static synchronized void add(int count) {
		pending += count;
	}

	private static synchronized void done(Context context, boolean error) {
		failed |= error;
		pending--;
		if (pending == 0 && !stopped) {
			if (!failed) {
				AppPreferences.getInstance(context).setTemplateStyleDataDownloaded();
			}
			Intent intent = new Intent(ACTION);
			intent.putExtra("templateStyleDownloaded", !failed);
			context.sendBroadcast(intent);
		}
	}

	/** On a network connection: downloads the styles if they never were. */
	public static void startSync(Context context) {
		if (!AppPreferences.getInstance(context).isTemplateStyleDataDownloaded()) {
			sync(context);
		}
	}

	/** The network is gone: the running download reports nothing. */
	public static synchronized void stopSync() {
		stopped = true;
	}
}
