/*
 * Reads and writes NoteInfo rows in the notes table through DbHelper's shared handles.
 * toContentValues packs the uploaded and deleted booleans into the status bit field, and
 * cursorToNoteInfo unpacks them. Methods that skip deleted notes do so either in Java after
 * reading each row or in SQL with status & 2. Every query sorts by time ascending. groupByDate
 * builds on getByAccount to gather type 1 notes into buckets by formatted day. The trailing
 * one-line methods forward to these under other names.
 */
package com.bridarex.babygue.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.babygue.db.DbHelper;
import com.bridarex.babygue.db.pojo.NoteInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NoteDao {
	private static NoteDao instance = null;
	
	/**
	 * Bit values kept in status: 0x1 for uploaded and 0x2 for deleted. Both can be set together,
	 * giving 3.
	 */
	private static int FLAG_NONE = 0x0;
	private static int FLAG_UPLOADED = 0x1;
	private static int FLAG_DELETED = 0x2;
	
	/**
	 * Must list every column cursorToNoteInfo reads, since a missing name gives index -1 and the
	 * read throws.
	 */
	private String[] columns = { "_id",
			"account",
			"type",
			"time",
			"image_origin",
			"image_detail",
			"image_thumbnail",
			"image_ori_width",
			"image_ori_height",
			"record",
			"video",
			"event",
			"comment",
			"idea",
			"mood",
			"height", 
			"weight", 
			"latitude", 
			"longitude",
			"location", 
			"status",
			"last_modified",
			"reserve" };

	private DbHelper dbHelper = null;

	private NoteDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	public static ContentValues toContentValues(NoteInfo note) {
		ContentValues values = new ContentValues();
		values.put("_id",	note.getId());
		values.put("account", note.getAccount());
		values.put("type", note.getType());
		values.put("time", note.getTime());
		values.put("image_origin", note.getImageOrigin());
		values.put("image_detail", note.getImageDetail());
		values.put("image_thumbnail", note.getImageThumbnail());
		values.put("image_ori_width", note.getImageOriWidth());
		values.put("image_ori_height", note.getImageOriHeight());
		values.put("record", note.getRecord());
		values.put("video", note.getVideo());
		values.put("event", note.getEvent());
		values.put("comment", note.getComment());
		values.put("idea", note.getIdea());
		values.put("mood", note.getMood());
		values.put("height", note.getHeight());
		values.put("weight", note.getWeight());
		values.put("latitude", note.getLatitude());
		values.put("longitude", note.getLongitude());
		values.put("location", note.getLocation());
		// For example, uploaded and deleted gives 1|2 = 3, deleted alone gives 2, and neither
		// gives 0.
		int flags = FLAG_NONE;
		flags |= note.getIsUploaded() ? FLAG_UPLOADED : FLAG_NONE;
		flags |= note.getIsDeleted() ? FLAG_DELETED : FLAG_NONE;
		values.put("status", flags);
		values.put("last_modified", note.getLastModified());
		values.put("reserve", note.getReserve());
		
		return values;
	}
	
	public static NoteDao getInstance(Context context) {
		if (instance == null) {
			instance = new NoteDao(context);
		}

		return instance;
	}

	/**
	 * Removes the row outright. Setting the deleted flag through update keeps the row in the table
	 * instead.
	 */
	public int deleteById(String id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "_id=?";
		String[] whereArgs = {id};
		
		return db.delete("notes", where, whereArgs);
	}

	/**
	 * Loads the account's non-deleted notes in time order. Each type 1 note gets a new group keyed
	 * by its formatted date, holding itself plus every later type 1 note on that date, and those
	 * later notes are removed from the list. The returned list keeps the first type 1 note of each
	 * day and every note of another type. listGroups may be null, in which case only the list is
	 * trimmed.
	 */
	public List<NoteInfo> groupByDate(String account, HashMap<String, List<NoteInfo>> listGroups, String pattern) {
		List<NoteInfo> list = getByAccount(account);
		if (listGroups != null) {
			listGroups.clear();
		}
		
		if (pattern == null || pattern.length() == 0) {
			// This default is the same pattern getByAccountAndDate formats with, so its keys can
			// be passed there as the date.
			pattern = "yyyy年MM月dd日";
		}
		
		for (int i = 0; i < list.size(); i++) {
			
			// Only type 1 notes start a group; other types are left in place.
			if (Integer.valueOf(list.get(i).getType()) == 1) {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
				String sDate = sdf.format(new Date(list.get(i).getTime()));
				List<NoteInfo> tmp = new ArrayList<NoteInfo>();
				tmp.add(list.get(i));
				if (listGroups != null) {
					listGroups.put(sDate, tmp);
				}
				
				// collect the following photo notes of the same date into this group
				int j = i + 1;
				// Time order keeps same-date notes next to each other. For example, with type 1 at
				// 09:00, type 2 at 10:00 and type 1 at 11:00 on one day, the 11:00 note joins the
				// group and is removed, j steps past the 10:00 note, and the loop stops at the
				// first note of another date.
				while (j < list.size() && sDate.equals(sdf.format(new Date(list.get(j).getTime())))) {
					if (Integer.valueOf(list.get(j).getType()) == 1) {
						tmp.add(list.get(j));
						
						// j is not advanced here because removal shifts the next note into index
						// j.
						list.remove(j);
					} else {
						j++;
					}
				} 
			}
		}
		return list;
	}
	
	public List<NoteInfo> getByAccountSince(String account, long timestamp) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		List<NoteInfo> list = new ArrayList<NoteInfo>();

		// Deleted notes are not filtered out here. The bound timestamp is text and last_modified
		// is a text column, so > compares strings. That follows numeric order only when both
		// values have the same number of digits: "9" sorts after "10".
		String where = "account=? AND last_modified>?";
		String[] whereArgs = {account, String.valueOf(timestamp)};
		String orderBy = "time";

		Cursor cursor = db.query("notes", columns, where, whereArgs, null, null, orderBy);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
	    			list.add(cursorToNoteInfo(cursor));
	    		}
			}
			
			cursor.close();
		}
		
		return list;
	}
	
	public List<NoteInfo> getByAccount(String account) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		List<NoteInfo> list = new ArrayList<NoteInfo>();

		String where = "account=?";
		String[] whereArgs = {account};
		String orderBy = "time";

		Cursor cursor = db.query("notes", columns, where, whereArgs, null, null, orderBy);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					NoteInfo note = cursorToNoteInfo(cursor);
					// Notes flagged deleted are read from the database but dropped here, in Java.
					if (!note.getIsDeleted()) 
						list.add(note);
	    		}
			}
			
			cursor.close();
		}
		
		return list;
	}

	public List<NoteInfo> getByAccountAndDate(String account, String date) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		List<NoteInfo> list = new ArrayList<NoteInfo>();

		String where = "account=? AND type=?";
		// SQL narrows the rows to type 1. The date is then matched in Java by formatting each
		// note's time, so the caller's date must use this exact yyyy年MM月dd日 pattern.
		String[] whereArgs = {account, String.valueOf(1)};
		String orderBy = "time";

		Cursor cursor = db.query("notes", columns, where, whereArgs, null, null, orderBy);
		// SimpleDateFormat uses the device's default time zone, so the day a note falls on depends
		// on that zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					NoteInfo note = cursorToNoteInfo(cursor);
					String sDate = sdf.format(new Date(note.getTime()));
					if (!note.getIsDeleted() && date.equals(sDate)) 
						list.add(note);
	    		}
			}
			
			cursor.close();
		}
		
		return list;
	}

	public long insert(NoteInfo note) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String nullColumnHack = "account";

		ContentValues values = toContentValues(note);

		// Returns the new row id, or -1 when the insert fails, for example on a duplicate _id.
		return db.insert("notes", nullColumnHack, values);
	}

	public int update(NoteInfo note) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		ContentValues values = toContentValues(note);
		String where = "_id=?";
		String[] whereArgs = {note.getId()};
		
		// Rewrites every column of the row with this _id, status included. It returns 0 when no
		// such row exists.
		return db.update("notes", values, where, whereArgs);
	}
	
	public static NoteInfo cursorToNoteInfo(Cursor cursor) {
		NoteInfo note = new NoteInfo();
		note.setId(cursor.getString(cursor.getColumnIndex("_id")));
		note.setAccount(cursor.getString(cursor.getColumnIndex("account")));
		note.setType(cursor.getString(cursor.getColumnIndex("type")));
		note.setTime(cursor.getLong(cursor.getColumnIndex("time")));
		note.setImageOrigin(cursor.getString(cursor.getColumnIndex("image_origin")));
		note.setImageDetail(cursor.getString(cursor.getColumnIndex("image_detail")));
		note.setImageThumbnail(cursor.getString(cursor.getColumnIndex("image_thumbnail")));
		note.setImageOriWidth(cursor.getInt(cursor.getColumnIndex("image_ori_width")));
		note.setImageOriHeight(cursor.getInt(cursor.getColumnIndex("image_ori_height")));
		note.setRecord(cursor.getString(cursor.getColumnIndex("record")));
		note.setVideo(cursor.getString(cursor.getColumnIndex("video")));
		note.setEvent(cursor.getString(cursor.getColumnIndex("event")));
		// The comment column is an integer here, unlike the text fields around it.
		note.setComment(cursor.getInt(cursor.getColumnIndex("comment")));
		note.setIdea(cursor.getString(cursor.getColumnIndex("idea")));
		note.setMood(cursor.getString(cursor.getColumnIndex("mood")));
		note.setHeight(cursor.getString(cursor.getColumnIndex("height")));
		note.setWeight(cursor.getString(cursor.getColumnIndex("weight")));
		note.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		note.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
		note.setLocation(cursor.getString(cursor.getColumnIndex("location")));
		int flags = cursor.getInt(cursor.getColumnIndex("status"));
		// For example, status 3 sets both uploaded and deleted, while status 1 sets uploaded only.
		note.setIsUploaded((flags & FLAG_UPLOADED) > 0);
		note.setIsDeleted((flags & FLAG_DELETED) > 0);
		note.setLastModified(cursor.getString(cursor.getColumnIndex("last_modified")));
		note.setReserve(cursor.getString(cursor.getColumnIndex("reserve")));
		
		return note;
	}

	public int countByAccountNotDeleted(String account) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// With FLAG_DELETED bound as "2", status 2 or 3 makes status & 2 nonzero and the row is
		// left out, while status 0 or 1 passes. The & operator turns the bound text into an
		// integer.
		String where = "account=? And (status & ?)=0";
		String[] whereArgs = {account, String.valueOf(FLAG_DELETED)};
		String orderBy = "time";

		Cursor cursor = db.query("notes", columns, where, whereArgs, null, null, orderBy);
		int result = 0;
		if (cursor != null) {
			// Only the number of matching rows is used; the column values are never read.
			result = cursor.getCount();
			
			cursor.close();
		}
		
		return result;
	}

	/**
	 * Returns the matching note, or null when none exists. Notes flagged deleted are returned as
	 * well, since status is not checked.
	 */
	public NoteInfo getById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		List<NoteInfo> list = new ArrayList<NoteInfo>();

		String where = "_id=?";
		String[] whereArgs = {id};
		String orderBy = "time";

		Cursor cursor = db.query("notes", columns, where, whereArgs, null, null, orderBy);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				// _id is the primary key, so at most one row can match and only that row is read.
				cursor.moveToNext();
	    		list.add(cursorToNoteInfo(cursor));
			}
			
			cursor.close();
		}
		
		return list.size() > 0 ? list.get(0) : null;
	}

	public int countByAccountAndTypeNotDeleted(String account, String type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String where = "account=?"
				+ " AND type=?"
				+ " AND (status & ?)=0";
		// type is compared as text against the text type column, so "1" and "01" do not match each
		// other.
		String[] whereArgs = {account, type, String.valueOf(FLAG_DELETED)};
		String orderBy = "time";

		Cursor cursor = db.query("notes", columns, where, whereArgs, null, null, orderBy);
		int result = 0;
		if (cursor != null) {
			result = cursor.getCount();
			
			cursor.close();
		}
		
		return result;
	}

	/**
	 * Uses the same account and type filter as countByAccountAndTypeNotDeleted, but drops deleted
	 * notes in Java after reading them.
	 */
	public List<NoteInfo> getByAccountAndType(String account, String type) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		List<NoteInfo> list = new ArrayList<NoteInfo>();

		String where = "account=? AND type=?";
		String[] whereArgs = {account, type};
		String orderBy = "time";

		Cursor cursor = db.query("notes", columns, where, whereArgs, null, null, orderBy);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					NoteInfo note = cursorToNoteInfo(cursor);
					if (!note.getIsDeleted()) 
						list.add(note);
	    		}
			}
			
			cursor.close();
		}
		
		return list;
	}

	// Names other callers use for the methods above.
	public long insertNote(NoteInfo note) { return insert(note); }
	public long addNote(NoteInfo note) { return insert(note); }
	public long saveNote(NoteInfo note) { return insert(note); }
	public int updateNote(NoteInfo note) { return update(note); }
	/**
	 * Deletes the row itself; it does not set the deleted flag.
	 */
	public int delete(String id) { return deleteById(id); }
	public NoteInfo getNote(String id) { return getById(id); }
	public NoteInfo findById(String id) { return getById(id); }
	public NoteInfo getNoteById(String id) { return getById(id); }
	public List<NoteInfo> getNotesByUser(String account) { return getByAccount(account); }
	/**
	 * Includes deleted notes, as getByAccountSince does.
	 */
	public List<NoteInfo> getNotesSince(String account, long timestamp) { return getByAccountSince(account, timestamp); }
	public List<NoteInfo> getNotes(String account, String type) { return getByAccountAndType(account, type); }
	public List<NoteInfo> getNotesByType(String account, String type) { return getByAccountAndType(account, type); }
	public List<NoteInfo> findByAccountAndType(String account, String type) { return getByAccountAndType(account, type); }
	public List<NoteInfo> findNotesByAccountAndType(String account, String type) { return getByAccountAndType(account, type); }
	public List<NoteInfo> findNotesByAccountAndDate(String account, String date) { return getByAccountAndDate(account, date); }
	/**
	 * Trims the returned list and fills groups as groupByDate describes.
	 */
	public List<NoteInfo> getNotesGroupedByDate(String account, HashMap<String, List<NoteInfo>> groups, String pattern) { return groupByDate(account, groups, pattern); }
	public int countNotes(String account) { return countByAccountNotDeleted(account); }
	public int countNotesByType(String account, String type) { return countByAccountAndTypeNotDeleted(account, type); }
}
