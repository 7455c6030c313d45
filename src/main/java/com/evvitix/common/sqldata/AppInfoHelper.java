/*
 * Reads and writes rows of the appInfo table declared in DatabaseHelper, mapping each row to an
 * AppInfo and back. Writes use getAppInfoValues, which builds ContentValues keyed by column name.
 * Reads use getAppInfoCursor, which reads columns by position, so it depends on the column order
 * set in DatabaseHelper.onCreate. Every public method opens the database, runs one statement and
 * closes it before returning.
 */
package com.evvitix.common.sqldata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvitix.common.mode.AppInfo;

public class AppInfoHelper extends DatabaseHelper {
	private static final String TAG = "AppInfoHelper";

	public AppInfoHelper(Context context) {
		super(context);
		// Opening the database here makes SQLiteOpenHelper run onCreate on first use, so the
		// appInfo table exists before any other call.
		getReadableDatabase();
	}

	public synchronized boolean insertAppInfo(AppInfo info) {
		boolean result = false;
		if (info != null) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				long rowId = db.insert(TABLE_APPINFO, null,
						getAppInfoValues(info));
				// SQLite insert gives -1 on failure, and only a positive row id is reported as
				// success.
				if (rowId > 0) {
					result = true;
				} else {
					result = false;
				}

			} catch (Exception e) {
				Log.e(TAG, "insertAppInfo() 插入数据失败");
				e.printStackTrace();
			} finally {
				db.close();
			}
		} else {
			Log.e(TAG, "insertAppInfo()  info == null");
		}
		return result;
	}

	public synchronized boolean updateAppInfo(AppInfo info) {
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			// A null info throws inside this try, is caught, and the method returns false.
			ContentValues values = getAppInfoValues(info);
			String whereClause = APPINFO_APPID + "=? ";
			String[] whereArgs = { String.valueOf(info.getAppId()) };
			// appId has no unique constraint in the schema, so every row with that id is
			// overwritten.
			int rows = db.update(DatabaseHelper.TABLE_APPINFO, values,
					whereClause, whereArgs);
			if (rows > 0) {
				result = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.close();
		}
		return result;
	}

	public AppInfo getAppInfo(int appId) {

		AppInfo temp = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor cs = null;
		try {
			String sql = "select * from " + TABLE_APPINFO + " where "
					+ APPINFO_APPID + "=?";
			cs = db.rawQuery(sql, new String[] { String.valueOf(appId) });
			// All matching rows are read and the last one wins; with no match temp stays null, and
			// null is returned.
			while (cs.moveToNext()) {
				temp = getAppInfoCursor(cs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
			db.close();
		}

		if (temp != null) {
			Log.v(TAG, "getAppInfo() -->  AppInfo.toString() == "
					+ temp.toString());
		} else {
			Log.v(TAG, "getAppInfo() -->  AppInfo.toString() is null ");
		}
		return temp;

	}

	protected AppInfo getAppInfoCursor(Cursor cs) {
		// Positions 0 to 7 follow the column order from DatabaseHelper.onCreate: appId, appName,
		// versionNum, version, updateTip, updateUrl, enterUrl, homeUrl.
		AppInfo temp = new AppInfo();
		temp.setAppId(cs.getInt(0));
		temp.setAppName(cs.getString(1));
		temp.setVersionNum(cs.getInt(2));
		temp.setVersion(cs.getString(3));
		temp.setUpdateTip(cs.getString(4));
		temp.setUpdateUrl(cs.getString(5));
		temp.setEnterUrl(cs.getString(6));
		temp.setHomeUrl(cs.getString(7));
		return temp;
	}

	private ContentValues getAppInfoValues(AppInfo info) {
		ContentValues cv = new ContentValues();
		cv.put(APPINFO_APPID, info.getAppId());
		cv.put(APPINFO_APPNAME, info.getAppName());
		cv.put(APPINFO_VERSIONNUM, info.getVersionNum());
		cv.put(APPINFO_VERSION, info.getVersion());
		cv.put(APPINFO_UPDATETIP, info.getUpdateTip());
		cv.put(APPINFO_UPDATEURL, info.getUpdateUrl());
		cv.put(APPINFO_ENTERURL, info.getEnterUrl());
		cv.put(APPINFO_HOMEURL, info.getHomeUrl());
		return cv;
	}

}
