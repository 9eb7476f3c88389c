/*
 * Relies entirely on inherited WXCallbackActivity behavior for WeChat callbacks.
 */
package com.evtevo.app.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {  

}
