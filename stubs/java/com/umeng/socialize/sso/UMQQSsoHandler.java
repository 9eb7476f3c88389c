// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: sign-in
// through the QQ app. The app id and key are not used: there is no QQ to sign in to.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(activity, SHARE_MEDIA.QQ);
	}
}
