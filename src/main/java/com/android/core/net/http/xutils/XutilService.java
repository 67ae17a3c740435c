/*
 * Provides one shared xUtils database handle, DAO, created from Static.CONTEXT using the name and
 * version held in the static fields. The handle is built once, when the enum class is first
 * initialized. If the stored database version differs, the previous version number is saved
 * through SharedUtil before the database is dropped. cacheAppVersionCodeKey is a shared key
 * string.
 */
package com.android.core.net.http.xutils;

import com.android.core.entry.Static;
import com.android.core.util.SharedUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

public enum XutilService {

    XUTIL;
    
    private static String dbName="xUtils.db";
    private static int dbVersion=1;
    /**
     * Static fields initialize in declaration order, so dbName and dbVersion are already set when
     * this runs. Calling the setters later does not rebuild this handle.
     */
    public static final DbUtils DAO = getDAO();
    
    
    public static final String cacheAppVersionCodeKey= "AppVisionCode";
    
    static DbUtils getDAO(){
    	// on a version change the old database is dropped
    	return DbUtils.create(Static.CONTEXT,dbName,dbVersion,new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				// The old version is saved before the drop. A failed drop is only logged, so
				// creation still returns a handle.
				SharedUtil.setDbVersion(oldVersion);
				try {
					db.dropDb();
				} catch (DbException e) {
					LogUtils.e(e.getMessage(), e);
				}
			}
		});
    }
    
    public static void updateDb(DbUtils db,String sql){
    	
    }

	public static int getDbVersion() {
		return dbVersion;
	}

	public static void setDbVersion(int dbVersion) {
		XutilService.dbVersion = dbVersion;
	}

	public static String getDbName() {
		return dbName;
	}

	public static void setDbName(String dbName) {
		XutilService.dbName = dbName;
	}
}
