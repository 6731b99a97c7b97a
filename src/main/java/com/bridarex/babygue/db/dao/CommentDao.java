/*
 * Maps Comment objects to rows of the comments table and back, using DbHelper's shared handles.
 * Every write goes through toContentValues and every read through cursorToComment, and both key
 * the fields by the names listed in columns. Queries return lists ordered by time ascending.
 * Writes return SQLiteDatabase's row id or affected-row count. One instance is kept per process,
 * and the trailing one-line methods forward to the core methods under other names.
 */
package com.bridarex.babygue.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.babygue.db.DbHelper;
import com.bridarex.babygue.db.pojo.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentDao {
	private static CommentDao instance = null;
	
	/**
	 * Projection for the queries. It must contain every column cursorToComment reads, because
	 * getColumnIndex returns -1 for a column that is absent and reading index -1 throws.
	 */
	private String[] columns = { "_id", "nid", "account", "type", "time", "replyto", "comment", "emotion", "location", "last_modified", "reserve" };

	private DbHelper dbHelper = null;

	private CommentDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	/**
	 * Puts all eleven fields, _id included, so update rewrites _id with the same value it matched
	 * on.
	 */
	public static ContentValues toContentValues(Comment comment) {
		ContentValues values = new ContentValues();
		values.put("_id", comment.getId());
		values.put("nid", comment.getNid());
		values.put("account", comment.getAccount());
		values.put("type", comment.getType());
		values.put("time", comment.getTime());
		values.put("replyto", comment.getReplyto());
		values.put("comment", comment.getComment());
		values.put("emotion", comment.getEmotion());
		values.put("location", comment.getLocation());
		values.put("last_modified", comment.getLastModified());
		values.put("reserve", comment.getReserve());
		
		return values;
	}
	
	public static CommentDao getInstance(Context context) {
		// The first context wins. The DAO itself reuses DbHelper's singleton.
		if (instance == null) {
			instance = new CommentDao(context);
		}

		return instance;
	}

	public int deleteByNid(String nid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "nid=?";
		String[] whereArgs = {nid};

		// Returns the number of rows removed, or 0 when no comment has that nid.
		return db.delete("comments", where, whereArgs);
	}

	public List<Comment> getByNidAndType(String nid, int type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		List<Comment> list = new ArrayList<Comment>();

		String where = "nid=? AND type=?";
		// type is bound as a string. SQLite applies the integer column's affinity to it, so "3" is
		// compared as the number 3.
		String[] whereArgs = {nid, String.valueOf(type)};
		String orderBy = "time";

		// Ascending time order puts the earliest comment first.
		Cursor cursor = db.query("comments", columns, where, whereArgs, null, null, orderBy);
		if (cursor != null) {
			// With no match the list is returned empty, never null.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
	    			list.add(cursorToComment(cursor));
	    		}
			}
			
			cursor.close();
		}
		
		return list;
	}

	public List<Comment> getByNidAndAccount(String nid, String account) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		List<Comment> list = new ArrayList<Comment>();

		String where = "nid=? AND account=? AND type=?";
		// Only rows of type 2 are returned. Other types have to go through getByNidAndType.
		String[] whereArgs = {nid, account, String.valueOf(2)};
		String orderBy = "time";

		Cursor cursor = db.query("comments", columns, where, whereArgs, null, null, orderBy);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
	    			list.add(cursorToComment(cursor));
	    		}
			}
			
			cursor.close();
		}
		
		return list;
	}

	public long insert(Comment comment) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// nullColumnHack only matters for an empty values set, and toContentValues always puts
		// eleven keys.
		String nullColumnHack = "account";

		ContentValues values = toContentValues(comment);

		// Returns the new row id, or -1 when the insert fails, for example on a duplicate _id.
		// SQLiteDatabase.insert reports that failure instead of throwing.
		return db.insert("comments", nullColumnHack, values);
	}

	public int update(Comment comment) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		ContentValues values = toContentValues(comment);
		String where = "_id=?";
		String[] whereArgs = {comment.getId()};
		
		// Matches on _id and returns 0 when no row has that id. It does not insert a missing row.
		return db.update("comments", values, where, whereArgs);
	}
	
	/**
	 * Reads each column by name, so the order of columns in the projection does not matter. A NULL
	 * in an integer column such as type, time or emotion comes back as 0.
	 */
	public static Comment cursorToComment(Cursor cursor) {
		Comment comment = new Comment();
		comment.setId(cursor.getString(cursor.getColumnIndex("_id")));
		comment.setNid(cursor.getString(cursor.getColumnIndex("nid")));
		comment.setAccount(cursor.getString(cursor.getColumnIndex("account")));
		comment.setType(cursor.getInt(cursor.getColumnIndex("type")));
		comment.setTime(cursor.getLong(cursor.getColumnIndex("time")));
		comment.setReplyto(cursor.getString(cursor.getColumnIndex("replyto")));
		comment.setComment(cursor.getString(cursor.getColumnIndex("comment")));
		comment.setEmotion(cursor.getInt(cursor.getColumnIndex("emotion")));
		comment.setLocation(cursor.getString(cursor.getColumnIndex("location")));
		comment.setLastModified(cursor.getString(cursor.getColumnIndex("last_modified")));
		comment.setReserve(cursor.getString(cursor.getColumnIndex("reserve")));

		return comment;
	}

	// Names other callers use for the methods above.
	public long insertComment(Comment comment) { return insert(comment); }
	public long addComment(Comment comment) { return insert(comment); }
	public long saveComment(Comment comment) { return insert(comment); }
	public int updateComment(Comment comment) { return update(comment); }
	/**
	 * Removes every comment of the note and returns how many were removed.
	 */
	public int deleteByNote(String nid) { return deleteByNid(nid); }
	public int deleteByNoteId(String nid) { return deleteByNid(nid); }
	public List<Comment> getComments(String nid, int type) { return getByNidAndType(nid, type); }
	public List<Comment> findComments(String nid, int type) { return getByNidAndType(nid, type); }
	public List<Comment> findByNote(String nid, int type) { return getByNidAndType(nid, type); }
	public List<Comment> findByNoteAndType(String nid, int type) { return getByNidAndType(nid, type); }
	/**
	 * Like getByNidAndAccount, this only returns type 2 comments.
	 */
	public List<Comment> getCommentsByAccount(String nid, String account) { return getByNidAndAccount(nid, account); }
	public List<Comment> findByNoteAndAccount(String nid, String account) { return getByNidAndAccount(nid, account); }
}
