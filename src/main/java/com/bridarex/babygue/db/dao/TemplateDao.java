/*
 * Maps rows of the SQLite "template" table to Template objects and back, through one DbHelper held
 * by a lazily created shared instance. fromCursor reads a cursor row by column name and
 * toContentValues writes the same twelve columns, so the query methods and insertTemplate depend
 * on that pair matching the columns array. importPresetTemplates takes the bundled preset list
 * from TemplatePreset, skips presets whose uuid already has a row, builds their file paths under
 * the templates directory and inserts the rest. The short alias methods near the end forward to
 * findById and findAll.
 */
package com.bridarex.babygue.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarex.babygue.db.DbHelper;
import com.bridarex.babygue.db.pojo.Template;
import com.bridarex.babygue.util.FileTools;
import com.bridarex.babygue.util.template.TemplatePreset;
import com.bridarex.babygue.util.template.TemplatePreset.TemplateData;

import java.util.ArrayList;
import java.util.List;

/**
 * @see TemplatePreset
 */
public class TemplateDao {
	private static TemplateDao instance = null;
	private DbHelper dbHelper = null;
	/**
	 * Projection passed to every query here; fromCursor finds each field with getColumnIndex,
	 * which returns -1 for a column left out of this list, and the following read then fails.
	 */
	private String[] columns = {
			"_id", "name", "page_num",
			"photo_num", "cover_thumb_uri",
			"param_file_uri", "intro_file_uris",
			"material", "time", "type",
			"applicability", "reserve" };

	private TemplateDao(Context context) {
		dbHelper = DbHelper.getInstance(context);
	}

	/**
	 * Lazy singleton with no synchronization; the first caller's context is handed to
	 * DbHelper.
	 */
	public static TemplateDao getInstance(Context context) {
		if (instance == null) {
			instance = new TemplateDao(context);
		}
		return instance;
	}

	/**
	 * 将{@link Cursor}中的记录转化为{@link Template}，方便之后调用。
	 * 
	 * @param cursor
	 *            取自数据库的{@link Cursor}.
	 * @return 将{@link Cursor}中的数据转为{@link Template}，并返回此{@link Template}。
	 */
	public static Template fromCursor(Cursor cursor) {
		Template template = new Template();
		// The id is kept as text; for imported presets it is the preset uuid.
		template.setId(cursor.getString(cursor.getColumnIndex("_id")));
		String name = cursor.getString(cursor.getColumnIndex("name"));
		template.setName(name);
		int pageNum = cursor.getInt(cursor.getColumnIndex("page_num"));
		template.setPageNum(pageNum);
		int photoNum = cursor.getInt(cursor.getColumnIndex("photo_num"));
		template.setPhotoNum(photoNum);
		String coverUri = cursor.getString(cursor.getColumnIndex("cover_thumb_uri"));
		template.setCoverThumbUri(coverUri);
		String paraUri = cursor.getString(cursor.getColumnIndex("param_file_uri"));
		template.setParamFileUri(paraUri);
		String introUris = cursor.getString(cursor.getColumnIndex("intro_file_uris"));
		template.setIntroFileUris(introUris);
		String material = cursor.getString(cursor.getColumnIndex("material"));
		template.setMaterial(material);
		String time = cursor.getString(cursor.getColumnIndex("time"));
		template.setTime(time);
		int type = cursor.getInt(cursor.getColumnIndex("type"));
		template.setType(type);
		String applicability = cursor.getString(cursor.getColumnIndex("applicability"));
		template.setApplicability(applicability);
		String reserve = cursor.getString(cursor.getColumnIndex("reserve"));
		template.setReserve(reserve);
		return template;
	}

