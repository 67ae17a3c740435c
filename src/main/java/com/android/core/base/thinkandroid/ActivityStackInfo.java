package com.android.core.base.thinkandroid;

/**
 * One entry of AApplication's activity stack: the response for the next activity and whether the
 * entry is kept (record) once that activity is created.
 */
public class ActivityStackInfo {
    private final TAResponse response;
    private final boolean record;

    public ActivityStackInfo(TAResponse response, boolean record) {
        this.response = response;
        this.record = record;
    }

    public TAResponse getResponse() {
        return response;
    }

    public boolean isRecord() {
        return record;
    }
}
