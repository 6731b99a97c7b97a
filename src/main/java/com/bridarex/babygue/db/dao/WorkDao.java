/*
 * Persists Work records in the SQLite "mywork" table, packing the uploaded and deleted booleans
 * into a single integer status column as bit flags and storing production_time as the decimal text
 * of a long. fromCursor and toContentValues are the conversion pair that the other methods share.
 * insertWork, findById, updateWork and deleteById act on single rows by _id. findActiveByAccount
 * drops works flagged as deleted after reading them, while findByAccountModifiedAfter returns
 * every work of the account newer than a given time. Aliases at the end forward to these methods.
 */
package com.bridarex.babygue.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.babygue.db.DbHelper;
import com.bridarex.babygue.db.pojo.Work;

import java.util.ArrayList;
import java.util.List;

public class WorkDao {
	private static WorkDao instance = null;
	private DbHelper dbHelper = null;
	/**
	 * Projection used by every query; fromCursor looks each name up with getColumnIndex, so a
	 * column missing here cannot be read.
	 */
	private String[] columns = { "_id", "account",
			"name", "template_id", "production_time",
			"status", "pages_num", "photos_num",
			"data_file_uri", "cover_uri", "last_modified",
			"reserve" };
	/**
	 * The user has uploaded the work.
	 */
	private static int FLAG_UPLOADED = 1;
	/**
	 * The user has deleted this work.
	 */
	private static int FLAG_DELETED = 2; // 1<<1

	/**
	 * Starting value for status before any flag is OR-ed in.
	 */
	private static int FLAG_NONE = 0;

	private WorkDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	/**
	 * Lazy singleton with no synchronization; the first caller's context is handed to
	 * DbHelper.
	 */
	public static WorkDao getInstance(Context context) {
		if (instance == null) {
			instance = new WorkDao(context);
		}
		return instance;
	}

	/**
	 * 将{@link Cursor}中的记录转化为{@link Work}，方便之后调用。
	 * 
	 * @param cursor
	 *            取自数据库的{@link Cursor}.
	 * @return 将{@link Cursor}中的数据转为{@link Work}，并返回此{@link Work}。
	 */
	public static Work fromCursor(Cursor cursor) {
		Work work = new Work();
		work.setId(cursor.getString(cursor.getColumnIndex("_id")));
		work.setAccount(cursor.getString(cursor.getColumnIndex("account")));
		work.setName(cursor.getString(cursor.getColumnIndex("name")));
		work.setTemplateId(cursor.getString(cursor.getColumnIndex("template_id")));
		String productionTime = cursor.getString(cursor.getColumnIndex("production_time"));
		// The stored text is parsed with Long.parseLong, which throws when it is null or not a
		// whole number.
		work.setProductionTime(Long.parseLong(productionTime));
		int pagesNum = cursor.getInt(cursor.getColumnIndex("pages_num"));
		work.setPagesNum(pagesNum);
		int photosNum = cursor.getInt(cursor.getColumnIndex("photos_num"));
		work.setPhotosNum(photosNum);
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		// Each flag is tested by masking: status 3 gives uploaded and deleted both true, status 2
		// gives uploaded false and deleted true.
		work.setIsUploaded((status & FLAG_UPLOADED) > 0 ? true : false);
		work.setIsDeleted((status & FLAG_DELETED) > 0 ? true : false);
		String dataFileUri = cursor.getString(cursor.getColumnIndex("data_file_uri"));
		work.setDataFileUri(dataFileUri);
		String coverUri = cursor.getString(cursor.getColumnIndex("cover_uri"));
		work.setCoverUri(coverUri);
		work.setLastModified(cursor.getString(cursor.getColumnIndex("last_modified")));
		work.setReserve(cursor.getString(cursor.getColumnIndex("reserve")));
		return work;
	}

	public static ContentValues toContentValues(Work work) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", work.getId());
		contentValues.put("account", work.getAccount());
		contentValues.put("name", work.getName());
		contentValues.put("template_id", work.getTemplateId());
		contentValues.put("pages_num", work.getPagesNum());
		contentValues.put("photos_num", work.getPhotosNum());
		contentValues.put("production_time", Long.toString(work.getProductionTime()));
		int status = FLAG_NONE;
		// Example: uploaded true and deleted false gives 0 | 1 | 0 = 1; both true gives 1 | 2 = 3,
		// which fromCursor decodes back to the same pair.
		status |= (work.getIsUploaded() ? FLAG_UPLOADED : 0) | (work.getIsDeleted() ? FLAG_DELETED : 0);
		contentValues.put("status", status);
		contentValues.put("data_file_uri", work.getDataFileUri());
		contentValues.put("cover_uri", work.getCoverUri());
		contentValues.put("last_modified", work.getLastModified());
		contentValues.put("reserve", work.getReserve());
		return contentValues;
	}

	public long insertWork(Work work) {
		// "_id" is the null-column hack; the result is the new row id, or -1 on failure.
		return dbHelper.getWritableDatabase().insert("mywork", "_id", toContentValues(work));
	}

	

	public Work findById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Work work = null;
		Cursor cur = db.query("mywork", columns,
				"_id=?", new String[] { id }, null, null, null);
		if (cur != null) {
			if (cur.getCount() > 0) {
				// Only the first row with this id is read; with no match the method returns null.
				cur.moveToNext();
				work = fromCursor(cur);
			}
			cur.close();
		}
		return work;
	}

	public int updateWork(Work work) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Replaces every column of the row with this id, including the packed status; returns the
		// number of rows changed.
		return db.update("mywork", toContentValues(work),
				"_id=?", new String[] { work.getId() });
	}

	public int deleteById(String id) {
		// Removes the row itself, unlike the deleted flag, which keeps the row and only hides it
		// from findActiveByAccount; returns the number of rows removed.
		return dbHelper.getWritableDatabase().delete("mywork",
				"_id=?", new String[] { id });
	}

	@SuppressWarnings("rawtypes")
	public List findActiveByAccount(String account) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Work> works = new ArrayList<Work>();
		Cursor cur = db.query("mywork", columns,
				"account=?", new String[] { account }, null, null, null);
		if (cur != null) {
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					Work work = fromCursor(cur);
					// Rows flagged as deleted stay in the table and are filtered out here, after
					// being read.
					if (!work.getIsDeleted()) {
						works.add(work);
					}
				}
			}
			cur.close();
		}
		return works;
	}

	@SuppressWarnings("rawtypes")
	public List findByAccountModifiedAfter(String account, long timeInMillis) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Work> works = new ArrayList<Work>();
		Cursor cur = db.query(
				"mywork",
				columns,
				"account=? AND last_modified>?",
				new String[] { account, String.valueOf(timeInMillis) }, null,
				null, null);
		if (cur != null) {
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					Work work = fromCursor(cur);
					works.add(work);
				}
			}
			cur.close();
		}
		return works;
	}

	// Names other callers use for the methods above.
	public Work getWork(String id) { return findById(id); }
	public int delete(String id) { return deleteById(id); }
	@SuppressWarnings("rawtypes")
	public List getWorksSince(String account, long timeInMillis) { return findByAccountModifiedAfter(account, timeInMillis); }
}
