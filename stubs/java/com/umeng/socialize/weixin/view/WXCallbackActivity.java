// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the
// screen WeChat opens to hand back a share result. No WeChat is here to hand anything back, so it
// just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
