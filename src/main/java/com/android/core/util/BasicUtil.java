/*
 * Builds a Basic-auth value from stored credentials and strips whitespace from strings.
 */
package com.android.core.util;

import android.util.Base64;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BasicUtil {
	
	public static String getAuth(){
		//获取用户信息
		String username = SharedUtil.getPreferStr("USERNAME");
		String password = SharedUtil.getPreferStr("PASSWORD");
		if(StrUtil.isNotBlank(username) && StrUtil.isNotBlank(password)){
			//解码
			username = DesUtil.decode(username);
			password = DesUtil.decode(password);
			//加码
			String auth = username+":"+password;
			// Base64.DEFAULT wraps lines and ends with a newline, which replaceBlank removes; if
			// either stored value is blank the result is empty.
			auth = Base64.encodeToString(auth.getBytes(), Base64.DEFAULT);
			return auth;
		}else return "";
	}
	
	public static String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
}
