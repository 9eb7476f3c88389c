// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the SDK's
// log helper; it writes to the Android log.
package com.umeng.socialize.utils;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
