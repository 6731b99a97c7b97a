/*
 * Reads province, city and zone lists from a SQLite file in the app's databases directory, copying
 * it from the assets on first use. Each query method calls getDatabaseFile, opens the file, reads
 * the rows, then closes the cursor and the database whether or not the query threw. Failures are
 * only logged, so callers get empty results instead of exceptions. Province and city lookups
 * return a map whose key 0 holds a list of single-entry name-to-sort-number maps and whose key 1
 * holds the bare names, both in row order.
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

public class ChinaRegionDb {

	/**
	 * Returns an empty map when the database file cannot be prepared or the query throws, because
	 * both keys are put only after the loop completes.
	 */
	public static Map getProvinces(Context context) {
		Map provMap = new HashMap();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		File dbFile = getDatabaseFile(context);
		if (dbFile != null) {
			try
			{
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				cursor = database.rawQuery("select ProSort ,ProName from T_Province ", null);

				List listCity = new ArrayList();
				List listCityName = new ArrayList();
				while (cursor.moveToNext()) {
					Map cMap = new HashMap();
					cMap.put(cursor.getString(1), cursor.getInt(0));
					listCity.add(cMap);
					listCityName.add(cursor.getString(1));
				}
				provMap.put(0, listCity);
				provMap.put(1, listCityName);
			} catch (Exception e) {
				Log.d("ProvinceCityZoneTools", "getProvince failed: " + e.getMessage());
			}

			// Closing happens after the catch, so the cursor and database are released on both the
			// success and the failure path.
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}

		return provMap;
	}

	public static Map getCitiesByProvince(Context context, int prov) {
		Map cityMap = new HashMap();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		File dbFile = getDatabaseFile(context);
		if (dbFile != null) {
			try {
				// The int prov is appended straight into the where clause and matched against
				// ProID; an id with no rows gives two empty lists under keys 0 and 1.
				String sql = "select CitySort,CityName  from T_City where ProID= " + prov;
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				cursor = database.rawQuery(sql, null);

				List listCity = new ArrayList();
				List listCityName = new ArrayList();
				while (cursor.moveToNext()) {
					Map cMap = new HashMap();
					cMap.put(cursor.getString(1), cursor.getInt(0));
					listCity.add(cMap);
					listCityName.add(cursor.getString(1));
				}
				cityMap.put(0, listCity);
				cityMap.put(1, listCityName);
			} catch (Exception e) {
				Log.d("ProvinceCityZoneTools", "getCityByPid failed: " + e.getMessage());
			}

			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}

		return cityMap;
	}

	/**
	 * Returns zone names in row order, filtered by CityID; the list stays empty on no match or on
	 * any failure.
	 */
	public static List getZonesByCity(Context context, int city) {
		List zoneList = new ArrayList();
		SQLiteDatabase database = null;
		Cursor cursor = null;
		File dbFile = getDatabaseFile(context);
		if (dbFile != null) {
			try {
				String sql = "select ZoneName from T_Zone where CityID= " + city;
				database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
				cursor = database.rawQuery(sql, null);

				while (cursor.moveToNext()) {
					zoneList.add(cursor.getString(0));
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
		}


		return zoneList;
	}

	private static File getDatabaseFile(Context context) {
		File dbFile = null;
		if (context != null) {
			File dir = new File("data/data/" + context.getPackageName() + "/databases");
			// mkdir creates only the last directory level and its result is not checked; a failure
			// surfaces later when the output stream is opened.
			if (!dir.exists() || !dir.isDirectory()) {
				dir.mkdir();
			}

			dbFile = new File(dir, "china_province_city_zone.db3");
			boolean fileExists = dbFile.exists();
			// The copy runs only when the file is absent, so an existing file is reused as is on
			// later calls.
			if (!fileExists) {
				// copy the bundled database out of the assets on first use
				InputStream is = null;
				OutputStream os = null;
				try {
					is = context.getAssets().open("china_province_city_zone");
					os = new FileOutputStream(dbFile.getPath());
					byte[] buffer = new byte[1024];
					int length;
					// A read of 0 or less ends the copy; the streams are closed in the catch if a
					// write throws.
					while ((length = is.read(buffer)) > 0) {
						os.write(buffer, 0, length);
					}

					is.close();
					os.close();
					dbFile = new File(dir, "china_province_city_zone.db3");
					Log.d("ProvinceCityZoneTools", "DataBase Load Successfully");
				} catch (IOException e) {
					Log.e("ProvinceCityZoneTools", "DataBase Load failed: " + e.getMessage());
					FileTools.closeQuietly(is);
					FileTools.closeQuietly(os);
					// Deleting the partial copy makes the next call retry the copy rather than
					// open a truncated database.
					dbFile.delete();
					// A null file makes every query method skip its query and return its empty
					// result.
					dbFile = null;
				}
			}
		}

		return dbFile;
	}

}
