/*
 * Owns the SQLite file babygue.db at schema version 1 and hands out one shared helper and cached
 * database handles to the DAOs. onCreate builds seven tables, each keyed by a text _id primary
 * key. onUpgrade drops whichever of those tables exist and then calls onCreate, so a version
 * change clears every stored row. The handle getters reopen only when the cached handle is missing
 * or closed, so callers reuse the same connection.
 */
package com.bridarex.babygue.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper extends SQLiteOpenHelper {
	/**
	 * Shared by every DAO through getInstance and built from the first context passed in.
	 */
	private static DbHelper instance = null;           

	// 数据库文件名称和版本号
	private static final String DATABASE_NAME = "babygue.db";
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade on existing installs, which here drops and
	 * recreates every table.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Static, so these cached handles are held across calls and shared by any DbHelper instance.
	 */
	private static SQLiteDatabase writableDatabase = null;
	private static SQLiteDatabase readableDatabase = null;
	
	/*
	 * SQLite	Java	Notes
	 * TEXT		String	可以用于很长文本
	 * INTEGER	long	可以存Boolean值，0代表false，1代表true
	 * REAL		double	对应Java的double和float两种类型
	 * BLOB		byte[]
	 * NULL		null	
	 */
	
	public DbHelper(Context context) {
		// Passes a null cursor factory, which gives the default cursor.
		this(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public static DbHelper getInstance(Context context) {
		// The first caller's context is kept; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new DbHelper(context);
		}
		
		return instance;
	}
	
	/**
	 * 根据表名判断表是否存在
	 * 
	 * @param tabName
	 *            表名
	 * @return
	 */
	private boolean tableExists(SQLiteDatabase db, String tabName) {
		boolean result = false;

		// A null or empty name returns false without touching the database.
		if (tabName == null || tabName.length() == 0)
			return result;

		try {
			// Counts sqlite_master rows of type table whose name equals the trimmed argument. For
			// example, "notes " is looked up as notes, and a count of 1 gives true.
			String sql = "select count(1) as c from sqlite_master where type=\'table\' and name=\'"
					+ tabName.trim() + "\'";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();

		} catch (Exception e) {

			// Query errors are logged and the method reports false.
			Log.e("DBHelper", e.getMessage());
		}

		return result;
	}
	
	public SQLiteDatabase getReadableDatabase() {
		// Calls SQLiteOpenHelper only when no handle is cached or the cached one has been closed;
		// otherwise it returns the same object as before.
		if(readableDatabase == null || !readableDatabase.isOpen()) {
			readableDatabase = super.getReadableDatabase();
		}
		return readableDatabase;
	}
	
	public SQLiteDatabase getWritableDatabase() {
		if(writableDatabase == null || !writableDatabase.isOpen()) {
			writableDatabase = super.getWritableDatabase();
		}
		return writableDatabase;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("DBHelper", "onCreate");
		
		// "if not exists" lets this run against a database that still has some of the tables,
		// which is what onUpgrade relies on after its drops.
		db.execSQL("create table if not exists babyinfo(_id text primary key, account text, password text, account_name text, account_type text, pregday text, duedate text, baby_name text, dad_name text, mom_name text, baby_birthday text, baby_sex text, baby_height text, baby_weight text, description text, portrait text, background text, phone_number text, relationship text, location text, last_modified text, reserve text);");
		// status holds the bit flags that NoteDao packs and unpacks. time is an integer column,
		// while last_modified is text.
		db.execSQL("create table if not exists notes(_id text primary key, account text, type text, time integer, image_origin text, image_detail text, image_thumbnail text, image_ori_width integer, image_ori_height integer, record text, video text, event text, comment integer, idea text, mood text, height text, weight text, latitude real, longitude real, location text, status integer, last_modified text, reserve text);");
		db.execSQL("create table if not exists comments(_id text primary key, nid text, account text, type integer, time integer, replyto text, comment text, emotion integer, location text, last_modified text, reserve text);");
		db.execSQL("create table if not exists tags(_id text primary key, account text, text text, type integer, reserve text);");
		db.execSQL("create table if not exists notetag(_id text primary key, account text, note_id text, tag_id text);");
		db.execSQL("create table if not exists template(_id text primary key, name text, page_num integer, photo_num integer, cover_thumb_uri text, param_file_uri text, intro_file_uris text, material text, time text, type integer, applicability text, reserve text);");
		db.execSQL("create table if not exists mywork(_id text primary key, account text, name text, template_id text, production_time text, status integer, pages_num integer, photos_num integer, data_file_uri text, cover_uri text, last_modified text, reserve text);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("DBHelper", "onUpgrade");
		
		// Each table is checked before it is dropped, so a missing table is skipped instead of
		// making drop table fail.
		if(tableExists(db, "babyinfo")) {
			Log.d("DBHelper", "drop table babyinfo");
			db.execSQL("drop table babyinfo");
		}
		
		if(tableExists(db, "notes")) {
			Log.d("DBHelper", "drop table notes");
			db.execSQL("drop table notes");
		}
		
		if(tableExists(db, "comments")) {
			Log.d("DBHelper", "drop table comments");
			db.execSQL("drop table comments");
		}
		
		if(tableExists(db, "tags")) {
			Log.d("DBHelper", "drop table tags");
			db.execSQL("drop table tags");
		}
		
		if(tableExists(db, "notetag")) {
			Log.d("DBHelper", "drop table notetag");
			db.execSQL("drop table notetag");
		}
		
		if(tableExists(db, "template")) {
			Log.d("DBHelper", "drop table template");
			db.execSQL("drop table template");
		}
		
		if(tableExists(db, "mywork")) {
			Log.d("DBHelper", "drop table mywork");
			db.execSQL("drop table mywork");
		}
		
		// Rebuilds the schema after the drops; rows from the old version are not carried over.
		onCreate(db);
	}
}
