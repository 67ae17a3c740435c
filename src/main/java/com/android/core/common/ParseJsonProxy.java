package com.android.core.common;

import com.android.core.anno.Form;
import com.android.core.anno.Url;
import com.android.core.net.http.cache.Cache;
import com.android.core.net.http.cache.CacheProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Invocation handler that reads the Cache, Url and Form annotations of the invoked method. invoke
 * returns null for every call, whatever annotations the method has. The static newProxyInstance
 * builds an interface proxy around a CacheProxy wrapping realObj, not around this class.
 */
public class ParseJsonProxy implements InvocationHandler {
    private Object realObj;

    public ParseJsonProxy() {

    }

    public ParseJsonProxy(Object realObj) {
        this.realObj = realObj;
    }

    public static Object newProxyInstance(Class<?> classz, Object realObj) {
        // Proxy can only implement interfaces, so a class argument is rejected here with its name
        // in the message.
        if (!classz.isInterface()) {
            throw new IllegalArgumentException(classz.getName() + " is not an interface");
        }
        // Calls on the returned proxy go to CacheProxy's handler, and this class's invoke is not
        // involved.
        return Proxy
                .newProxyInstance(classz.getClassLoader(), new Class<?>[]{classz},
                        new CacheProxy(
                                realObj));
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
        Url url = method.getAnnotation(Url.class);
        Form form = method.getAnnotation(Form.class);

        if (cache != null) switch (cache.value()) {
            case GET:
                break;
            case POST:
                break;
            case POST_SYNC:
                break;
            default:
                break;
        }
        return null;
    }
}
