/*
 * Keeps dining cart items in a separate DiningTable.db file, one row per dish with an
 * autoincrement id, the dish aid, name, quantity, price, a status code and a creation time. Items
 * arrive as UserShopCarDetail through getDingingTableDataValues and leave as UserShopCar objects
 * built by getDiningCursor, which reads columns by position. Rows with status 0 count as still in
 * the cart: is_UserShopCar and delete match only those, while the update methods change status.
 * Each public method opens the writable database and closes it before returning; multi-row changes
 * run in one transaction.
 */
package com.evvitix.common.sqldata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evvitix.common.mode.UserShopCar;
import com.evvitix.common.mode.UserShopCarDetail;
import com.evvitix.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class DiningTableHelper extends SQLiteOpenHelper {
	private DiningTableHelper mDbHelper = this;
	public static String NAME = "DiningTable.db";
	private static final int VERSION = 1;
	private static final String TAG = "DiningTableHelper";
	public static final String TABLE_DINING_TABLE = "DiningTable";
	private Context context;
	
	public DiningTableHelper(Context context) {
		super(context, NAME, null, VERSION);
		// Opening the database at construction makes onCreate run on first use, so the table
		// exists before any query.
		getWritableDatabase();
	}
	
	public DiningTableHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// The name argument is not passed on, so this constructor also always opens NAME.
		super(context, NAME, factory, version);
		getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Log.i(TAG, "DiningTableHelper onCreate() 方法调用");
		// createTime defaults to the SQLite current time only when an insert leaves the column
		// out.
		String sql="CREATE TABLE "+TABLE_DINING_TABLE+"(" +
				"id integer primary key autoincrement," +
				"aid INT,"+
				"name VARCHAR(80), "+
				"number INT, "+
				"price NUMERIC( 5, 2 ), "+
				"status INT,"+
				"imgUrl VARCHAR(250), "+
				"createTime datetime default (datetime())"+
				")";
		try {
			db.beginTransaction();
			db.execSQL(sql);
			db.setTransactionSuccessful();
			Log.v(TAG, "创建数据库 "+NAME+" 成功");
		} catch (SQLException e) {
			Log.v(TAG, "创建数据库 "+NAME+" 失败");
			e.printStackTrace();
			return;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * This method is empty, so raising VERSION leaves the existing table and rows unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * 添加菜到 DiningTable 表
	 */
	public synchronized boolean insertDingingTable(UserShopCarDetail shopCarDetail) {
		boolean result = false;
		if (shopCarDetail != null) {
			SQLiteDatabase db = null;
			try {
				db = getWritableDatabase();
				long rowId = db.insert(TABLE_DINING_TABLE, null, getDingingTableDataValues(shopCarDetail));
				// insert gives -1 on failure, and only a positive row id counts as success.
				if (rowId > 0) {
					result = true;
				} else {
					result = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.close();
			}
		}
		return result;
	}
	
	/**
	 * 获取购物车中的数据
	 */
	public List<UserShopCar> getUserShopCarData(int stauts) {
		List<UserShopCar> shopCars = new ArrayList<UserShopCar>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor cs = null;
		try {
			// Only rows with the given status are returned, newest createTime first; on a query
			// error the list holds whatever rows were read before it.
			String sql = "select * from "+TABLE_DINING_TABLE+" where status = ? order by createTime desc";
			cs = db.rawQuery(sql, new String[] {String.valueOf(stauts)});
			while (cs.moveToNext()) {
				shopCars.add(getDiningCursor(cs));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cs != null) {
				cs.close();
			}
			db.close();			
		}
		for (UserShopCar userShopCar : shopCars) {
			Log.v(TAG, "数据库取出的userShopCar：" + userShopCar.toString());
		}
		return shopCars;
	}
	
	/**
	 * 判断菜是否已经在购物车中，如果已经在购物车中 返回true，
	 *              如果不在购物车中 返回false
	 */
	public boolean is_UserShopCar(int aid) {
		boolean flg = false;
		UserShopCar shopCar = null;
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = null;
		try {
			String sql = "select "+" * "+" from "+TABLE_DINING_TABLE+" where aid=? and status=0";
			c = db.rawQuery(sql, new String[] { String.valueOf(aid) });
			// Only the first row with this aid and status 0 is checked, and getDiningCursor never
			// returns null, so any such row gives true.
			if (c.moveToFirst()) {
				shopCar = getDiningCursor(c);
				if (shopCar != null) {
					flg = true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			db.close();
		}
		return flg;
	}
	
	/**
	 * 更新购物车中的数据，按 id 更新（whereClause 不使用）
	 */
	public synchronized boolean updateDiningTableData(ContentValues values, String whereClause, String[] whereArgs) {
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			db.beginTransaction();
			// whereClause is ignored and rows are always matched by id, so whereArgs must hold
			// exactly one id value.
			int rows = db.update(TABLE_DINING_TABLE, values, " id = ? ", whereArgs);
			db.setTransactionSuccessful();
			if (rows > 0) {
				result = true;
			}
		} catch (Exception ex) {
			result = false;
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}
	
	/**
	 * 更新购物车中的数据，根据aid更新status
	 */
	public synchronized boolean updateDiningTableData(int aid, int status) {
		boolean result = false;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = setValues(status);
			String whereClause = " aid = ? ";
			String[] whereArgs = { String.valueOf(aid) };
			// Matches every row with this aid whatever its current status, so one call can change
			// several rows; it returns true if at least one changed.
			int rows = db.update(TABLE_DINING_TABLE, values, whereClause, whereArgs);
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
	
	/**
	 * 更新购物车数据，根据传入的一个list集合,更新status
	 */
	public synchronized boolean updateDiningTableDataByList(List<UserShopCar> shopCars, int status) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.beginTransaction();   //开始事务
			// Each item gets the new status, a fresh createTime and its shop_number as number,
			// matched by id. The count from each update is not checked, so true comes back even
			// when no id matched.
			for (UserShopCar userShopCar : shopCars) {
				ContentValues values = setValues(status);
				values.put("createTime", DateUtil.getStringDate());
				values.put("number", userShopCar.getShop_number());
				String whereClause = " id = ? ";
				String[] whereArgs = { String.valueOf(userShopCar.getId()) };
				db.update(TABLE_DINING_TABLE, values, whereClause, whereArgs);
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Returning from catch skips setTransactionSuccessful, so endTransaction rolls back
			// every update from the loop; a null list also ends here.
			return false;
		} finally {
			db.endTransaction();
			db.close();
		}
		return true;
	}
	
	private ContentValues setValues(long status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		return values;
	}
	
	
	protected UserShopCar getDiningCursor(Cursor cs) {
		UserShopCar shopCar = new UserShopCar();
		// Indexes follow the onCreate column order: id, aid, name, number, price, status, imgUrl,
		// createTime.
		shopCar.setId(cs.getInt(0));
		shopCar.setAid(cs.getLong(1));
		shopCar.setShop_name(cs.getString(2));
		shopCar.setShop_number(cs.getInt(3));
		shopCar.setPrice(cs.getDouble(4));//价格
		shopCar.setRecId(cs.getInt(5));//状态，RecId 当作 status 用
		shopCar.setUrl_img(cs.getString(6));//图片地址
		shopCar.setTime(cs.getString(7));
		return shopCar;
	}
	
	/**
	 * 删除购物车中的菜，根据传入的list来删除
	 */
	public synchronized boolean delete(List<UserShopCar> userShopCars){
		boolean result = false;
		SQLiteDatabase db = getWritableDatabase();
		try {
			db.beginTransaction();     // 开始事务
			// A null or empty list deletes nothing and returns false, yet the empty transaction
			// still commits.
			if (userShopCars != null && userShopCars.size() != 0) {
				int deletedCount = 0;
				for (int i = 0; i < userShopCars.size(); i++) {
					String whereClause = " aid = ? and status=0";
					String[] whereArgs = { String.valueOf(userShopCars.get(i).getAid()) };
					int count = db.delete(TABLE_DINING_TABLE, whereClause, whereArgs);
					if (count > 0) {
						deletedCount++;
					}
				}
				// Returns true only if each entry deleted at least one row. With three items of
				// which two match, two aids are removed and false is returned. A repeated aid
				// finds nothing the second time, so it also gives false.
				if (deletedCount == userShopCars.size()) {
					result = true;
				}
			}
			// This runs whatever result is, so matched deletions are committed even when false is
			// returned.
			db.setTransactionSuccessful();
		} catch (Exception ex) {
			result = false;
			ex.printStackTrace();
		} finally {
			db.endTransaction();
			db.close();
		}
		return result;
	}
	
	private ContentValues getDingingTableDataValues(UserShopCarDetail shopCarDetail) {
		ContentValues cv = new ContentValues();
		cv.put("aid", shopCarDetail.getAid());
		cv.put("name", shopCarDetail.getName());
		cv.put("number", shopCarDetail.getNumber());
		cv.put("price", shopCarDetail.getSale());
		cv.put("status", shopCarDetail.getStatus());
		cv.put("imgUrl", shopCarDetail.getImgUrl());
		// createTime is always set from DateUtil here, so rows added through this method never use
		// the column default.
		cv.put("createTime", DateUtil.getStringDate());
		return cv;
	}
}
