/*
 * Shows a paged list of past events that can be pulled to refresh or scrolled to load more, and
 * opens CommodityListActivity for a tapped item. onCreate binds views, reads the event id extra
 * and installs the listeners. It then starts a first refresh through the same listener a pull
 * uses. Both paths set currentPage and a busy flag, and loadData posts the page request; its
 * callback fills the adapter, toggles the empty-state layout and clears whichever flag was set.
 * The nested adapter draws each event row and sends a like request when an unliked heart is
 * tapped.
 */
package com.evtevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.BaseBean;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseFragment;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.widget.MyListView;
import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.domins.RecommandBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 往期活动页
 */
public class PassEventActivity extends BaseFragment{
	private static final String TAG = "PassEventActivity";
	@Bind(R.id.listView)
	MyListView listView;
	@Bind(R.id.common_no_data_layout)
	LinearLayout common_no_data_layout;
	
	/**
	 * One-based page index sent to the server; a refresh resets it to 1 and each load-more adds
	 * one, so after two load-mores page 3 is requested.
	 */
	private int currentPage = 1;
	/**
	 * Rows per page; a page with fewer rows than this is taken as the last one.
	 */
	private int pageSize = 10;
	
	@Bind(R.id.swipeRefresh)
	SwipeRefreshLayout swipeLayout;
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
	/**
	 * These flags stop overlapping requests. They are cleared in the load callback, after any
	 * response.
	 */
	private boolean isRefreshing = false;
	private boolean isLoadMore = false;
	
	private MyListAdapter adapter;
	
