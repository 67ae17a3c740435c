/*
 * Add, remove and look up IData records by key and type.
 */
package com.android.core.dao;

import java.util.List;

public interface IDataDao {

	boolean addItem(IData data);

	boolean removeItem(IData data);

	List<IData> getData(IData data); // 通过key或者索引得到元素
}
