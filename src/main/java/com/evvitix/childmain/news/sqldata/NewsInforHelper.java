/*
 * Caches news categories and news items in the tables defined by its parent and reads them back as
 * model objects. Each public method opens the database through the helper and closes it in
 * finally, so no connection stays open between calls. Inserts run in a transaction. All public
 * methods except getTypes are synchronized on the helper instance. Item rows are keyed by InforID
 * plus a type number that keeps separate lists apart, and only seven item fields are stored.
 */
package com.evvitix.childmain.news.sqldata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.evvitix.childmain.news.mode.NewsInfor;
import com.evvitix.childmain.news.mode.NewsTypes;

import java.util.ArrayList;
import java.util.List;

public class NewsInforHelper extends DatabaseHelperOfNews {

	private static final String TAG = "InforHelper";

	public NewsInforHelper(Context context) {
		super(context);
		Log.v(TAG, "create");
		// Opening the writable database here makes onCreate or onUpgrade run at construction.
		getWritableDatabase();
	}
	
	/**
	 * 向types表中插入记录
	 */
	public synchronized boolean insert_type(List<NewsTypes> types) {
		// A null list returns false without opening the database, and null entries are skipped.
		// The result is true whenever the transaction commits, even if a single insert returned
		// -1, because SQLiteDatabase.insert reports failure that way instead of throwing.
		boolean isSuccess = false;
		if (types != null) {
			SQLiteDatabase db = getWritableDatabase();
			try {
				db.beginTransaction();
				NewsTypes type = null;
				int size = types.size();
				for(int m = 0; m < size; m++) {
					type = types.get(m);
					if(type != null) {
						db.insert(TABLE_TYPES, null, GetTypeContentValues(type));
					}
				}
				db.setTransactionSuccessful();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}
		return isSuccess;
	}

	private ContentValues GetTypeContentValues(NewsTypes types){
		ContentValues cv = new ContentValues();
		cv.put(TYPES_TYPEID, types.getTypeID());
		cv.put(TYPES_TYPENAME, types.getTypeName());
		return cv;
	}
	
	/**
	 * 获取types表中的缓存数据
	 */
	public List<NewsTypes> getTypes(){
		// Exceptions are swallowed, so an error returns the types read so far, possibly none.
		List<NewsTypes> types = new ArrayList<NewsTypes>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cs = null;
		try {
			cs = db.query(TABLE_TYPES, null, null, null, null, null, null);
			while(cs.moveToNext()){
				NewsTypes type = getTypesCursor(cs);
				types.add(type);
			}
		} catch (Exception e) {
			
		} finally {
			if(cs != null) {
				cs.close();
			}
			if(db != null) {
				db.close();
			}
		}
		return types;
	}
	
	private NewsTypes getTypesCursor(Cursor cs) {
		NewsTypes type = new NewsTypes();
		type.setTypeID(cs.getLong(cs.getColumnIndex(TYPES_TYPEID)));
		type.setTypeName(cs.getString(cs.getColumnIndex(TYPES_TYPENAME)));
		return type;
	}

	/**
	 * 向infor表中插入一条记录
	 * @param infor
	 * @return
	 */
	public synchronized boolean insertInfor(NewsInfor infor) {
		// Replaces the row with the same InforID and type, with the delete and the insert in one
		// transaction. The transaction commits even when insert returns -1; the old row is then
		// gone and false is returned.
		boolean isSuccess = false;
		if (infor != null) {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				StringBuilder sql = new StringBuilder("delete from ");
				sql.append(TABLE_INFOR);
				sql.append(" where ").append(INFOR_INFORID).append("=? and ").append(INFOR_TYPE).append("=?");
				
				db.execSQL(sql.toString(), new String[]{String.valueOf(infor.getInforID()),String.valueOf(infor.getType())});
				if(db.insert(TABLE_INFOR, null, getNewsInforValues(infor)) > 0) {
					isSuccess = true;
				}else {
					isSuccess = false;
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}else {
			Log.v(TAG, "Cannot insert infor, because of null value!");
		}
		return isSuccess;
	}


	/**
	 * 向infor表中插入多条记录，InforID唯一
	 * @param infors
	 * @return
	 */
	public synchronized boolean insertInfor(List<NewsInfor> infors) {
		boolean isSuccess = false;
		// A null or empty list returns false. Otherwise true means the transaction committed, not
		// that every insert produced a row.
		if (infors != null && infors.size() > 0) {
			SQLiteDatabase db = getWritableDatabase();
			db.beginTransaction();
			try {
				StringBuilder sql = new StringBuilder("delete from ");
				sql.append(TABLE_INFOR);
				// This delete matches InforID alone, so an item cached under another type leaves
				// that list too. If InforID 5 is stored with types 1 and 2 and is inserted again
				// with type 3, only the type-3 row remains.
				sql.append(" where ").append(INFOR_INFORID).append("=?");
				
				int size = infors.size();
				NewsInfor infor = null;
				for(int m = 0; m < size; m++) {
					infor = infors.get(m);
					if(infor != null) {
						db.execSQL(sql.toString(), new String[]{String.valueOf(infor.getInforID())});
						db.insert(TABLE_INFOR, null, getNewsInforValues(infor));
					}
				}
				
				db.setTransactionSuccessful();
				isSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				db.close();
			}
		}else {
			Log.v(TAG, "Cannot insert infor, because of null value!");
		}
		return isSuccess;
	}
	
	/**
	 * 按type查询infor表中的第一条记录，shopId未使用
	 * @param shopId
	 * @param identify
	 * @return
	 */
	public synchronized NewsInfor getInfor(long shopId, int identify) {
		NewsInfor infor = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cs = null;
		try {
			cs = db.rawQuery("select * from " + TABLE_INFOR + " where "+INFOR_TYPE+"=?", new String[]{String.valueOf(identify)});
			// Only the first row the query yields is used, and with no ORDER BY its order is up to
			// SQLite. No match or any exception gives null.
			if (cs.moveToNext()) {
				infor = getNewsInforByCursor(cs);
			}
		} catch (Exception e) {
			infor = null;
		} finally {
			if(cs != null) {
				cs.close();
			}
			if(db != null) {
				db.close();
			}
		}
		return infor;
	}

	/**
	 * 按type查询infor表
	 * @param identify
	 * @return
	 */
	public synchronized List<NewsInfor> getInfors(int identify) {
		// Errors are swallowed, so a failure partway through returns the items read so far.
		List<NewsInfor> infors = new ArrayList<NewsInfor>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cs = null;
		try {
			cs = db.rawQuery("select * from "+ TABLE_INFOR + " where "+INFOR_TYPE+"=?", new String[]{String.valueOf(identify)});
			while (cs.moveToNext()) {
				infors.add(getNewsInforByCursor(cs));
			}
		} catch (Exception e) {
			
		} finally {
			if(cs != null) {
				cs.close();
			}
			if(db != null) {
				db.close();
			}
		}
		return infors;
	}
	
	
	
	
	
	/**
	 * 清空infor表和types表中所缓存的数据
	 * @return
	 */
	public synchronized boolean deleteAll() {
		// The two deletes share no transaction, so types can be cleared even if the infor delete
		// fails. The result reflects only infor: true when at least one item row was removed, and
		// false when that table was already empty.
		SQLiteDatabase db = getReadableDatabase();
		try {
			db.delete(TABLE_TYPES, null, null);
			int num = db.delete(TABLE_INFOR, null, null);
			
			if(num > 0) {
				return true;
			}else {
				return false;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			db.close();
		}
	}
	
	private NewsInfor getNewsInforByCursor(Cursor cs) {
		NewsInfor model = new NewsInfor();
		// Only the seven stored columns are copied back; other model fields, such as the reply
		// count, are not set here.
		model.setInforID(cs.getInt(cs.getColumnIndex(INFOR_INFORID)));
		model.setTitle(cs.getString(cs.getColumnIndex(INFOR_TITLE)));
		model.setDescription(cs.getString(cs.getColumnIndex(INFOR_DESCRIPTION)));
		model.setImgUrl(cs.getString(cs.getColumnIndex(INFOR_SMALLLOGO)));
		model.setCreateTime(cs.getString(cs.getColumnIndex(INFOR_CREATETIME)));
		model.setClicks(cs.getLong(cs.getColumnIndex(INFOR_CLICKS)));
		model.setType(cs.getInt(cs.getColumnIndex(INFOR_TYPE)));
		return model;
	}
	

	private ContentValues getNewsInforValues(NewsInfor model) {
		ContentValues cv = new ContentValues();
		cv.put(INFOR_INFORID, model.getInforID());
		cv.put(INFOR_TITLE, model.getTitle());
		cv.put(INFOR_DESCRIPTION, model.getDescription());
		// The list image is the item's small logo, as the news services read it.
		cv.put(INFOR_SMALLLOGO, model.getImgUrl());
		cv.put(INFOR_CREATETIME, model.getCreateTime());
		cv.put(INFOR_CLICKS, model.getClicks());
		// type and InforID together form the primary key, so items with the same ID but different
		// type values are kept as separate rows.
		cv.put(INFOR_TYPE, model.getType());
		return cv;
	}
	
	
	
}
