/*
 * Binds each commodity row with a title, a price, a picture sized from the screen width, and an
 * HTML description shown in a WebView. A row click opens either a web page or a detail screen. The
 * server value "null" is treated as empty text throughout. The description has its img tags
 * stripped, is written to a cache file keyed by row position, and is loaded from that file, so
 * each bind overwrites the file for its position.
 */
package com.evtevo.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.FileUtil;
import com.evtevo.app.R;
import com.evtevo.app.common.Constants;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.domins.CommodityBean;
import com.evtevo.app.ui.CommodityDetialActivity;
import com.evtevo.app.ui.CommodityWebActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommodityListAdapter extends QuickAdapter<CommodityBean> {

	private AnimateFirstDisplayListener animListener = new AnimateFirstDisplayListener();
    
    private DisplayImageOptions options;

	
	/**
	 * Image options show a placeholder for a missing URL or a failed load and a loading drawable
	 * while fetching; images are cached on disk only and decoded in RGB_565.
	 */
	public CommodityListAdapter(Context context, int layoutResId) {
		super(context, layoutResId);
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.zanwu)
		.showImageOnFail(R.drawable.zanwu)
		.showImageOnLoading(R.drawable.loading_long)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.build();
	
	}
	/**
	 * Picture height is taken from the screen width; convert applies it to every row's picture
	 * before loading.
	 */
	private int height = MyApp.getScreenWidth();

	@SuppressLint("NewApi")
	@Override
	protected void convert(BaseAdapterHelper helper, final CommodityBean bean) {
		helper.setBackgroundRes(R.id.root, R.drawable.list_item_selector);
		String name = bean.getCommodityname();
		if("null".equals(name)){
			name="";
		}
		helper.setText(R.id.title, name);
		String pricetStr = bean.getCommodityprice();
		// The price always gets the ¥ prefix, so a missing or "null" price shows just "¥".
		helper.setText(R.id.price, "¥"+("null".equals(pricetStr)?"":pricetStr));
		
		ImageView pic = helper.getView(R.id.pic);
		ViewGroup.LayoutParams layoutParams = pic.getLayoutParams();
		layoutParams.height=height;
		pic.setLayoutParams(layoutParams);
		String url = bean.getCommoditylistpic();
		// Only non-empty, non-"null" URLs are loaded, with the "_mid" variant swapped for "_big",
		// e.g. "a_mid.jpg" becomes "a_big.jpg".
		if(!TextUtils.isEmpty(url) && !"null".equals(url)){
			url=url.replace("_mid", "_big");
			helper.setImageUrl(R.id.pic, url, options, animListener);
		}

		
		String desc = bean.getCommoditydesc();
		if("null".equals(desc)){
			desc="";
		}
		final WebView webview = helper.getView(R.id.webview);
		
		//去掉标签
		String regEx_html="<img.+?/>"; 
		Pattern p_html=Pattern.compile(regEx_html); 
		Matcher m_html=p_html.matcher(desc); 
		// One replaceAll pass removes every self-closing img tag, e.g. "<p>a<img src=x/></p>"
		// becomes "<p>a</p>"; after replaceAll the matcher has reached the end, so the loop ends.
		while(m_html.find()){
			desc = m_html.replaceAll(""); 
		}
		// The WebView is hidden when nothing is left after stripping, but the file below is still
		// written and loaded.
		if(TextUtils.isEmpty(desc)){
			webview.setVisibility(View.GONE);
		}else{
			webview.setVisibility(View.VISIBLE);
		}
		
		int position = helper.getPosition();
		// The file name comes from the position, e.g. row 3 writes "3style.html" in the cache
		// directory, so a recycled row overwrites the file for its position.
		final File file = new File(Constants.ENVIROMENT_DIR_CACHE,position+"style.html");
		FileUtil.writeFile(file, desc);
		webview.setFocusable(false);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAllowFileAccessFromFileURLs(false);
		webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webview.getSettings().setJavaScriptEnabled(true);
		
		
		
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setLoadWithOverviewMode(true);
		
		webview.getSettings().setDefaultTextEncodingName("UTF-8");
		webview.loadUrl("file://"+file.getPath());
		helper.setOnClickListener(R.id.root, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String type = bean.getCommoditytype();
				String url = bean.getCommodityurl();
				int commodityid = bean.getCommodityid();
				// Type "0" opens the commodity URL in the web activity; any other type, including
				// null, opens the detail activity with the id converted to a string.
				if("0".equals(type)){
					context.startActivity(new Intent(context,CommodityWebActivity.class)
					.putExtra("commodityurl", url));
				}else{
					context.startActivity(new Intent(context,CommodityDetialActivity.class)
					.putExtra("commodityid", commodityid+""));
				}
			}
		});
		
	}

}
