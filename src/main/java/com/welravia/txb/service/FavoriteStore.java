/*
 * Stores favorite places in a 'favorite' table of a per-user SQLite database: id, address,
 * coordinates and the place's JSON, returned as RoadPoint objects built from that JSON. Every
 * operation makes at most two attempts. When one throws, the table is dropped and created again,
 * which empties it, and the operation runs once more. Rows are matched by id when one is given,
 * otherwise by address and approximate coordinates.
 */
package com.welravia.txb.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.model.RoadPoint;
import com.welravia.txb.util.LogUtil;

import java.util.ArrayList;

public class FavoriteStore {

	private static SQLiteDatabase database = null;

	public static long insertFavorite(String id, String address, double lat, double lng, String jsonStr) {
		// -2 means no attempt completed; -1 is what SQLiteDatabase.insert returns when the row is
		// rejected.
		long result = -2;
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("address", address);
		values.put("lat", lat);
		values.put("lng", lng);
		values.put("jsonStr", jsonStr);
		int tryCount = 0;
		while (tryCount < 2) {
			try {
				result = getDatabase().insert("favorite", null, values);
				if (result == -1) {
					LogUtil.log("insert failed jsonStr:" + jsonStr);
				}
				break;
			} catch (Exception e) {
				recreateTable();
				tryCount++;
			}
		}

		return result;
	}

	public static SQLiteDatabase getDatabase() {
		// Each user has a database of his own: another login opens the new user's one.
		if (database == null || !database.getPath().equals(TxbApplication.getInstance().getDatabasePath(LoginPrefs.getUserId()).getPath())) {
			database = TxbApplication.getInstance()
					.openOrCreateDatabase(LoginPrefs.getUserId(), Context.MODE_PRIVATE, null);
		}
		return database;
	}

	public static RoadPoint findFavorite(String id, String address, double lat, double lng) {
		RoadPoint result = null;
		String whereClause = buildWhereClause(id, address, lat, lng);
		int tryCount = 0;
		while (tryCount < 2) {
			Cursor cursor = null;
			try {
				cursor = getDatabase().query("favorite",
						new String[] { "jsonStr" }, whereClause, null, null,
						null, null);
				// Only the first matching row is used. A null result means no row matched or both
				// attempts failed.
				if (cursor.moveToFirst()) {
					result = new RoadPoint(cursor.getString(0));
				}
				break;
			} catch (Exception e) {
				LogUtil.log(e.getMessage());
				recreateTable();
				tryCount++;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}

	public static long deleteFavorite(String id, String address, double lat, double lng) {
		long result = -2;
		String whereClause = buildWhereClause(id, address, lat, lng);
		int tryCount = 0;
		while (tryCount < 2) {
			try {
				result = getDatabase().delete("favorite", whereClause, null);
				// Deleting 0 rows is only logged and is returned as is.
				if (result == 0) {
					LogUtil.log("delete not found address:" + address);
				}
				break;
			} catch (Exception e) {
				LogUtil.log(e.getMessage());
				recreateTable();
				tryCount++;
			}
		}
		return result;
	}

	public static long updateFavorite(String id, String address, double lat, double lng, String jsonStr) {
		long result = -2;
		String whereClause = buildWhereClause(id, address, lat, lng);
		// id is not among the values, so an update never changes the stored id.
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("lat", lat);
		values.put("lng", lng);
		values.put("jsonStr", jsonStr);
		int tryCount = 0;
		while (tryCount < 2) {
			try {
				result = getDatabase().update("favorite", values, whereClause,
						null);
				// When no row matched, the place is inserted instead, but the 0 from update is
				// still what gets returned.
				if (result == 0) {
					LogUtil.log("update not found jsonStr:" + jsonStr);
					insertFavorite(id, address, lat, lng, jsonStr);
				}
				break;
			} catch (Exception e) {
				result = -2;
				recreateTable();
				tryCount++;
			}
		}
		return result;
	}

	/**
	 * Errors are swallowed, so dropping a table that does not exist is silent.
	 */
	public static void dropTable() {
		try {
			getDatabase().execSQL("DROP TABLE favorite");
		} catch (Exception e) {

		}
	}

	/**
	 * A non-empty id alone decides the match. Otherwise the address is used unless it is null or
	 * made only of '&' characters, and the coordinates are used only when both are positive. With
	 * nothing usable the clause is '1 = 2', so find, delete and update then match no row.
	 */
	private static String buildWhereClause(String id, String address, double lat, double lng) {
		String whereClause = "";
		if (id != null && id.length() > 0) {
			// 转义单引号，避免拼接的 SQL 出错
			whereClause="id = '" + id.replace("'", "''") + "'";
		} else {
			if(address!=null&&address.replace("&", "").length()>0){
				whereClause="(address ='"+address.replace("'", "''")+"')";
			}
			if(lat>0&&lng>0){
				if(whereClause.length()>0){
					whereClause+=" and ";
				}
				// Each coordinate must be within 0.001 of the query; for example, a stored lat
				// 31.2304 matches a query of 31.2310, a difference of 0.0006.
				whereClause+="(abs(lat -"+lat+") < 0.001 and abs(lng -"+lng+") < 0.001)";
			}
		}
		if (whereClause.length()==0){
			whereClause="1 = 2";
		}
		return whereClause;
	}

	public static void recreateTable() {
		dropTable();
		getDatabase()
				.execSQL(
						"CREATE TABLE favorite(id TEXT,address TEXT,lat REAL,lng REAL,jsonStr TEXT);");
	}

	public static long deleteAll() {
		long result = -2;
		int tryCount = 0;
		while (tryCount < 2) {
			try {
				result = getDatabase().delete("favorite", null, null);
				break;
			} catch (Exception e) {
				LogUtil.log(e.getMessage());
				recreateTable();
				tryCount++;
			}
		}
		return result;
	}

	public static ArrayList listFavorites() {
		// Null comes back only when both attempts fail; an empty table gives an empty list.
		ArrayList result = null;
		int tryCount = 0;
		while (tryCount < 2) {
			Cursor cursor = null;
			try {
				result = new ArrayList();
				cursor = getDatabase().query("favorite",
						new String[] { "jsonStr" }, null, null, null, null,
						null);
				if (cursor.moveToFirst()) {
					do {
						result.add(new RoadPoint(cursor.getString(0)));
					} while (cursor.moveToNext());
				}
				break;
			} catch (Exception e) {
				result = null;
				LogUtil.log(e.getMessage());
				recreateTable();
				tryCount++;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return result;
	}
}
