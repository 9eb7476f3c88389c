/*
 * Login gate: a non-empty stored token means logged in. Otherwise it starts LoginActivity and
 * returns false, so callers stop their action. The application context must be MyApp for the cast.
 */
package com.renlavex.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtevo.app.common.MyApp;
import com.renlavex.user.LoginActivity;

public class LoginUtils {

	/**
	 * 已登录返回 true; 未登录时打开登录页并返回 false
	 */
	public static boolean Tkenlogin(Context context) {
		String token = ((MyApp) context.getApplicationContext()).getUserTicket();
		if (!TextUtils.isEmpty(token)) {
			return true;
		}
		context.startActivity(new Intent(context, LoginActivity.class));
		return false;
	}
}
