// Stand-in for the sensor SDK's InvokeMethodBroadcastReceiver (SDK not served): turns a broadcast into
// a call of the target's public method named by the intent's extraKey extra, e.g. extra
// "action"="actionDeviceChange" calls target.actionDeviceChange(Bundle) with the intent's extras.
package com.dortatra.witsdk.modular.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InvokeMethodBroadcastReceiver extends BroadcastReceiver {
    private final Object target;
    private final String action;
    private final String extraKey;

    public InvokeMethodBroadcastReceiver(Object target, String action, String extraKey) {
        this.target = target;
        this.action = action;
        this.extraKey = extraKey;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (action != null && !action.equals(intent.getAction())) {
            return;
        }
        String methodName = intent.getStringExtra(extraKey);
        if (methodName == null) {
            return;
        }
        Method method;
        try {
            method = target.getClass().getMethod(methodName, Bundle.class);
        } catch (NoSuchMethodException e) {
            // Broadcasts go to every listener; a target without the method is not meant.
            return;
        }
        try {
            method.invoke(target, intent.getExtras());
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
