package com.android.core.common;

import com.android.core.net.http.cache.CacheProxy;

import java.lang.reflect.InvocationHandler;
import java.util.HashMap;
import java.util.Map;

/**
 * Caches one proxy per interface name in a static map. The first proxy made for an interface is
 * returned on every later request, whatever handler or class name the later request passes.
 * getCacheProxy creates the named class through its no-argument constructor, wraps it in a
 * CacheProxy, and builds the proxy through getProxyBean.
 */
public class ProxyFactory {
    public static Map<String, Object> beanMap = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public static <T> T getProxyBean(Class<T> interfaceClazz,
                                     InvocationHandler handler) {
        String key = interfaceClazz.getName();
        // For example, getProxyBean(Api.class, h1) followed by getProxyBean(Api.class, h2) returns
        // the proxy that uses h1 both times.
        if (beanMap.containsKey(key)) {
            return (T) beanMap.get(key);
        }
        T result = BeanFactory.getInterfaceInstance(interfaceClazz, handler);
        beanMap.put(key, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getCacheProxy(Class<T> interfaceClazz, String clzz) {
        // Stays null if the class lookup or instantiation fails; nothing is cached in that case,
        // so a later call tries again.
        T result = null;
        try {
            String key = interfaceClazz.getName();
            if (beanMap.containsKey(key)) {
                return (T) beanMap.get(key);
            }
            result = (T) getProxyBean(interfaceClazz,
                    new CacheProxy(Class.forName(clzz).newInstance()));
            // getProxyBean has already stored this value under the same key, so this put writes
            // the same entry again.
            beanMap.put(key, result);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
}
