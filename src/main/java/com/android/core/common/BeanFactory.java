package com.android.core.common;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Builds a dynamic proxy that implements the single given interface and is loaded through that
 * interface's class loader. It sends every call to the supplied InvocationHandler.
 */
public class BeanFactory {
    @SuppressWarnings("unchecked")
    public static <T> T getInterfaceInstance(Class<T> interfaceClazz,
                                             InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(interfaceClazz.getClassLoader(),
                new Class<?>[]{interfaceClazz}, handler);
    }
}
