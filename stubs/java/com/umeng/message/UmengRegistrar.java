// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: the device token
// the push server gave this device. There is no push server here, so no device is ever registered
// and the token is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
