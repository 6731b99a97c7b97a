package com.bridarex.babygue.util;

import android.content.Context;
import android.text.TextUtils;

import com.bridarex.babygue.db.pojo.NoteInfo;

import java.util.Arrays;
import java.util.List;

/**
 * The ids of notes whose original photo is missing, kept comma-separated in the preference
 * MissedOriginalPhotoList of the note's account.
 */
public class NoteIdStore {

	public static List<String> getNoteIds(Context context, String account) {
		String ids = AppPreferences.getInstance(context).getMissedOriginalPhotoList(account);
		return TextUtils.isEmpty(ids) ? new java.util.ArrayList<String>() : Arrays.asList(ids.split(","));
	}

	/** Adds the note's id once; returns false when it was already stored. */
	public static boolean addNoteId(Context context, NoteInfo note) {
		if (getNoteIds(context, note.getAccount()).contains(note.getId())) {
			return false;
		}
		String ids = AppPreferences.getInstance(context).getMissedOriginalPhotoList(note.getAccount());
		ids = TextUtils.isEmpty(ids) ? note.getId() : ids + "," + note.getId();
		return AppPreferences.getInstance(context).setMissedOriginalPhotoList(note.getAccount(), ids);
	}
}
