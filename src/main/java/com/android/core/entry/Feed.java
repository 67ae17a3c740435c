package com.android.core.entry;

import java.io.Serializable;

/**
 * A parsed server answer, as IHttpCallBack.succeed and ParseJson.getFeed hand it over.
 */
public class Feed implements Serializable {
	private static final long serialVersionUID = 1L;
}
