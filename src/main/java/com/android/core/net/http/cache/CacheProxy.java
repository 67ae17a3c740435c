/*
 * Builds JDK dynamic proxies over an interface, each backed by a CacheProxy that holds an optional
 * real target object. On every call through the proxy, the handler reads the method's Cache, Url
 * and Form annotations, then returns null; the real object is stored but never invoked here.
 */
package com.android.core.net.http.cache;

import com.android.core.anno.Form;
import com.android.core.anno.Url;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CacheProxy implements InvocationHandler {
	
	private Object realObj;
	
	public CacheProxy() {
		super();
	}
	public CacheProxy(Object realObj) {
		super();
		this.realObj = realObj;
	}
	
	/**
	 * Proxy.newProxyInstance accepts only interfaces, so a class argument is rejected here with a
	 * clear message instead of failing inside the proxy factory.
	 */
	public static Object newProxyInstance(Class<?> clazz,Object realObj){
		if(!clazz.isInterface()) {
		    throw new IllegalArgumentException(clazz.getName()
		        + " is not an interface");
		}
		return Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, new CacheProxy(realObj));
	}
	
	
	
	public Object getRealObj() {
		return realObj;
	}
	public void setRealObj(Object realObj) {
		this.realObj = realObj;
	}
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Cache cache = method.getAnnotation(Cache.class);
		Url u = method.getAnnotation(Url.class);
		Form form = method.getAnnotation(Form.class);
		// The GET, POST and POST_SYNC cases all fall through to the same break, so every annotated
		// method ends at the null return below.
		if (cache != null) switch(cache.value()){
			case GET:
			case POST:
			case POST_SYNC:
				break;
		}
		
		return null;
	}

}
