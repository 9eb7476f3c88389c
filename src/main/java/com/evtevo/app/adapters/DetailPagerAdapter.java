/*
 * Pages a list of ad images through a recycling pager, inflating one ImageView per page or reusing
 * the recycled one. Every page opens the same commodity URL, the one given to the constructor,
 * when tapped. The page count equals the size of the ad list.
 */
package com.evtevo.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavex.modle.AdModle;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.widget.RecyclingPagerAdapter;
import com.evtevo.app.R;
import com.evtevo.app.ui.CommodityWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DetailPagerAdapter extends RecyclingPagerAdapter {


	private Context context;
	private List<AdModle> ads;
	private LayoutInflater inflater;
	private AnimateFirstDisplayListener animListener = new AnimateFirstDisplayListener();
    private DisplayImageOptions options;
    private String commodityurl;

	public DetailPagerAdapter(Context context, List<AdModle> ads,String commodityurl) {
		super();


		this.context = context;
		this.ads = ads;
		inflater = LayoutInflater.from(context);
		this.commodityurl=commodityurl;
		// The options cache images both in memory and on disk and show placeholders for missing or
		// failed images.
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
		AdModle adModle = ads.get(position);
		String adpicture = adModle.getAdpicture();
		// A blank or "null" picture URL skips loading and leaves the view as it was inflated or
		// recycled.
		if (!TextUtils.isEmpty(adpicture) && !"null".equals(adpicture)) {
			ImageLoader.getInstance().displayImage(adpicture, imageView, options,animListener );
		}
		
		// The click target is the constructor's URL, not a field of the ad at this position; the
		// listener is replaced on every bind.
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("aaa", commodityurl);
				context.startActivity(new Intent(context,CommodityWebActivity.class)
				.putExtra("commodityurl", commodityurl));
			}
		});

		return imageView;
	}
	

	@Override
	public int getCount() {
		return ads.size();
	}
	


}
