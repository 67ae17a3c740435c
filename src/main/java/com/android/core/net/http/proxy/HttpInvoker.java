/*
 * Runs blocking Apache HttpClient requests and returns each response body as a String: a multipart
 * POST that can carry files, a URL-encoded form POST, and a GET whose query string is built from a
 * map. Subclasses supply an IHttpProxyCallBack through the abstract hook, and the form POST and
 * GET pass their request to it before execution, for example to add headers. Every request creates
 * its own client, and any status other than 200 yields an empty string instead of an exception.
 * These methods block, so callers such as HttpProxy run them on a worker thread.
 */
package com.android.core.net.http.proxy;

import com.android.core.listener.IHttpProxyCallBack;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public abstract class HttpInvoker {
	/**
	 * Both limits are in milliseconds, so connecting and waiting for data may each take up to 60
	 * seconds.
	 */
	private static final int TIMEOUT_CONNECTION = 60000;
	private static final int TIMEOUT_SOCKET = 60000;
	/**
	 * Called on each sendPost and GET, so it must return a usable callback, not null.
	 */
	public abstract IHttpProxyCallBack getHttpHeadeCallBack();
	
	/**
	 * post带文件的方式
	 */
	public String postImg(String url, Map<String, Object> params) throws Exception {
		// 实例化一个http客户端
		HttpClient httpClient=new DefaultHttpClient();
		// 实例化Http Post方法，并声明请求URL
		HttpPost httpPost=new HttpPost(url);
		// File values become file parts and every other value becomes a text part from its
		// toString, so values must not be null.
		MultipartEntity multipartEntity = new MultipartEntity();
		//多部件实体请求内容
		for (String key : params.keySet()) {
			Object obj = params.get(key);
			if(obj instanceof File){
				FileBody fileBody = new FileBody((File) obj);
				multipartEntity.addPart(key, fileBody);
			}else{
				multipartEntity.addPart(key, new StringBody(obj.toString()));
			}
		}
		httpPost.setEntity(multipartEntity);
		// 创建Http请求回应
		HttpResponse response=httpClient.execute(httpPost);
		// Non-200 replies return an empty string, so callers cannot tell an empty body from a
		// failed status.
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return EntityUtils.toString(response.getEntity());
		}else{
			return "";
		}
	}
	
	/**
	 * Sends params as an application/x-www-form-urlencoded body; network and I/O errors propagate
	 * to the caller.
	 */
	public String sendPost(String url, Map<String, Object> params) throws Exception {
		// 2、创建POST请求
		HttpPost httpPost=new HttpPost(url);
		//3、将http头加入
		getHttpHeadeCallBack().prepareHttpGet(httpPost);
		// 4、加入请求参数
		List<NameValuePair> nvs=new ArrayList<NameValuePair>();
		// Each value is converted with toString, so a null value throws a NullPointerException
		// here.
		for (String k : params.keySet()) {
			nvs.add(new BasicNameValuePair(k,
					params.get(k).toString()));
		}
		// UTF-8 form encoding keeps non-ASCII values intact, for example a space becomes + and a
		// Chinese character becomes percent-escaped bytes.
		httpPost.setEntity(new UrlEncodedFormEntity(nvs, HTTP.UTF_8));
		// 5、默认的超时设置
		HttpParams httpParams = new BasicHttpParams();
		//连接时间
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_CONNECTION);
		//数据传输时间
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SOCKET);
		// 6、使用execute方法发送HTTP Post请求，并返回HttpResponse对象
		HttpResponse response=new DefaultHttpClient(httpParams).execute(httpPost);
		// 7、状态码为200时返回响应内容
		if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
			return EntityUtils.toString(response.getEntity());
		}else{
			return "";
		}
	}
	
	/**
	 * Wraps the GET so any exception is printed and reported as an empty string, the same result
	 * as a non-200 status.
	 */
	public String getString(String url, Map<String, Object> params ) {
		try {
			return execHttpGet(url, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * Appends params to the URL as a query string, runs the GET with the shared timeouts, and
	 * returns the body on status 200; a null map sends the URL unchanged.
	 */
	private String execHttpGet(String url, Map<String, Object> params)
			throws Exception {
		StringBuffer sb = new StringBuffer(url);
		if(params != null){
			Iterator<String> iter = params.keySet().iterator();
			boolean more = iter.hasNext();
			if(more){
				// A URL that already has a query gets & before the new pairs; for example "list"
				// with p=1 becomes "list?p=1", while "list?a=2" becomes "list?a=2&p=1".
				if(!url.contains("?")){
					sb.append("?");
				}else{
					sb.append("&");
				}
				
			}
			while(more){
				String name = iter.next();
				// Only values are URL-encoded, not names; pair order follows the map's key
				// iteration, and a null value throws NullPointerException.
				sb.append(name+"="+ URLEncoder.encode(params.get(name).toString(), "UTF-8"));
				more = iter.hasNext();
				if(more){
					sb.append("&");
				}
			}
		}
		url = sb.toString();
		HttpGet httpGet = new HttpGet(url);
		// The callback runs after the final URL is built, so it sees the full query string and can
		// still add headers.
		getHttpHeadeCallBack().prepareHttpGet(httpGet);
		// 超时设置
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_SOCKET);
		HttpResponse response = new DefaultHttpClient(httpParams).execute(httpGet);
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			return EntityUtils.toString(response.getEntity());
		}
		return "";
	}
	
}
