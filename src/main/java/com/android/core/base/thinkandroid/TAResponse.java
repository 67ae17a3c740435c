package com.android.core.base.thinkandroid;

/**
 * A response handed to an RpActivity through preProcessData and processData.
 */
public class TAResponse extends TABaseEntity {
    private static final long serialVersionUID = 1L;
}
