package com.android.core.base.thinkandroid;

/**
 * Callbacks for a response's lifecycle: start, running, success or failure, and finish.
 */
public interface TAIResponseListener {
    void onStart();

    void onSuccess(TAResponse response);

    void onRuning(TAResponse response);

    void onFailure(TAResponse response);

    void onFinish();
}
