/*
 * Feeds a horizontal strip of ad images. Each cell loads its ad picture and, when tapped, opens
 * either the ad's web URL or a commodity detail screen, depending on the ad type. A null ad list
 * gives zero cells. Every cell uses the same image options, which are built once in the
 * constructor.
 */
package com.evtevo.app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renlavex.modle.AdModle;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.utils.CommonUtils;
import com.evtevo.app.R;
import com.evtevo.app.ui.CommodityDetialActivity;
import com.evtevo.app.ui.CommodityWebActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizonListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private int width;
	private List<AdModle> ads;
	private AnimateFirstDisplayListener  animListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;

	public HorizonListAdapter(Context context,List<AdModle> ads) {
		super();
		this.context = context;
		this.ads=ads;
		inflater = LayoutInflater.from(context);
		width = (int) (1.2376238f * CommonUtils.dip2px(context, 90f));
		// The options cache in memory and on disk and show a smaller loading drawable than the
		// pager adapters use.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.zanwu)
		.showImageOnFail(R.drawable.zanwu)
		.showImageOnLoading(R.drawable.loading)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .cacheOnDisk(true)
		.build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return ads==null?0:ads.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ad.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the layout is recycled; the ImageView is looked up again on each call.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_horizontation_list, parent,false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		final AdModle adModle = ads.get(position);
		String url = adModle.getAdpicture();
		if(!TextUtils.isEmpty(url) && !"null".equals(url)){
			ImageLoader.getInstance().displayImage(url, image, options,animListener );
		}
		// The type and ad are captured as final so the click handler sees this position's ad; each
		// rebind replaces the listener.
		final String adtype = adModle.getAdtype();
		image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Type "0" sends the ad URL to the web activity; any other value passes the ad
				// contents string as the commodity id.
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
		return convertView;
	}

}
