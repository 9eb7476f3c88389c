// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: sign-in
// through the Sina Weibo app.
package com.umeng.socialize.sso;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

	public SinaSsoHandler(Context context) {
		super(context, SHARE_MEDIA.SINA);
	}
}
