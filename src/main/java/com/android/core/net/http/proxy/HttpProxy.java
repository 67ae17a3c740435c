/*
 * Turns calls on an annotated interface into asynchronous HTTP requests. invoke gathers the
 * arguments marked with ProtcolParam into a map, picks POST, multipart POST or GET from the
 * method's Command4Http annotation, and queues the request on a worker HandlerThread owned by this
 * proxy. The result goes back through a Handler bound to the calling thread, to the IDataEvent
 * passed as the first argument, with what 0 and the body string on success, or what 1 and null on
 * failure. The proxied method itself always returns null, so results arrive only through that
 * callback.
 */
package com.android.core.net.http.proxy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.core.anno.Command4Http;
import com.android.core.anno.HttpMethod;
import com.android.core.anno.ParamType;
import com.android.core.anno.ProtcolParam;
import com.android.core.listener.IDataEvent;
import com.android.core.listener.IHttpProxyCallBack;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建http请求代理
 */
public class HttpProxy implements InvocationHandler {
	/**
	 * Started in the constructor and never stopped; requests from this proxy queue on its single
	 * looper and run one at a time in the order sent.
	 */
	HandlerThread handlerThread = new HandlerThread("Andy http process");
	HttpInvoker httpInvoker = null; 
	UrlHolder urlHolder = null;
	public HttpProxy(UrlHolder urlHolder, final IHttpProxyCallBack httpCallBack) {
		super();
		handlerThread.start();
		this.urlHolder = urlHolder;
		httpInvoker = new HttpInvoker() {
			@Override
			public IHttpProxyCallBack getHttpHeadeCallBack() {
				return httpCallBack;
			}
		};
	}


	@Override
	public Object invoke(Object proxy, final Method method, final Object[] args)
			throws Throwable {
		// Every invoked method must carry Command4Http, because command.method() and command.url()
		// are read without a null check.
		final Map<String, Object> paraMap = new HashMap<String, Object>();
		final Command4Http command = method.getAnnotation(Command4Http.class);
		Annotation[][] annotations = method.getParameterAnnotations();
		//收集带ProtcolParam注解的请求参数
		for (int i = 0; args != null && i < args.length; i++) {
			// Null arguments and arguments whose text is empty are left out of the request
			// entirely rather than sent as empty values.
			if(args[i] == null || args[i].toString().length() <= 0){
				continue;
			}
			Annotation[] annos = annotations[i];
			// Only the first annotation of a parameter is checked, so a parameter whose
			// ProtcolParam is not listed first is not sent; the IDataEvent callback usually has
			// none and is skipped this way.
			if(annos.length > 0 && annos[0] instanceof ProtcolParam){
				String key = ((ProtcolParam) annos[0]).value();
				// For multipart posts, FILE parameters are read as path strings and wrapped in
				// File objects so postImg sends them as file parts; everything else becomes text.
				if(command.method().compareTo(HttpMethod.POST_FILE) == 0){
					if(((ProtcolParam) annos[0]).paramType().compareTo(ParamType.FILE) == 0){
						paraMap.put(key, new File(args[i].toString()));
					}else{
						paraMap.put(key, args[i].toString());
					}
					
				}else{
					paraMap.put(key, args[i]);
				}
				
			}
		}
		
		// Created without a looper argument, so it binds to the thread calling invoke; that thread
		// must have a Looper, such as the main thread, and the callback runs there.
		final Handler eventHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(args != null && args[0] != null && args[0] instanceof IDataEvent){
					((IDataEvent)args[0]).onProcessFinish(msg.what, msg.obj);
				}
			}
		};
		
		// Runs the blocking request on the worker thread so the caller never waits on the network.
		new Handler(handlerThread.getLooper()){
			@Override
			public void handleMessage(Message msg) {
				// 0 表示成功，1 表示失败
				int status = 1;
				Object obj = null;
				try {
					String url = command.url();
					// The UrlHolder may rewrite the annotated URL, for example to add a host or
					// session data, only when isProcessUrl is true.
					if(command.isProcessUrl()){
						url = urlHolder.processUrl(url);
					}
					if(command.method().compareTo(HttpMethod.POST) == 0){
						obj = httpInvoker.sendPost(url, paraMap);
					}else if(command.method().compareTo(HttpMethod.POST_FILE) == 0){
						obj = httpInvoker.postImg(url, paraMap);
					}else{
						obj = httpInvoker.getString(url, paraMap);
					}
					// Reached only when no exception was thrown; GET goes through getString, which
					// catches its own errors, so a failed GET still reports status 0 with an empty
					// string.
					status = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Passes the status as what and the body, or null, as obj back to the caller's
				// thread.
				eventHandler.obtainMessage(status, obj).sendToTarget();
			}
		}.sendEmptyMessage(0);
		return null;
	}

}
