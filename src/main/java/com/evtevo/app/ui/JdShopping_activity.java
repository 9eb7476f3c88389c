/*
 * Shows a web page inside a WebView, taking its address from the "url" intent extra, and puts a
 * shortened page title in the header. onCreate inflates the layout, binds the views, then loads
 * the page. The close button and the hardware back key both step back through the WebView's
 * history first, and leave the screen only when no earlier page is left.
 */
package com.evtevo.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.ui.BaseActivity;
import com.evtevo.app.R;

public class JdShopping_activity extends BaseActivity {

	@Bind(R.id.ll_finish_browseJD)
	LinearLayout ll_finish_browseJD;
	@Bind(R.id.wb_browse)
	WebView wb_browse;
	@Bind(R.id.tv_title_browse)
	TextView tv_title_browse;

	String URL = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browsejd);
		ButterKnife.bind(this);
		initWebView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wb_browse.destroy(); // stops the page, whose callbacks use the views unbound next
		ButterKnife.unbind(this);
	}

	private void initWebView() {
		// A missing or empty extra leaves the WebView blank, and loadData, which also applies
		// every setting below, is never called.
		URL = this.getIntent().getStringExtra("url");
		wb_browse.clearCache(true);
		if (URL != null && !URL.equals("")) {
			loadData(URL);
		}
	}

	private void loadData(String url) {
		// Loading an empty HTML document first wipes whatever the view showed before the new
		// address starts loading.
		wb_browse.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		wb_browse.loadUrl(url);
		wb_browse.getSettings().setAllowFileAccess(true);
		wb_browse.getSettings().setJavaScriptEnabled(true);
		WebSettings webSettings = wb_browse.getSettings();
		webSettings.setUseWideViewPort(false);
		webSettings.setJavaScriptEnabled(true);// 可以使用js
		webSettings.setLoadWithOverviewMode(false);
		// Any cached copy is served, even an expired one, and the network is used only on a miss;
		// initWebView empties the cache just before this.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.getLayoutAlgorithm();
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setBlockNetworkImage(false);// 解决图片不显示
		webSettings.setBlockNetworkLoads(false);
		webSettings.setDomStorageEnabled(true);
		// 缩放操作
		webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
		webSettings.setSupportZoom(true); // 支持缩放
		wb_browse.setWebViewClient(new WebViewClient() {// view在控件内打开网页
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				wb_browse.getContentHeight();
			}

			// Returning false lets this WebView load every followed link itself instead of handing
			// it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}
		});
		wb_browse.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			public void onReceivedTitle(WebView view, String title) {
				// Titles longer than six characters are cut to their first five: a 7-character
				// title shows 5 characters, while a 6-character title is shown whole.
				if (title.length() > 6) {
					title = title.substring(0, 5);
				}
				tv_title_browse.setText(title);
				super.onReceivedTitle(view, title);
			}
		});
	}

	@OnClick(R.id.ll_finish_browseJD)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_finish_browseJD:
			if (wb_browse.canGoBack()) {
				wb_browse.goBack();
			} else {
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key so the activity stays open; once no history is left, the
		// default handling runs instead.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wb_browse.canGoBack()) {
			wb_browse.goBack();// goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
