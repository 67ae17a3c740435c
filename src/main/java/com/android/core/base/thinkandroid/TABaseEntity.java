/*
 * Serializable base type for entities, with a fixed serialVersionUID.
 */
package com.android.core.base.thinkandroid;

import java.io.Serializable;

public class TABaseEntity implements Serializable {
    private static final long serialVersionUID = -7995717179024306707L;
}
