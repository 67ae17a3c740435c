/*
 * Stores and queries string records in the TB_NAME_HIS table of a database from SqliteHelper,
 * identifying each row by its key and type concatenated. addItem first tries update, which checks
 * for a match through getData, and inserts only when nothing was updated. Reads go through
 * getDataCursor, which picks one of four queries by whether a key is given and whether descending
 * order is wanted. The rows of the returned DataContainerCursor are copied into standalone IData
 * objects before the cursor is closed.
 */
package com.android.core.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.ArrayList;
import java.util.List;

public class DataDao implements IDataDao {
	
	private SqliteHelper sqlLite ;
	
	public DataDao(){
		sqlLite = SqliteHelper.getInstance();
	}
	/**
	 * Uses the database named path followed by common_temp instead of the shared default one.
	 */
	public DataDao(String path){
		sqlLite = SqliteHelper.getInstance(path) ;
		
	}
	
	/**
	 * Returns false without writing when getData finds no match; otherwise it rewrites the content
	 * of the row whose id is key plus type, so key "user" and type "1" target id "user1".
	 */
	private boolean update(IData data){
		List<IData> list = getData(data) ;
		if(list.size()<=0){
			return false ;
		}
		String id = data.getKey()+data.getType();
		ContentValues values = new ContentValues();
		values.put("content", data.getString());
		int affected = sqlLite.getWritableDatabase().update(SqliteHelper.TB_NAME_HIS, values, "id=?", new String[]{
				id
		});
		return affected>0;
	}
	
	@Override
	public boolean addItem(IData data) {
		if(update(data)){
			// 不添加历史记录
			return true ;
		}else{
			ContentValues values = new ContentValues();
			values.put("id", data.getKey()+data.getType());
			values.put("key", data.getKey());
			values.put("type",data.getType());
			values.put("content",data.getString());
			sqlLite.getWritableDatabase().insert(SqliteHelper.TB_NAME_HIS, null, values) ;
			return true ;
		}
	}

	/**
	 * dataSize binds to the LIMIT offset and pageSize to the row count, so 20 and 10 return rows
	 * 21 to 30; a null or empty key filters by type alone.
	 */
	private DataContainerCursor getDataCursor(IData data,Integer dataSize,Integer pageSize, boolean isDesc ){
		String sql = DataContainerCursor.LIST_TYPE ;
		if(isDesc){
			sql = DataContainerCursor.LIST_TYPE_DESC ;
		}
		String sql2 = DataContainerCursor.LIST_KEY_TYPE ;
		if(isDesc){
			sql2 = DataContainerCursor.LIST_KEY_TYPE_DESC ;
		}
		if(data.getKey()!=null && data.getKey().length()>0){
			return (DataContainerCursor) sqlLite.getReadableDatabase().rawQueryWithFactory(new DataContainerCursor.Factory(), sql2, new String[]{
					data.getKey(),
					data.getType(),
					dataSize.toString(),
					pageSize.toString()
			}, null);
		}else{
			return (DataContainerCursor) sqlLite.getReadableDatabase().rawQueryWithFactory(new DataContainerCursor.Factory(), sql, new String[]{
					data.getType(),
					dataSize.toString(),
					pageSize.toString()
			}, null);
		}
	}
	
	@Override
	public List<IData> getData(IData data) {
		// Reads at most the first 1000 matches, using the queries without ORDER BY.
		return getDataWithSizeOrder(0, 1000, data, false) ;
	}

	@Override
	public boolean removeItem(IData data) {
		// A null or empty key deletes every row of the type; the method returns true in all cases.
		if(data.getKey()!=null && !data.getKey().equals("")){
			sqlLite.getWritableDatabase().delete(SqliteHelper.TB_NAME_HIS, "key=? and type=?", new String[]{
					data.getKey(),data.getType()
			});
		}else{
			sqlLite.getWritableDatabase().delete(SqliteHelper.TB_NAME_HIS, "type=?", new String[]{
					data.getType()
			});
		}
		return true ;
	}

	public List<IData> getDataWithSizeOrder(int dataSize, int pageSize, IData data, boolean isDesc) {
		DataContainerCursor cursor = getDataCursor(data,dataSize,pageSize,isDesc) ;
		List<IData> list = new ArrayList<IData>() ;
		// The values go into final locals because the cursor is closed before the list is
		// returned, so the anonymous IData objects must not read from it.
		while(cursor.moveToNext()){
			final String type = cursor.getType() ;
			final String content = cursor.getString() ;
			final String key = cursor.getKey() ;
			list.add(new IData() {
				@Override
				public String getType() {
					return type;
				}
				@Override
				public String getString() {
					return content;
				}
				@Override
				public String getKey() {
					return key;
				}
			});
		}
		cursor.deactivate();
		cursor.close();
		return list ;
	}

	/**
	 * A cursor that is itself an IData: each getter reads the named column of the current row, so
	 * its values change as the cursor moves.
	 */
	public static class DataContainerCursor extends SQLiteCursor implements IData {

		private static final String LIST_TYPE =
						" SELECT key,type,content from " + SqliteHelper.TB_NAME_HIS +" " +
										" where type=? limit ?,?" ;
		private static final String LIST_KEY_TYPE =
						" SELECT key,type,content from " + SqliteHelper.TB_NAME_HIS +" " +
										" where key=? and type = ? limit ?,?" ;
		private static final String LIST_TYPE_DESC =
						" SELECT key,type,content from " + SqliteHelper.TB_NAME_HIS +" " +
										" where type=? order by key desc limit ?,?" ;
		private static final String LIST_KEY_TYPE_DESC =
						" SELECT key,type,content from " + SqliteHelper.TB_NAME_HIS +" " +
										" where key=? and type = ? order by key desc limit ?,?" ;
		private static final String LIST_ALL = " SELECT key,type,content from " + SqliteHelper.TB_NAME_HIS +" ";

		public DataContainerCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}

		/**
		 * Passed to rawQueryWithFactory so that the query yields this cursor type, which
		 * getDataCursor then casts to.
		 */
		private static class Factory implements SQLiteDatabase.CursorFactory {
			@Override
			public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
					SQLiteQuery query) {
				return new DataContainerCursor(db, driver, editTable, query);
			}
		}

		@Override
		public String getKey() {
			return getString(getColumnIndexOrThrow("key"));
		}

		@Override
		public String getString() {
			return getString(getColumnIndexOrThrow("content"));
		}

		@Override
		public String getType() {
			return getString(getColumnIndexOrThrow("type"));
		}

	}
}
