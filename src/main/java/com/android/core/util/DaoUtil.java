/*
 * Forwards entity saves, deletes and table drops to the shared XutilService.DAO. Each DbException
 * is printed and swallowed, so callers get no signal that a database call failed.
 */
package com.android.core.util;

import com.android.core.net.http.xutils.XutilService;
import com.lidroid.xutils.exception.DbException;

public final class DaoUtil  {
	public static <T> void saveOrUpdate(T entity){
		try {
			XutilService.DAO.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static <T> void delete(T entity){
		try {
			XutilService.DAO.delete(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void deleteAll(Class<?> entityType){
		try {
			XutilService.DAO.deleteAll(entityType);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public static void dropTable(Class<?> entityType){
		try {
			XutilService.DAO.dropTable(entityType);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
