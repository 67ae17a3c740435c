/*
 * Runs an interface method on a background thread by forwarding it to a method of the same name on
 * a new instance of the class named in its Command annotation. The proxied method's first argument
 * is an IDataEvent callback; the remaining arguments and their declared types pick and feed the
 * target method. The call runs on this proxy's HandlerThread, and its status (0 success, 1
 * failure) and return value are posted back to the thread that called invoke.
 */
package com.android.core.net.http.proxy;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.core.anno.Command;
import com.android.core.listener.IDataEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 创建线程动态代理
 */
public class ThreadProxy implements InvocationHandler {
	/**
	 * Started once per proxy; queued calls from this proxy run one at a time in order on this
	 * thread.
	 */
	HandlerThread handlerThread =new HandlerThread("Andy data process");
	public ThreadProxy() {
		super();
		handlerThread.start();
	}

	@Override
	public Object invoke(Object proxy, final Method method, final Object[] args)
			throws Throwable {
		// The annotation is required and command.clazz() needs a public no-argument constructor,
		// since a fresh instance is built on every call.
		Command command = method.getAnnotation(Command.class);
		// 1、创建真正的对象
		final Object realObj = command.clazz().newInstance();

		// 2、代理方法的参数类型
		Class<?>[] srcParamTypes = method.getParameterTypes();
		// 3、实际调用方法的参数类型
		Class<?>[] realParamTypes = new Class<?>[srcParamTypes.length - 1];

		// 第一个是数据处理的回调函数
		final Object[] realArgs = new Object[args.length - 1];
		// Drops the first argument, for example load(IDataEvent cb, String id) becomes a call to
		// load(String id) on the target; args must hold at least the callback, or this code
		// throws.
		for (int i = 1; i < args.length; i++) {
			realParamTypes[i - 1] = srcParamTypes[i];
			realArgs[i - 1] = args[i];
		}
		// 4、实际需要调用的方法名
		final Method realMethod = command.clazz().getMethod(method.getName(),
				realParamTypes);
		// Bound to the calling thread's Looper; a null callback means the result is silently
		// dropped.
		final Handler eventHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(args[0] == null){
					return;
				}
				((IDataEvent)args[0]).onProcessFinish(msg.what, msg.obj);
			}
		};
		
		new Handler(handlerThread.getLooper()){
			@Override
			public void handleMessage(Message msg) {
				// 0 表示成功，1 表示失败
				int status = 1;
				Object obj = null;
				try {
					// An exception thrown by the target arrives wrapped in
					// InvocationTargetException, is caught below, and is reported as status 1 with
					// a null obj.
					obj = realMethod.invoke(realObj, realArgs);
					status = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
				eventHandler.obtainMessage(status, obj).sendToTarget();
			}
		}.sendEmptyMessage(0);
		
		
		return null;
	}

}
