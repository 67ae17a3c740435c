/*
 * Maps a cached POST result to the PostCacheLog table through xUtils column annotations. Each row
 * records the URL, the form as map and JSON text, the response JSON, an error message, a weight, a
 * status and a cache timestamp. Both constructors stamp the current user, read from shared
 * preferences under "USERNAME", and the creation time in milliseconds, so an entity built without
 * a username still has one.
 */
package com.android.core.net.http.cache;

import com.android.core.util.MD5Util;
import com.android.core.util.SharedUtil;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * POST请求结果缓存
 */
@Table(name = "PostCacheLog")
public class PostCache {
	/**
	 * Primary key; the full constructor sets it to the MD5 of the URL, so two caches for the same
	 * URL get the same id whatever their form data.
	 */
	@Id
	@Column(column = "id")
	private String id;
	@Column(column = "username")
	private String username;
	@Column(column = "url")
	private String url;
	@Column(column = "formMap")
	private String formMap;
	@Column(column = "formJson")
	private String formJson;
	@Column(column = "json")
	private String json;
	/**
	 * 异常信息
	 */
	@Column(column = "msg")
	private String msg;
	/**
	 * 权重
	 */
	@Column(column = "weight")
	private int weight;
	@Column(column = "status")
	private String status;
	/**
	 * Epoch milliseconds taken from System.currentTimeMillis when the object is constructed, not
	 * when it is saved.
	 */
	@Column(column = "cacheTime")
	private long cacheTime;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getFormMap() {
		return formMap;
	}
	public void setFormMap(String formMap) {
		this.formMap = formMap;
	}
	public String getFormJson() {
		return formJson;
	}
	public void setFormJson(String formJson) {
		this.formJson = formJson;
	}
	public String getJson() {
		return json;
	}
	public void setJson(String json) {
		this.json = json;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}
	
	public long getCacheTime() {
		return cacheTime;
	}
	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Used when no fields are known yet; id stays null until setId is called, while username and
	 * cacheTime are still filled in.
	 */
	public PostCache() {
		super();
		this.username = SharedUtil.getPreferStr("USERNAME");
		cacheTime  = System.currentTimeMillis();
	}
	public PostCache(int weight, String url, String formMap, String formJson, String json) {
		super();
		this.id = MD5Util.MD5(url);
		this.url = url;
		this.formMap = formMap;
		this.formJson = formJson;
		this.json = json;
		// Starts as an empty string rather than null, so a fresh entry shows no error.
		this.msg = "";
		this.weight = weight;
		this.username = SharedUtil.getPreferStr("USERNAME");
		cacheTime  = System.currentTimeMillis();
	}
	
	
	
}
