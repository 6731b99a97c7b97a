package com.bridarex.babygue.db.dao;

import android.content.Context;

/**
 * Image records of a note. DbHelper keeps no image table: a note's images are the file paths in
 * its own row (notes.image_origin, image_detail, image_thumbnail), so there is no record to remove
 * and DeleteUtils.deleteNote deletes the files itself.
 */
public class ImageDao {
	private static ImageDao instance = null;

	public static ImageDao getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDao();
		}
		return instance;
	}

	/** @return the number of image records removed: 0, as none are stored apart from the note. */
	public int deleteByNote(String account, String noteId) {
		return 0;
	}
}
