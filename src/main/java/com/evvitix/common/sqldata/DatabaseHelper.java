/*
 * Owns the base.db SQLite file at schema version 1 and defines the appInfo table and column names
 * that subclasses such as AppInfoHelper use in their queries. SQLiteOpenHelper calls onCreate when
 * the file is first opened and onUpgrade when VERSION rises. Upgrade drops the table and rebuilds
 * it, so stored rows are lost. The remaining methods run raw SQL or hand out the writable database
 * through the self reference dbHelper.
 */
package com.evvitix.common.sqldata;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper{
	public static String NAME = "base.db";
	private static final int VERSION = 1;
	private static final String TAG = "DatabaseHelper";
	/**
	 * Both constructors set this to the helper itself, so getConnection and closeConnection act on
	 * this same instance.
	 */
	protected DatabaseHelper dbHelper = null;
	private Context mContext;
	/* appInfo */
	protected static final String TABLE_APPINFO = "appInfo";
	protected static final String APPINFO_APPID = "appId";
	protected static final String APPINFO_APPNAME = "appName";
	protected static final String APPINFO_VERSIONNUM = "versionNum";
	protected static final String APPINFO_VERSION = "version";
	protected static final String APPINFO_UPDATETIP = "updateTip";
	protected static final String APPINFO_UPDATEURL = "updateUrl";
	protected static final String APPINFO_ENTERURL = "enterUrl";
	protected static final String APPINFO_HOMEURL = "homeUrl";
	public DatabaseHelper(Context context) {
		super(context, NAME, null, VERSION);
		dbHelper = this;
		this.mContext = context;
	}
	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		dbHelper = this;
		this.mContext = context;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "DatabaseHelper     onCreate() 方法调用");
		// The table has no primary key or unique column, so several rows may share one appId.
		String sql=""+
				"CREATE TABLE "+TABLE_APPINFO+"("+
				APPINFO_APPID+" INT,"+
				APPINFO_APPNAME+" VARCHAR(80), "+
				APPINFO_VERSIONNUM+" INT, "+
				APPINFO_VERSION+" VARCHAR(80), "+
				APPINFO_UPDATETIP+" VARCHAR(80),"+
				APPINFO_UPDATEURL+" VARCHAR(250), "+
				APPINFO_ENTERURL+" VARCHAR(250),"+
				APPINFO_HOMEURL+" VARCHAR(250)"+
				")";
		try {
			db.beginTransaction();
			db.execSQL(sql);
			db.setTransactionSuccessful();
			Log.i(TAG, "创建 "+TABLE_APPINFO+" 成功");

		} catch (SQLException e) {
			e.printStackTrace();
			// On failure setTransactionSuccessful is never reached, so endTransaction in finally
			// rolls back and no table is created.
			return;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.beginTransaction();
			db.execSQL("DROP TABLE IF EXISTS "+TABLE_APPINFO+";");
			Log.v(TAG, "drop Table "+TABLE_APPINFO+" ok");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// Runs after the drop transaction has ended and creates the table again in its own
		// transaction.
		this.onCreate(db);
	}
	/**
	 * Runs any SQL text it is given, not only updates; delete does the same, and neither reports
	 * how many rows changed.
	 */
	public void update(String sql) {
		this.getWritableDatabase().execSQL(sql);
		Log.v(TAG, sql);
	}
	public void delete(String sql) {
		this.getWritableDatabase().execSQL(sql);
		Log.v(TAG, sql);
	}
	public SQLiteDatabase getConnection() {
		return dbHelper.getWritableDatabase();
	}

	public void closeConnection() {
		dbHelper.close();
	}
}
