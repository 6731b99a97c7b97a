/*
 * Looks up province, city and zone names in a SQLite database that ships as an app asset and is
 * copied into the app's databases folder on first use. Each public query first calls
 * getDatabaseFile, then opens the file, runs one query, and closes the cursor and database whether
 * or not the query threw. When the copy or a query fails, the caller gets an empty collection
 * instead of an exception.
 */
package com.bridarex.babygue.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceCityZoneTools {

	private static final String DATABASE_NAME = "china_province_city_zone";
	private static final String DATABASE_FILE_NAME = DATABASE_NAME + ".db3";

	/**
	 * 获取所有的省份
	 * 
	 * @return Map<key,value> key：0 value: List
	 *         <Map<String,Integer>>：ProName及对应的ProSort, key: 1 value : List <String> : ProName的列表
	 * 
	 */
	public static Map<Integer, List> getProvinces(Context context) {
		// Keys 0 and 1 are put only after the whole cursor has been read, so after a failure the
		// map is empty and get(0) returns null.
		Map<Integer, List> provinceMap = new HashMap<Integer, List>();
		File file = getDatabaseFile(context);

		if (file == null) {
			return provinceMap;
		}

		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			// openOrCreateDatabase would create an empty database if the file were missing, but
			// getDatabaseFile has just made sure the copied file exists.
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
			cursor = database
					.rawQuery(
							"select ProSort ,ProName from T_Province ",
							null);

			List list = new ArrayList();
			List list2 = new ArrayList();
			// Column 0 is ProSort and column 1 is ProName, following the select order. Each row
			// adds a one-entry name→sort map to list and the bare name to list2, both in cursor
			// order.
			while (cursor.moveToNext()) {
				Map map = new HashMap();
				map.put(cursor.getString(1), cursor.getInt(0));
				list.add(map);
				list2.add(cursor.getString(1));
			}
			provinceMap.put(0, list);
			provinceMap.put(1, list2);
		} catch (Exception e) {
			Log.d("ProvinceCityZoneTools", "getProvince failed: " + e.getMessage());
		}

		// Closing comes after the try, so it runs both on success and after a caught exception.
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}

		return provinceMap;

	}

	public static Map<Integer, List> getCitiesByProvince(Context context,
			int provinceID) {
		Map<Integer, List> cityMap = new HashMap<Integer, List>();
		File file = getDatabaseFile(context);

		if (file == null) {
			return cityMap;
		}

		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			// provinceID is an int, so the concatenated SQL holds only digits. Rows are filtered
			// by ProID, and the result carries CitySort and CityName in the same two-list layout
			// as getProvinces.
			String queryStr = "select CitySort,CityName " + " from T_City"
					+ " where ProID= " + provinceID;
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
			cursor = database.rawQuery(queryStr, null);

			List list = new ArrayList();
			List list2 = new ArrayList();
			while (cursor.moveToNext()) {
				Map map = new HashMap();
				map.put(cursor.getString(1), cursor.getInt(0));
				list.add(map);
				list2.add(cursor.getString(1));
			}
			cityMap.put(0, list);
			cityMap.put(1, list2);
		} catch (Exception e) {
			Log.d("ProvinceCityZoneTools", "getCityByPid failed: " + e.getMessage());
		}

		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}

		return cityMap;

	}

	private static File getDatabaseFile(Context context) {
		File dbFile = null;

		if (context == null) {
			return null;
		}

		// The app's databases folder (data/data/<package>/databases on a device).
		File path = context.getDatabasePath(DATABASE_FILE_NAME).getParentFile();
		// FileOutputStream does not create parent directories, so the databases folder has to
		// exist before the copy.
		if (!path.exists() || !path.isDirectory()) {
			path.mkdirs();
		}
		dbFile = new File(path, DATABASE_FILE_NAME);

		// Once the file exists it is reused as is, so a changed asset is copied again only after
		// this file has been deleted. A missing file is filled in 1024-byte chunks until read
		// returns no more bytes.
		if (!dbFile.exists()) {

			// Open your local db as the input stream

			InputStream myInput = null;
			OutputStream myOutput = null;
			try {
				myInput = context.getAssets().open(DATABASE_NAME);

				// Open the empty db as the output stream
				myOutput = new FileOutputStream(dbFile.getPath());
				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				// Close the streams
				myInput.close();
				myOutput.close();
				dbFile = new File(path, DATABASE_FILE_NAME);
				Log.d("ProvinceCityZoneTools", "DataBase Load Successfully");
			}

			catch (IOException e) {
				Log.e("ProvinceCityZoneTools", "DataBase Load failed: " + e.getMessage());
				FileTools.closeQuietly(myInput);
				FileTools.closeQuietly(myOutput);
				// A partial copy is removed so that a later call copies again.
				dbFile.delete();
				// Returning null makes every public query return its empty result.
				dbFile = null;
			}
		}

		return dbFile;
	}

	/**
	 * 通过市Id获取县区
	 * 
	 * @return List <String> ：所有县的列表
	 */
	public static List<String> getZonesByCity(Context context, int cityId) {
		List<String> areaList = new ArrayList<String>();
		File file = getDatabaseFile(context);

		if (file == null) {
			return areaList;
		}

		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			// cityId is an int, so the query holds only digits; zone names come back in cursor
			// order.
			String queryStr = "select ZoneName from T_Zone" 
								+ " where CityID= " + cityId;
			database = SQLiteDatabase.openOrCreateDatabase(file, null);
			cursor = database.rawQuery(queryStr, null);
			while (cursor.moveToNext()) {
				areaList.add(cursor.getString(0));
			}
		} catch (Exception e) {
			Log.d("ProvinceCityZoneTools", "getAreaByPid failed: " + e.getMessage());
		}

		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}

		return areaList;

	}

}
