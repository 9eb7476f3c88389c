// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: sign-in
// (SSO) through a platform's own app. No such app is here, so no sign-in is ever started and there is
// nothing to finish when a result comes back.
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	protected SHARE_MEDIA platform;

	protected UMSsoHandler(Context context, SHARE_MEDIA platform) {
		this.platform = platform;
	}

	/** The request code the platform's sign-in screen would answer with. */
	public int getRequestCode() {
		return 5600 + platform.ordinal();
	}

	public void addToSocialSDK() {
		SocializeConfig.addToSdk(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
