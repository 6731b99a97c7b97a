/*
 * Maps rows of the notetag table to NoteTag objects and back through the shared DbHelper, with one
 * lazily made instance. Inserts write all four columns. Deletes and both reads filter on the
 * account together with either a note or a tag, and both reads go through one query helper that
 * reads the columns by position.
 */
package com.bridarex.babygue.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bridarex.babygue.db.DbHelper;
import com.bridarex.babygue.db.pojo.NoteTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The notetag table (DbHelper): _id, account, note_id, tag_id; one row per tag on a note.
 */
public class NoteTagDao {
	private static NoteTagDao instance = null;
	/**
	 * This order fixes the cursor indexes used in query: 0 is _id, 1 account, 2 note_id, 3 tag_id.
	 */
	private String[] columns = { "_id", "account", "note_id", "tag_id" };
	private DbHelper dbHelper = null;

	private NoteTagDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	public static NoteTagDao getInstance(Context context) {
		// Only the first caller's context reaches DbHelper; later contexts are ignored.
		if (instance == null) {
			instance = new NoteTagDao(context);
		}
		return instance;
	}

	public long insertNoteTag(NoteTag noteTag) {
		ContentValues values = new ContentValues();
		values.put("_id", noteTag.getId());
		values.put("account", noteTag.getAccount());
		values.put("note_id", noteTag.getNoteId());
		values.put("tag_id", noteTag.getTagId());
		// Returns the new row id, or -1 when SQLite fails to insert the row.
		return dbHelper.getWritableDatabase().insert("notetag", null, values);
	}

	public int deleteNoteTagsOfNote(String account, String noteId) {
		// Returns the count of rows removed, 0 when the note has no tags.
		return dbHelper.getWritableDatabase().delete("notetag", "account=? AND note_id=?", new String[] { account, noteId });
	}

	public List<NoteTag> getNoteTagsOfNote(String account, String noteId) {
		return query("account=? AND note_id=?", account, noteId);
	}

	public List<NoteTag> getNoteTagsByTag(String account, String tagId) {
		return query("account=? AND tag_id=?", account, tagId);
	}

	private List<NoteTag> query(String where, String... args) {
		List<NoteTag> list = new ArrayList<NoteTag>();
		// The args fill the ? marks in order, and the rows come back in no set order since none is
		// given.
		Cursor cur = dbHelper.getReadableDatabase().query("notetag", columns, where, args, null, null, null);
		while (cur.moveToNext()) {
			NoteTag noteTag = new NoteTag();
			noteTag.setId(cur.getString(0));
			noteTag.setAccount(cur.getString(1));
			noteTag.setNoteId(cur.getString(2));
			noteTag.setTagId(cur.getString(3));
			list.add(noteTag);
		}
		cur.close();
		// Never null: no match gives an empty list.
		return list;
	}
}
