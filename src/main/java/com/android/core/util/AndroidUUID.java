package com.android.core.util;

import android.provider.Settings;

import com.android.core.entry.Static;

import java.util.UUID;

public final class AndroidUUID {
	private AndroidUUID() {
	}

	/**
	 * A UUID made from the device's ANDROID_ID, or a random one when the device has none.
	 */
	public static String getUUIDS() {
		String id = Settings.Secure.getString(Static.CONTEXT.getContentResolver(), Settings.Secure.ANDROID_ID);
		return (StrUtil.isBlank(id) ? UUID.randomUUID() : UUID.nameUUIDFromBytes(id.getBytes())).toString();
	}
}
