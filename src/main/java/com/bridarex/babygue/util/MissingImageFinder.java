package com.bridarex.babygue.util;

import android.content.Context;

import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.pojo.NoteInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the account's photo notes that still need an upload (not uploaded, not deleted) but whose
 * original image file is gone, so the sync cannot send them. Their ids are remembered in the
 * preference MissedOriginalPhotoList (see NoteIdStore).
 */
public class MissingImageFinder {

	/** @return the missing original image paths; they are added to paths when that is not null. */
	public static ArrayList<String> find(Context context, String account, ArrayList<String> paths) {
		ArrayList<String> missing = paths != null ? paths : new ArrayList<String>();
		List<NoteInfo> notes = NoteDao.getInstance(context).getByAccountAndType(account, "1");
		for (NoteInfo note : notes) {
			if (!note.getIsUploaded() && !note.getIsDeleted() && !FileTools.isFilePresent(note.getImageOrigin())) {
				missing.add(note.getImageOrigin());
				NoteIdStore.addNoteId(context, note);
			}
		}
		return missing;
	}

	public static ArrayList<String> findMissingImages(Context context, String account) {
		return find(context, account, null);
	}
}