	private String buseventid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passevent);
		// Binding has to come before initial(), which dereferences swipeLayout and listView.
		ButterKnife.bind(this);
		init();
		// initial() must run before refresh(), because refresh calls the onRefreshListener that
		// initial() creates.
		initial();
		//请求数据
		refresh();
	}

	private void init() {
		buseventid = getIntent().getStringExtra("buseventid");
		Log.d(TAG, "buseventid = "+buseventid);
	}

	/**
	 * 初始化控件
	 */
	private void initial() {
		//设置刷新监听
		onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Ignores a pull while a refresh or a load-more is in flight: both use currentPage.
				if(!isRefreshing && !isLoadMore){
					isRefreshing = true;
					// A refresh always restarts at page 1, which the callback uses as the signal
					// to clear the adapter before adding rows.
					currentPage = 1;
					loadData();
				}else{
					swipeLayout.setRefreshing(isRefreshing); // no spinner for a pull ignored for a load-more
				}
			}
		};
		swipeLayout.setColorSchemeResources(R.color.title_color);
		swipeLayout.setOnRefreshListener(onRefreshListener);
		//list设置加载更多监听
		listView.setLoadDataListener(new MyListView.LoadDataListener() {
			@Override
			public void onLoadMore() {
				// Only a second load-more in flight is ignored here; isRefreshing is not checked.
				if(!isLoadMore){
					isLoadMore = true;
					currentPage ++;
					loadData();
				}
			}
		});
		
		adapter = new MyListAdapter(PassEventActivity.this, R.layout.item_passevent_layout);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RecommandBean bean = adapter.getItem(position);
				// The id is put as an int extra, so the receiving activity has to read it as an
				// int, not as the string extra init() reads.
				int buseventid = bean.getBuseventid();
				startActivity(new Intent(PassEventActivity.this, CommodityListActivity.class).putExtra("buseventid", buseventid));
			}
		});
	}
	
	private void refresh() {
		// Posting defers the work until swipeLayout is attached. setRefreshing(true) is needed
		// because calling onRefresh directly does not show the spinner.
		swipeLayout.post(new Runnable() {
			@Override public void run() {
				swipeLayout.setRefreshing(true);
				onRefreshListener.onRefresh();
			}
		});
	}

	@OnClick({R.id.back,R.id.common_click_retry_tv})
	public void click(View view){
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			// Retry repeats the first-page load through the same listener, so it is ignored while
			// another request is in flight.
			case R.id.common_click_retry_tv:
				refresh();
				break;
		}
	}
	
	private void loadData() {
		String api = "/busEvent/getEventList.json";
		String url = "http://203.0.113.1:8080/evtevo"+api;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recommend", "0");
		params.put("currentPage", currentPage+"");
		params.put("pageSize", pageSize+"");
		params.put("makeid", myApp.getDeviceId_2());
		RemoteDataHandler.asyncPost(url, params, PassEventActivity.this, true, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				// An empty body or the literal "null" leaves the list as it is, and a failed
				// load-more's page is asked for again next time.
				if(!TextUtils.isEmpty(json) && !"null".equals(json)){
					Gson gson = new Gson();
					// TypeToken keeps the generic element type, so Gson builds RecommandBean
					// objects rather than generic maps.
					Type type = new TypeToken<BaseBean<List<RecommandBean>>>(){}.getType();
					BaseBean<List<RecommandBean>> baseBean = gson.fromJson(json, type);
					List<RecommandBean> recommands = baseBean.getData();
					// Page 1 replaces the list and re-enables load-more, which a short earlier
					// page may have switched off.
					if(currentPage == 1){//刷新
						adapter.clear();
						listView.setHasMore(true);
					}
					// With pageSize 10, a page of 7 rows marks the list complete. A page of
					// exactly 10 leaves load-more on, so the next page may return 0 rows and only
					// then switch it off.
					if(recommands.size() < pageSize){
						listView.setHasMore(false);
					}
					adapter.addAll(recommands);
					// Checked after adding, so an empty first page shows the no-data layout while
					// an empty later page keeps the rows already shown.
					if(adapter.getCount() == 0){
						listView.setVisibility(View.GONE);
						common_no_data_layout.setVisibility(View.VISIBLE);
					}else{
						listView.setVisibility(View.VISIBLE);
						common_no_data_layout.setVisibility(View.GONE);
					}
				}else if(isLoadMore){
					currentPage--;
				}
				// Any answer ends the refresh or load-more, so the next one can start.
				if(isRefreshing){
					isRefreshing = false;
					swipeLayout.setRefreshing(false);
				}
				if(isLoadMore){
					isLoadMore = false;
					listView.onLoadComplete(true);
				}
			}
		});
	}

	
	/**
	 * Static, so it reaches the activity only through the context given to QuickAdapter; the one
	 * instance is the click listener for every row's like view.
	 */
	static class MyListAdapter extends QuickAdapter<RecommandBean> implements android.view.View.OnClickListener{

	    private AnimateFirstDisplayListener animListener = new AnimateFirstDisplayListener();
		/**
		 * Shared by all rows: a loading placeholder, a fallback for an empty or failed URI,
		 * RGB_565 decoding with two bytes per pixel, and disk caching.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.zanwu)
		.showImageOnFail(R.drawable.zanwu)
		.showImageOnLoading(R.drawable.loading_long) //设置图片在下载期间显示的图片
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565) //设置图片的解码类型 
		.cacheOnDisk(true)
		.build();
		
		/**
		 * Formats createtime, read as epoch milliseconds, as a day in the device's default time
		 * zone.
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		
		public MyListAdapter(Context context, int layoutResId) {
			super(context, layoutResId);
		}

		@Override
		protected void convert(BaseAdapterHelper helper, RecommandBean item) {
			//图片
			String picurl = item.getPicurl();
			// The server may send the literal text "null", which is handled like an empty URL.
			if(!TextUtils.isEmpty(picurl) && !"null".equals(picurl)){
				helper.setImageUrl(R.id.pic, picurl, options, animListener);
			}
			String eventcontent = item.getEventcontent();
			if("null".equals(eventcontent)) eventcontent = "";
			helper.setText(R.id.title, eventcontent);
			String createtime = item.getCreatetime();
			// A missing time becomes "0", so the row shows the day of epoch millisecond zero in
			// local time.
			if(TextUtils.isEmpty(createtime) || "null".equals(createtime)) createtime = "0";
			
			String likenum = item.getLikenum();
			if("null".equals(likenum)) likenum = "";
			helper.setText(R.id.love_num, likenum);
			
			long time =  Long.valueOf(createtime);
			Date date = new Date(time);
			String format = sdf.format(date);
			helper.setText(R.id.time, format);
			//是否点赞
			int isEventlike = item.getIsEventlike();
			// The selected state marks the heart as liked; onClick reads it to decide whether a
			// request is sent.
			if(isEventlike == 1){//已点赞
				helper.setSelected(R.id.praise, true);
			}else if(isEventlike == 0){//未点赞
				helper.setSelected(R.id.praise, false);
			}
			
			int buseventid = item.getBuseventid();
			TextView loveNum = helper.getView(R.id.love_num);
			// The keyed tag carries the item and the plain tag the count view, so onClick can
			// update both without knowing the row position.
			helper.setTag(R.id.praise, R.id.praise, item);
			helper.setTag(R.id.praise, loveNum);
			helper.setOnClickListener(R.id.praise, this);
		}
		
		

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.praise){
				// An already-liked heart only shows a toast; no request is sent.
				if(v.isSelected()){
					Toast.makeText(context, "已点赞", Toast.LENGTH_SHORT).show();
				}else{
					RecommandBean bean = (RecommandBean) v.getTag(R.id.praise);
					TextView tv = (TextView) v.getTag();
					praise(bean, v, tv);
				}
			}
		}

		private void praise(final RecommandBean bean, final View v, final TextView tv) {
			String api = "/busEvent/saveEventlike.json";
			String url = "http://203.0.113.1:8080/evtevo"+api;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("buseventid", bean.getBuseventid()+"");
			params.put("makeid", ((MyApp)context.getApplicationContext()).getDeviceId_2());
			// Disabled while the request is out so repeated taps do not send duplicate likes; the
			// callback turns it back on after handling the reply.
			v.setEnabled(false);
			RemoteDataHandler.asyncPost(url, params, context, false, new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					String json = data.getJson();
					if(!TextUtils.isEmpty(json) && !"null".equals(json)){
						try {
							JSONObject result = new JSONObject(json);
							int status = result.getInt("status");
							// Status 1 means the like was saved, so the heart, the bean and the
							// visible count are updated; -3 means it was liked before, and other
							// statuses only re-enable the view.
							if(status == 1){//点赞成功
								v.setSelected(true);
								bean.setIsEventlike(1);
								int num = 0;
								String numString = tv.getText().toString().trim();
								// The count grows from the text on screen: "4" becomes 5, and an
								// empty count becomes 1.
								if(TextUtils.isEmpty(numString)){
									num = 1;
									tv.setText("1");
								}else{
									num = Integer.valueOf(numString) + 1;
									tv.setText(num+"");
								}
								// Writing the count and like state back to the bean keeps them
								// when convert redraws the row later.
								bean.setLikenum(num+"");
								Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
							}else if(status == -3){
								Toast.makeText(context, "已点赞", Toast.LENGTH_SHORT).show();
							}
							v.setEnabled(true);
						} catch (JSONException e) {
							e.printStackTrace();
							v.setEnabled(true);
						}
					}else{
						v.setEnabled(true);
					}
				}
			});
		}
	}
	
	
	
}
