/*
 * Stores and reads the tags of each account through the shared DbHelper, with one lazily made
 * instance. insertTag looks the text up with getTagByText before writing, so an account keeps each
 * text once. Every lookup shares the query helper, which reads the columns by their position in
 * the columns array.
 */
package com.bridarex.babygue.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bridarex.babygue.db.DbHelper;
import com.bridarex.babygue.db.pojo.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags table (DbHelper): _id, account, text, type (1 built-in, 2 user), reserve.
 */
public class TagDao {
	private static TagDao instance = null;
	/**
	 * query reads by these indexes: 0 is _id, 1 account, 2 text, 3 type, 4 reserve.
	 */
	private String[] columns = { "_id", "account", "text", "type", "reserve" };
	private DbHelper dbHelper = null;

	private TagDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	public static TagDao getInstance(Context context) {
		if (instance == null) {
			instance = new TagDao(context);
		}
		return instance;
	}

	/**
	 * A tag text is stored once per account: inserting a text the account already has returns -1.
	 */
	public long insertTag(Tag tag) {
		if (getTagByText(tag.getAccount(), tag.getText()) != null) {
			// This is the same -1 that SQLite's insert gives on failure, so callers can't tell a
			// duplicate from an error by the result alone.
			return -1;
		}
		ContentValues values = new ContentValues();
		values.put("_id", tag.getId());
		values.put("account", tag.getAccount());
		values.put("text", tag.getText());
		values.put("type", tag.getType());
		values.put("reserve", tag.getReserve());
		return dbHelper.getWritableDatabase().insert("tags", null, values);
	}

	public Tag getTagByText(String account, String text) {
		List<Tag> tags = query("account=? AND text=?", account, text);
		// No ORDER BY is given, so if several rows match, which one comes first is not fixed.
		return tags.isEmpty() ? null : tags.get(0);
	}

	public Tag getTag(String account, String tagId) {
		// The id is matched together with the account, so an id that belongs to another account
		// gives null.
		List<Tag> tags = query("account=? AND _id=?", account, tagId);
		return tags.isEmpty() ? null : tags.get(0);
	}

	public List<Tag> getTags(String account) {
		return query("account=?", account);
	}

	private List<Tag> query(String where, String... args) {
		List<Tag> tags = new ArrayList<Tag>();
		Cursor cur = dbHelper.getReadableDatabase().query("tags", columns, where, args, null, null, null);
		while (cur.moveToNext()) {
			Tag tag = new Tag();
			tag.setId(cur.getString(0));
			tag.setAccount(cur.getString(1));
			tag.setText(cur.getString(2));
			tag.setType(cur.getInt(3));
			// reserve is read as text and is null when the column holds no value.
			tag.setReserve(cur.getString(4));
			tags.add(tag);
		}
		cur.close();
		return tags;
	}
}
