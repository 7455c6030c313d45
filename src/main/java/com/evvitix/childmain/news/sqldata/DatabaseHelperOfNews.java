/*
 * Owns the SQLite file that caches news locally. It defines the table and column names that
 * NewsInforHelper uses, creates a types table and an infor table on first open, and rebuilds both
 * when the version rises. Subclasses open the database through the inherited SQLiteOpenHelper
 * getters. The class also offers raw-SQL update and delete methods, a connection getter and a
 * close call. dbHelper points at the instance itself, so these methods act on this same helper.
 */
package com.evvitix.childmain.news.sqldata;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelperOfNews extends SQLiteOpenHelper {

	
	private static final String NAME = "news.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops
	 * every cached row.
	 */
	private static final int VERSION = 1;
	private static final String TAG = "DatabaseHelper";
	
	protected static final String TABLE_TYPES = "types";				//保存新闻种类资源
	protected static final String TABLE_INFOR = "infor";
	
	protected static final String TYPES_TYPEID = "typeID";
	protected static final String TYPES_TYPENAME = "typeName";
	protected static final String TYPES_PARENTID = "parentID";
	protected static final String TYPES_SORT = "sort";
	protected static final String TYPES_COUNT = "count";
	protected static final String TYPES_IMGURL = "imgUrl";
	
	protected static final String INFOR_INFORID = "InforID";
	protected static final String INFOR_PADCONTENT = "PadContent";
	protected static final String INFOR_TITLE = "Title";
	protected static final String INFOR_LOGO = "Logo";
	protected static final String INFOR_SMALLLOGO = "SmallLogo";
	protected static final String INFOR_CONTENT = "Content";
	protected static final String INFOR_I_TYPEID = "I_TypeID";
	protected static final String INFOR_CREATETIME = "CreateTime";
	protected static final String INFOR_ISTOP = "IsTop";
	protected static final String INFOR_ISUSED = "IsUsed";
	protected static final String INFOR_UPDATETIME = "UpdateTime";
	protected static final String INFOR_I_UID = "I_UID";
	protected static final String INFOR_CLICKS = "Clicks";
	protected static final String INFOR_KEYS = "Keys";
	protected static final String INFOR_DESCRIPTION = "Description";
	protected static final String INFOR_SHOPID = "ShopID";
	protected static final String INFOR_SOURCE = "Source";
	protected static final String INFOR_CHANNEL = "Channel";
	protected static final String INFOR_PLACE = "Place";
	protected static final String INFOR_SORT = "Sort";
	protected static final String INFOR_CITYID = "CityID";
	protected static final String INFOR_PAYTYPE = "PayType";
	protected static final String INFOR_BRIEF = "Brief";
	protected static final String INFOR_JSON = "Json";
	protected static final String INFOR_BEGINSHOWTIME = "BeginShowTime";
	protected static final String INFOR_ENDSHOWTIME = "EndShowTime";
	protected static final String INFOR_TYPE = "type";								//infor表中用来标identify,
	protected static final String INFOR_TYPENAME = "TypeName";
	
	private Context mContext;
	/**
	 * Set to this in both constructors and used by update, delete, getConnection and
	 * closeConnection.
	 */
	protected DatabaseHelperOfNews dbHelper = null;
	
	public DatabaseHelperOfNews(Context context) {
		super(context, NAME, null, VERSION);
		dbHelper = this;
		this.mContext = context;
	}

	/**
	 * Lets a caller choose another file name, cursor factory or version; onCreate builds the same
	 * tables either way.
	 */
	public DatabaseHelperOfNews(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		dbHelper = this;
		this.mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// types has no key or unique constraint, so inserting the same type twice stores two rows.
		db.execSQL("CREATE TABLE " + TABLE_TYPES + "(" + TYPES_TYPEID + " INT,"
				+ TYPES_TYPENAME + " NVARCHAR(20))");
		// InforID is declared real but is read back with getInt. The composite key lets one item
		// be cached once per list type, so InforID 12 can exist with type 1 and with type 2.
		db.execSQL("CREATE TABLE " + TABLE_INFOR + "(" + INFOR_INFORID + " real,"
						+ INFOR_PADCONTENT + " text"
						+ "," + INFOR_TITLE + " NVARCHAR(500)"
						+ "," + INFOR_LOGO + " NVARCHAR(300)"
						+ "," + INFOR_SMALLLOGO + " NVARCHAR(300)"
						+ "," + INFOR_CONTENT + " text"
						+ "," + INFOR_I_TYPEID + " real"
						+ "," + INFOR_CREATETIME + " NVARCHAR(50)"
						+ "," + INFOR_ISTOP + " boolean"
						+ "," + INFOR_ISUSED + " boolean"
						+ "," + INFOR_UPDATETIME + " NVARCHAR(50)"
						+ "," + INFOR_I_UID + " NVARCHAR(50)"
						+ "," + INFOR_CLICKS + " integer"
						+ "," + INFOR_KEYS + " NVARCHAR(100)"
						+ "," + INFOR_DESCRIPTION + " text"
						+ "," + INFOR_SHOPID + " real"
						+ "," + INFOR_SOURCE + " NVARCHAR(200)"
						+ "," + INFOR_CHANNEL + " integer"
						+ "," + INFOR_PLACE + " NVARCHAR(200)"
						+ "," + INFOR_SORT + " integer"
						+ "," + INFOR_CITYID + " real"
						+ "," + INFOR_PAYTYPE + " int"
						+ "," + INFOR_BRIEF + " NVARCHAR(300)"
						+ "," + INFOR_JSON + " NVARCHAR(300)"
						+ "," + INFOR_BEGINSHOWTIME + " NVARCHAR(50)"
						+ "," + INFOR_ENDSHOWTIME + " NVARCHAR(50)"
						+ "," + INFOR_TYPE + " integer"								//根据infor表中用来标identify来标示哪个表中取出的数据
						+ "," + INFOR_TYPENAME + " NVARCHAR(50)"
						+ ",primary key(InforID,type))");										//设置主健InforID,type
		Log.i(TAG, "创建表成功！！");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");
		try {
			db.beginTransaction();
			// IF EXISTS keeps the upgrade from failing when a table is already gone; infor is
			// dropped before types.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_INFOR + ";");
			Log.v(TAG, "drop Table " + TABLE_INFOR + " ok");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_TYPES + ";");
			Log.v(TAG, "drop Table " + TABLE_TYPES + " ok");
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// Recreation happens after the drop transaction has ended, and it runs whether or not the
		// drops committed.
		this.onCreate(db);
	}
	
	/**
	 * 执行更新操作
	 */
	public void update(String sql) {
		// Runs one SQL statement on the writable database. The statement is logged only after it
		// succeeds, because a failing execSQL throws first.
		dbHelper.getWritableDatabase().execSQL(sql);
		Log.v(TAG, sql);
	}
	
	/**
	 * 执行删除操作
	 */
	public void delete(String sql) {
		// Follows the same path as update; the two methods differ only in name.
		dbHelper.getWritableDatabase().execSQL(sql);
		Log.v(TAG, sql);
	}
	
	/**
	 * 获取数据库连接
	 */
	public SQLiteDatabase getConnection() {
		// The returned database belongs to this helper, and closeConnection closes it.
		return dbHelper.getWritableDatabase();
	}

	/**
	 * 关闭连接
	 */
	public void closeConnection() {
		dbHelper.close();
	}
}
