/*
 * Stores user and baby profile records in the SQLite "babyinfo" table, looked up by account.
 * toContentValues and fromCursor convert between User and the twenty-two columns listed in the
 * columns array, with baby_birthday kept as the decimal text of a long and parsed back on read.
 * insertUser, updateUser, findByAccount and findAll all work through one DbHelper held by the
 * lazily created shared instance, and updateUser selects its rows by account rather than by _id.
 * The alias methods at the end forward to findByAccount and findAll.
 */
package com.bridarex.babygue.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.babygue.db.DbHelper;
import com.bridarex.babygue.db.pojo.User;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
	private static UserDao instance = null;
	private DbHelper dbHelper = null;
	/**
	 * Projection for both queries; every name read in fromCursor must appear here, because
	 * getColumnIndex gives -1 for a column that is absent.
	 */
	String[] columns = { "_id", "account", "password",
			"account_name", "account_type", "pregday",
			"duedate", "baby_name", "dad_name",
			"mom_name", "baby_birthday", "baby_sex",
			"baby_height", "baby_weight", "description",
			"portrait", "background", "phone_number",
			"relationship", "location", "last_modified",
			"reserve" };
	
	/**
	 * Lazy singleton with no synchronization; the first caller's context is handed to
	 * DbHelper.
	 */
	public static UserDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserDao(context);
		}
		return instance;
	}

	private UserDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	public static ContentValues toContentValues(User user) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", user.getId());
		contentValues.put("account", user.getAccount());
		contentValues.put("password", user.getPassword());
		contentValues.put("account_name", user.getAccount_name());
		contentValues.put("account_type", user.getAccount_type());
		contentValues.put("pregday", user.getPregday());
		contentValues.put("duedate", user.getDuedate());
		contentValues.put("baby_name", user.getBaby_name());
		contentValues.put("dad_name", user.getDad_name());
		contentValues.put("mom_name", user.getMom_name());
		// Written as text, e.g. 1500000000000 becomes "1500000000000"; fromCursor turns it back
		// with Long.parseLong.
		contentValues.put("baby_birthday", Long.toString(user.getBaby_birthday()));
		contentValues.put("baby_sex", user.getBaby_sex());
		contentValues.put("baby_height", user.getBaby_height());
		contentValues.put("baby_weight", user.getBaby_weight());
		contentValues.put("description", user.getDescription());
		contentValues.put("background", user.getBackground());
		contentValues.put("portrait", user.getPortrait());
		contentValues.put("phone_number", user.getPhoneNumber());
		contentValues.put("relationship", user.getRelationship());
		contentValues.put("location", user.getLocation());
		contentValues.put("last_modified", user.getLastModified());
		contentValues.put("reserve", user.getReserve());
		return contentValues;
	}

	public long insertUser(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// "account" is the null-column hack for an empty ContentValues; the result is the new row
		// id, or -1 if the insert failed.
		return db.insert("babyinfo", "account", toContentValues(user));
	}

	public User findByAccount(String account) {
		User user = null;
		Cursor cur = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The account is bound through the placeholder rather than concatenated into the SQL.
		cur = db.query("babyinfo", columns, "account=?",
				new String[] { account }, null, null, null);
		if (cur != null && cur.getCount() > 0) {
			// Only the first row with this account is used; with no match user stays null and null
			// is returned.
			cur.moveToNext();
			user = fromCursor(cur);
		}
		cur.close();
		return user;
	}

	public static User fromCursor(Cursor cur) {
		User user = new User();
		user.setId(cur.getString(cur.getColumnIndex("_id")));
		user.setAccount(cur.getString(cur.getColumnIndex("account")));
		user.setPassword(cur.getString(cur.getColumnIndex("password")));
		user.setAccount_name(cur.getString(cur.getColumnIndex("account_name")));
		user.setAccount_type(cur.getString(cur.getColumnIndex("account_type")));
		user.setPregday(cur.getString(cur.getColumnIndex("pregday")));
		user.setDuedate(cur.getString(cur.getColumnIndex("duedate")));
		user.setBaby_name(cur.getString(cur.getColumnIndex("baby_name")));
		user.setDad_name(cur.getString(cur.getColumnIndex("dad_name")));
		user.setMom_name(cur.getString(cur.getColumnIndex("mom_name")));
		// Long.parseLong throws NumberFormatException when the stored text is null or not a whole
		// number, so such a row cannot be loaded.
		user.setBaby_birthday(Long.parseLong(cur.getString(cur.getColumnIndex("baby_birthday"))));
		user.setBaby_sex(cur.getString(cur.getColumnIndex("baby_sex")));
		user.setBaby_height(cur.getString(cur.getColumnIndex("baby_height")));
		user.setBaby_weight(cur.getString(cur.getColumnIndex("baby_weight")));
		user.setDescription(cur.getString(cur.getColumnIndex("description")));
		user.setPortrait(cur.getString(cur.getColumnIndex("portrait")));
		user.setBackground(cur.getString(cur.getColumnIndex("background")));
		user.setPhoneNumber(cur.getString(cur.getColumnIndex("phone_number")));
		user.setRelationship(cur.getString(cur.getColumnIndex("relationship")));
		user.setLocation(cur.getString(cur.getColumnIndex("location")));
		user.setLastModified(cur.getString(cur.getColumnIndex("last_modified")));
		user.setReserve(cur.getString(cur.getColumnIndex("reserve")));
		return user;
	}

	@SuppressWarnings("rawtypes")
	public List findAll() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List userList = null;
		Cursor cur = db.query("babyinfo", columns, null, null, null, null, null);
		// When the table has no rows the list is never created and findAll returns null rather
		// than an empty list; callers must check for null.
		if (cur != null && cur.getCount() > 0) {
			// Sized to the row count, since every row is added.
			userList = new ArrayList<User>(cur.getCount());
			while (cur.moveToNext()) {
				User user = fromCursor(cur);
				userList.add(user);
			}
		}
		cur.close();
		return userList;
	}

	public int updateUser(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Every column, _id included, is overwritten from user on the rows whose account matches;
		// the return value is the number of rows changed, 0 when no row has that account.
		return db.update("babyinfo", toContentValues(user), "account=?",
				new String[] { user.getAccount() });
	}

	// Names other callers use for the methods above (findById is called with an account).
	public User getUserByAccount(String account) { return findByAccount(account); }
	public User findUserByAccount(String account) { return findByAccount(account); }
	public User findById(String account) { return findByAccount(account); }
	@SuppressWarnings("rawtypes")
	public List getAllUsers() { return findAll(); }
}
