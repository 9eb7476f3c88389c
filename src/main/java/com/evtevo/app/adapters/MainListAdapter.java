/*
 * Renders recommended-event rows with a title, content, like count and picture, and routes taps.
 * The row opens the commodity list for its event, tv_p and image_p (shown only on the first row)
 * open the pass-event screen, and praise posts a like to the server. Each clickable view carries
 * its event bean in a tag, and the adapter itself is the single click listener, dispatching on
 * view id. A successful like updates the view, the bean and the count text together, so later
 * rebinds show the same state.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.domins.RecommandBean;
import com.evtevo.app.ui.CommodityListActivity;
import com.evtevo.app.ui.PassEventActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainListAdapter extends BaseAdapter implements View.OnClickListener{
	private List<RecommandBean> list;
	private LayoutInflater inflater;
	private AnimateFirstDisplayListener animListener = new AnimateFirstDisplayListener();
	private Context context;
	private DisplayImageOptions options;

	public MainListAdapter(Context context,List<RecommandBean> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.zanwu)
		.showImageOnFail(R.drawable.zanwu)
		.showImageOnLoading(R.drawable.loading_long)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true)
		.build();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		return position>=0&&position<list.size()?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_main_fragment_listview, parent,false);
			holder = new Holder(convertView);
			// The Holder takes the row's plain tag, so the beans are stored under keyed tags
			// below.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}


		RecommandBean recommandBean = list.get(position);
		String eventtitleString = recommandBean.getEventtitle();
		if("null".equals(eventtitleString)){
			eventtitleString="";
		}
		holder.title.setText(eventtitleString);//标题
		String text = recommandBean.getEventcontent();

		if("null".equals(text)){
			text="";
		}
		holder.content.setText(text);
		
		String likenum = recommandBean.getLikenum();
		if("null".equals(likenum)){
			likenum="";
		}
		holder.tv_num_love.setText(likenum);
		
		String url = recommandBean.getPicurl();
		// An empty or "null" URL is passed to the loader as null, so it shows the empty-URI
		// placeholder instead of a recycled image.
		if(!TextUtils.isEmpty(url) && !"null".equals(url)){
			url=url.replace("_mid", "_big");
			ImageLoader.getInstance().displayImage(url, holder.iv_pic, options,animListener );
		}else{
			ImageLoader.getInstance().displayImage(null, holder.iv_pic, options,animListener );
		}

		// The selected state on praise marks an event that is already liked; onClick reads it to
		// block a second like.
		if(recommandBean.getIsEventlike()==1){
			holder.praise.setSelected(true);
		}else{
			holder.praise.setSelected(false);
		}
		// Only position 0 shows tv_p and image_p; other rows hide them and disable tv_p, which
		// resets whatever a recycled first row left behind.
		if(position>0){
			holder.tv_p.setVisibility(View.INVISIBLE);
			holder.tv_p.setEnabled(false);
			holder.image_p.setVisibility(View.GONE);

		}else{
			holder.tv_p.setVisibility(View.VISIBLE);
			holder.image_p.setVisibility(View.VISIBLE);

			holder.tv_p.setEnabled(true);
		}
		// praise carries two tags, the bean under the R.id.praise key and the like-count TextView
		// as its plain tag, and onClick reads both back.
		holder.praise.setTag(R.id.praise, recommandBean);
		holder.praise.setTag(holder.tv_num_love);
		holder.image_p.setTag(recommandBean);
		holder.tv_p.setTag(recommandBean);
		// The bean is keyed by R.id.root because the plain tag already holds the Holder; the
		// R.id.root case in onClick depends on the inflated row having that id.
		convertView.setTag(R.id.root, recommandBean);
		
		holder.image_p.setOnClickListener(this);
		holder.tv_p.setOnClickListener(this);
		holder.praise.setOnClickListener(this);
		convertView.setOnClickListener(this);
		
		return convertView;
	}
	
	static class Holder {
		@Bind(R.id.iv_pic)
		ImageView iv_pic;
		@Bind(R.id.praise)
		LinearLayout praise;
		@Bind(R.id.title)
		TextView title;
		@Bind(R.id.tv_num_love)
		TextView tv_num_love;
		@Bind(R.id.tv_p)
		TextView tv_p;
		@Bind(R.id.content)
		TextView content;
		@Bind(R.id.image_p)
		ImageView image_p;
		View v;
		
		public Holder(View v) {
			this.v = v;
			ButterKnife.bind(this,v);
		}
	}

	@Override
	public void onClick(View v) {
		// image_p and tv_p share one branch and read the bean from the plain tag; ids not listed
		// fall to default and do nothing.
		switch (v.getId()) {
		case R.id.image_p:
		case R.id.tv_p:
			RecommandBean bean = (RecommandBean) v.getTag();
			String buseventid= bean.getBuseventid()+"";
			context.startActivity(new Intent(context,PassEventActivity.class)
			.putExtra("buseventid", buseventid));

			break;
		case R.id.root:
			RecommandBean bean1 = (RecommandBean) v.getTag(R.id.root);
			int buseventid2 = bean1.getBuseventid();
			// buseventid goes out as an int here, but as a string to the pass-event screen.
			context.startActivity(new Intent(context,CommodityListActivity.class)
			.putExtra("buseventid", buseventid2));

			break;
		case R.id.praise:
			// A praise view that is already selected shows a toast and sends nothing.
			if(v.isSelected()){
				Toast.makeText(context, "已点赞", Toast.LENGTH_SHORT).show();
				return;
			}
			TextView tv_num = (TextView) v.getTag();
			RecommandBean bean2 = (RecommandBean) v.getTag(R.id.praise);
			praise(bean2,v,tv_num);
			break;

		default:
			break;
		}
	}

	/**
	 * Disables the praise view while the request runs so repeated taps send nothing more. The
	 * callback enables it again after an empty response, a JSONException or a completed status
	 * check.
	 */
	private void praise(final RecommandBean bean, final View v, final TextView tv) {
		String url = "http://203.0.113.10:8080/evtevo/busEvent/saveEventlike.json";
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("buseventid", bean.getBuseventid()+"");
		// makeid identifies the device through the application's getDeviceId_2.
		params.put("makeid", ((MyApp)context.getApplicationContext()).getDeviceId_2());
		v.setEnabled(false);
		RemoteDataHandler.asyncPost(url, params, context,false, new RemoteDataHandler.Callback() {
			
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if(TextUtils.isEmpty(json) || "null".equals(json)){
					v.setEnabled(true);
					return;
				}
				try {
					JSONObject jsonObject = new JSONObject(json);
					int status = jsonObject.getInt("status");
					// Status 1 marks the like and raises the count, e.g. "5" becomes 6 and an
					// empty count becomes 1; the new number is also stored on the bean so a rebind
					// shows it. Status -3 only shows a toast, and any other status changes
					// nothing.
					if(status==1){
						v.setSelected(true);
						bean.setIsEventlike(1);
						Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
						int num;
						String numString = tv.getText().toString().trim();
						if(TextUtils.isEmpty(numString)){
							num=1;
							tv.setText("1");
						}else{
							num = Integer.valueOf(numString);
							num++;
							tv.setText(""+num);
						}
						bean.setLikenum(num+"");
					}else if(status==-3){
						Toast.makeText(context, "已点赞", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				v.setEnabled(true);
			}
		});
	}




}
