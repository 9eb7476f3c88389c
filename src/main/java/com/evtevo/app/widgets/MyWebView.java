/*
 * WebView subclass that adds nothing; only the Context constructor exists.
 */
package com.evtevo.app.widgets;

import android.content.Context;
import android.webkit.WebView;

/**
 * 商品网页的 WebView
 */
public class MyWebView extends WebView {

	public MyWebView(Context context) {
		super(context);
	}
}
