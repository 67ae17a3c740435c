package com.android.core.dao;

import com.android.core.anno.Command;
import com.android.core.listener.IDataEvent;

import java.util.List;

/**
 *
 * @description 持久化到数据库的相关操作
 */
public interface IDaoHolder {
	

	/**
	 * @description 添加元素
	 * @param data
	 */
	@Command(clazz=DataDao.class)
	void addItem(IDataEvent<Boolean> callback,IData data);

	/**
	 * @description 删除元素
	 * @param data
	 */
	@Command(clazz=DataDao.class)
	void removeItem(IDataEvent<Boolean> callback,IData data);

	/**
	 * @description 通过key或者索引得到元素列表
	 * @param data
	 */
	@Command(clazz=DataDao.class)
	void getData(IDataEvent<List<IData>> callback,IData data);

	/**
	 * @description 获取有序的元素列表，如果需要最新数据，offset 需要指定为0，否则默认为0
	 * 当需要分页时，需要指定offsize为当前页码的起始元素编号 limit 为元素限制
	 * @param offsize
	 * @param limit
	 * @param data
	 * @param isDesc
	 */
	@Command(clazz=DataDao.class)
	void getDataWithSizeOrder(IDataEvent<List<IData>> callback,int offsize,int limit,IData data,boolean isDesc);

}
