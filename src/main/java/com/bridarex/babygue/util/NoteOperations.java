/*
 * Applies note and work deletions and the checks that gate editing. Deletions are soft: the record
 * is flagged deleted, stamped with the current milliseconds and saved, then related comments,
 * index entries or files are removed. The checks read read-only mode and sync state, and tell the
 * user why an action is blocked through a shared toast or a dialog.
 */
package com.bridarex.babygue.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.CommentDao;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.WorkDao;
import com.bridarex.babygue.db.dao.WorkNoteIndex;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.Work;

public class NoteOperations {

	/**
	 * Returns false without changes when the note id is unknown.
	 */
	public static boolean deleteNote(Context context, String workId,
			String noteId) {
		NoteDao noteDao = NoteDao.getInstance(context);
		NoteInfo delNote = noteDao.getNote(noteId);
		boolean resultCode = false;
		if (delNote != null) {
			resultCode = true;
			delNote.setIsDeleted(true);
			delNote.setLastModified("" + System.currentTimeMillis());
			noteDao.updateNote(delNote);
			CommentDao.getInstance(context).deleteByNote(noteId);
			WorkNoteIndex.getInstance(context).remove(workId, noteId);

			int noteType = Integer.parseInt(delNote.getType());
			// type 1 notes carry image files
			if (noteType == 1) {
				FileUtil.deleteFile(delNote.getImageDetail());
				FileUtil.deleteFile(delNote.getImageThumbnail());
			}
		}
		return resultCode;
	}

	public static boolean deleteWork(Context context, String templateId,
			String workId) {
		boolean resultCode = false;
		WorkDao workDao = WorkDao.getInstance(context);
		Work delWork = workDao.getWork(workId);
		if (delWork != null) {
			resultCode = true;
			delWork.setIsDeleted(true);
			delWork.setLastModified("" + System.currentTimeMillis());
			workDao.updateWork(delWork);

			// Work files sit in the template folder, named by work id. For id w with 3 pages this
			// deletes w.json, w_cover, w_backcover and w_page1 to w_page3.
			String base = FileUtil.getTemplatePath(templateId) + "/"
					+ delWork.getId();
			FileUtil.deleteFile(base + ".json");
			FileUtil.deleteFile(base + "_cover");
			FileUtil.deleteFile(base + "_backcover");
			int pages = delWork.getPagesNum();
			for (int idx = 0; idx < pages; ++idx) {
				String path = base + "_page" + (idx + 1);
				FileUtil.deleteFile(path);
			}
		}
		return resultCode;
	}

	/**
	 * Read-only mode blocks every type. While a sync runs, every type except 1 is blocked with a
	 * type-specific message, and types outside 2 to 6 get the default warning.
	 */
	public static boolean canCreateNote(Context context, int type) {
		boolean resultCode = true;
		AppPreferences appPrefs = AppPreferences.getInstance(context);
		String user = appPrefs.getCurrentUserAccount();
		if (appPrefs.isReadOnlyOn(user)) {
			showToast(context, R.string.readonly_info);
			resultCode = false;
		} else {
			if (SyncTools.isSyncing(context)) {
				if (type != 1) {
					int data = R.string.sync_warn_default;
					switch (type) {
					case 2:
						data = R.string.dream_info;
						break;
					case 3:
						data = R.string.sync_warn_delete_note;
						break;
					case 4:
						data = R.string.heightweight_info;
						break;
					case 5:
						data = R.string.sync_warn_modify_work;
						break;
					case 6:
						data = R.string.sync_warn_delete_work;
						break;
					default:
						break;
					}
					showToast(context, data);
					resultCode = false;
				}
			}
		}
		return resultCode;
	}

	/**
	 * True only when the target work was last modified before the account's last work sync, for
	 * example modified at 1000 ms with the sync at 2000 ms. Otherwise a dialog offers to start a
	 * sync. A null work returns false with no message.
	 */
	public static boolean canEditWork(Activity activity, String loginAccount,
			Work movingToWork) {
		boolean resultCode = false;
		if (AppPreferences.getInstance(activity)
				.isReadOnlyOn(loginAccount)) {
			showToast(activity, R.string.readonly_info);
		} else if (movingToWork != null) {
			long lastSyncTimeForCurrentUser = AppPreferences
					.getInstance(activity).getLastSyncTimeForWork(
							loginAccount);
			long lastModified = Long.parseLong(movingToWork.getLastModified());
			if (lastModified < lastSyncTimeForCurrentUser) {
				resultCode = true;
			} else {
				new AlertDialog.Builder(activity)
						.setTitle(R.string.album_title)
						.setMessage(R.string.album_sync_now)
						.setPositiveButton(R.string.dlg_ok,
								new SyncClickListener(activity)).create()
						.show();
			}
		}
		return resultCode;
	}

	/**
	 * Keeps one toast and replaces its text, so rapid calls update the same toast instead of
	 * queuing new ones. It is built on the application context rather than the caller's context.
	 */
	private static void showToast(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
			toast.show();
		} else if (toast != null) {
			toast.setText(resId);
			toast.show();
		}
	}

	private static Toast toast = null;
}
