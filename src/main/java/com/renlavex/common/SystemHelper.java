/*
 * Connectivity check: no active network, or one that is not yet connected, returns false.
 */
package com.renlavex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemHelper {

	/**
	 * 当前是否有已连接的网络
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network.
		return info != null && info.isConnected();
	}
}