	/**
	 * Inverse of fromCursor: each column read there is written here under the same name, including
	 * _id, so a stored row keeps the id set on the Template.
	 */
	public static ContentValues toContentValues(Template template) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("_id", template.getId());
		contentValues.put("name", template.getName());
		contentValues.put("page_num", template.getPageNum());
		contentValues.put("photo_num", template.getPhotoNum());
		contentValues.put("cover_thumb_uri", template.getCoverThumbUri());
		contentValues.put("param_file_uri", template.getParamFileUri());
		contentValues.put("intro_file_uris", template.getIntroFileUris());
		contentValues.put("material", template.getMaterial());
		contentValues.put("time", template.getTime());
		contentValues.put("type", template.getType());
		contentValues.put("applicability", template.getApplicability());
		contentValues.put("reserve", template.getReserve());
		return contentValues;
	}

	@SuppressWarnings("rawtypes")
	public List findAll(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<Template> templates = new ArrayList<Template>();
		// No selection, so every row of the table comes back.
		Cursor cur = db.query("template", columns, null, null, null, null, null);
		if (cur != null) {
			// With no rows the returned list is empty, not null.
			if (cur.getCount() > 0) {
				while (cur.moveToNext()) {
					Template templateA = fromCursor(cur);
					templates.add(templateA);
				}
			}
			cur.close();
		}
		return templates;
	}
	
	public Template findById(String id) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Template template = null;
		// The id is bound through the "?" placeholder rather than pasted into the SQL text.
		Cursor cur = db.query("template", columns, "_id=?", new String[] { id }, null, null, null);
		if (cur != null) {
			if (cur.getCount() > 0) {
				// Only the first matching row is read; with no match the method returns null.
				cur.moveToNext();
				template = fromCursor(cur);
			}
			cur.close();
		}
		return template;
	}

	public long insertTemplate(Template template) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// "name" is the null-column hack for an empty ContentValues; insert returns the new row
		// id, or -1 on failure.
		long index = db.insert("template", "name", toContentValues(template));
		return index;
	}

	/**
	 * 将预置模板导入数据库
	 * 
	 * @return 导入模板的数量。
	 */
	public int importPresetTemplates() {
		List<TemplateData> templates = TemplatePreset.getTemplatesPresetted();
		// A null preset list is treated as having no entries, so the loop does not run and 0 is
		// returned.
		int count = 0, n = templates != null ? templates.size() : 0;
		for (int i = 0; i < n; i++) {
			TemplateData td = templates.get(i);
			// Presets whose uuid already has a row are skipped, so calling the import again adds
			// only presets missing from the table.
			if (findById(td.uuid) == null) {
				// Example: uuid "abc" gives the cover path <templatesDir>/abc_Cover and the
				// parameter file <templatesDir>/abc.json.
				String prefix = FileTools.getTemplatesDir() + "/" + td.uuid;
				String coverUri = prefix + "_Cover";
				String infoFile = prefix + ".json";
				// The preset time is stored as the decimal text of its long value, and reserve
				// starts as an empty string.
				Template templateInfo = Template.createTemplate(td.name, td.pagesNum, td.photosNum, coverUri, infoFile, td.introFigures, td.material, 
						Long.toString(td.time), td.type, td.suitable, "");
				// The id is set after creation so that _id equals the preset uuid, which is the
				// value the findById check above looks up.
				templateInfo.setId(td.uuid);
				// Only inserts that did not return -1 are counted, so the result is the number of
				// rows actually added.
				if (insertTemplate(templateInfo) != -1) {
					count++;
				}
			}
		}
		return count;
	}

	// Names other callers use for the methods above.
	public Template getTemplate(String id) { return findById(id); }
	public Template findTemplate(String id) { return findById(id); }
	public Template getTemplateById(String id) { return findById(id); }
	@SuppressWarnings("rawtypes")
	public List getAllTemplates() { return findAll(); }

	/** The templates of one style type (TemplateStyle.getType()). */
	public List<Template> getTemplatesByStyleType(int type) {
		List<Template> templates = new ArrayList<Template>();
		// The int type is bound as its decimal string through the placeholder.
		Cursor cur = dbHelper.getReadableDatabase().query("template", columns, "type=?", new String[] { String.valueOf(type) }, null, null, null);
		// moveToNext returns false at once on an empty cursor, which leaves the list empty.
		while (cur.moveToNext()) {
			templates.add(fromCursor(cur));
		}
		cur.close();
		return templates;
	}
}
