/*
 * Contract for a stored record: type, string content and key.
 */
package com.android.core.dao;

public interface IData {

    String getType();

    String getString();       // 转成string 保存到数据库

    String getKey();          // 数据表索引

}
