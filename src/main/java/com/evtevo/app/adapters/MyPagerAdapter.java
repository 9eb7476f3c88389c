/*
 * Pages a list of ads through a recycling pager, reusing a recycled ImageView when one is given.
 * Each page loads the "_big" variant of the ad picture. A tap opens the ad's URL in the web
 * activity when the ad type is "0", and otherwise opens the commodity detail screen with the ad
 * contents as the id. The page count equals the size of the ad list.
 */
package com.evtevo.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavex.modle.AdModle;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.widget.RecyclingPagerAdapter;
import com.evtevo.app.R;
import com.evtevo.app.ui.CommodityDetialActivity;
import com.evtevo.app.ui.CommodityWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyPagerAdapter extends RecyclingPagerAdapter {


	private Context context;
	private List<AdModle> ads;
	private LayoutInflater inflater;
	private AnimateFirstDisplayListener animListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	private ViewPager viewPager;

	public MyPagerAdapter(Context context, List<AdModle> ads,ViewPager viewPager) {
		super();


		this.context = context;
		this.ads = ads;
		this.viewPager = viewPager;
		inflater = LayoutInflater.from(context);
		// Images are cached in memory and on disk and decoded in RGB_565 with EXIF orientation
		// applied.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.zanwu)
		.showImageOnFail(R.drawable.zanwu)
		.showImageOnLoading(R.drawable.loading_long)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.build();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		ImageView imageView;
		if (convertView == null) {
			imageView = (ImageView) inflater.inflate(R.layout.item_viewpager, container, false);
		}else{
			imageView=(ImageView) convertView;
		}
		final AdModle adModle = ads.get(position);
		String adpicture = adModle.getAdpicture();
		// "_mid" becomes "_big", e.g. "x_mid.png" turns into "x_big.png"; an empty or "null"
		// picture loads a null URI, so the empty-URI placeholder replaces any recycled image.
		if (!TextUtils.isEmpty(adpicture) && !"null".equals(adpicture)) {
			adpicture=adpicture.replace("_mid", "_big");
			ImageLoader.getInstance().displayImage(adpicture, imageView, options,animListener );
		}else{
			ImageLoader.getInstance().displayImage(null, imageView, options,animListener );
		}
		// The type and ad are captured as final for the listener, which is replaced on every bind
		// so a recycled page never keeps another ad's target.
		final String adtype = adModle.getAdtype();
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any type other than "0", including null, goes to the detail screen.
				if("0".equals(adtype)){
					String url = adModle.getAdurl();
					context.startActivity(new Intent(context,CommodityWebActivity.class)
					.putExtra("commodityurl", url));
				}else{
					String adcontents = adModle.getAdcontents();
					context.startActivity(new Intent(context,CommodityDetialActivity.class)
					.putExtra("commodityid", adcontents));
				}
			}
		});

		return imageView;
	}
	

	@Override
	public int getCount() {
		return ads.size();
	}
	


}
