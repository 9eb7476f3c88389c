/*
 * Shows a paged, pull-to-refresh list of commodities for one event id passed in the starting
 * intent. A swipe refresh loads from page 1, and scrolling to the end of the list loads the next
 * page. Both paths go through loadData, whose callback fills the adapter, switches between the
 * list and an empty view, and clears the busy flag that was set. A tap on a row opens either a web
 * page or a native detail screen, depending on the row's type.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.BaseBean;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.AnimateFirstDisplayListener;
import com.renlavex.widget.MyListView;
import com.evtevo.app.R;
import com.evtevo.app.adapters.CommodityListAdapter;
import com.evtevo.app.domins.CommodityBean;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CommodityListActivity extends BaseActivity{

	private static final String TAG = CommodityListActivity.class.getSimpleName();
	@Bind(R.id.swipeRefresh)
	SwipeRefreshLayout swipeRefresh;
	@Bind(R.id.listView)
	MyListView listView;
	@Bind(R.id.common_no_data_layout)
	LinearLayout common_no_data_layout;
	
	private SwipeRefreshLayout.OnRefreshListener onRefreshLintener;
	private CommodityListAdapter adapter;
	/**
	 * Page number sent to the server. It starts at 1, is reset to 1 on every refresh, and
	 * dataLoaded steps it back when a load-more brings no data.
	 */
	private int currentPage = 1;
	
	/**
	 * These two flags allow at most one list request at a time. Each listener starts a load only
	 * when both are false, and dataLoaded clears whichever one was set.
	 */
	private boolean isRefreshing = false;
	private boolean isLoadMore = false;
	private static final int pageSize = 10;
	private int buseventid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commoditylist);
		ButterKnife.bind(this);
		initView();
		
		}

	private void initView() {
		// Defaults to 0 when the intent has no event id; the value goes unchanged into every
		// request.
		buseventid = getIntent().getIntExtra("buseventid", 0);
		
		//下拉刷新事件监听
		onRefreshLintener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(!isRefreshing&&!isLoadMore){
				isRefreshing= true;
				//刷新时从第一页开始加载
				currentPage = 1;
				loadData();
				}
				}
			};
		
		//设置下拉刷新进度样式
		swipeRefresh.setColorSchemeResources(R.color.title_color);
		swipeRefresh.setOnRefreshListener(onRefreshLintener);
		//自定义listview 事件监听
		listView.setLoadDataListener(new MyListView.LoadDataListener() {
			@Override
			public void onLoadMore() {
				if (!isRefreshing && !isLoadMore)
			     {
				  isLoadMore = true;
				  // The page is advanced before the request. For example, after page 2 the next
				  // scroll asks for page 3.
				  currentPage = currentPage + 1;
				  loadData();
			      }
			}
		});
				
		adapter = new CommodityListAdapter(this, R.layout.item_commoditylist);
		listView.setAdapter(adapter);
		
		//ListView条目点击事件
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CommodityBean bean = adapter.getItem(position);
						String commoditytype = bean.getCommoditytype();
						String commodityurl = bean.getCommodityurl();//商品详情网页链接
						int commodityid = bean.getCommodityid();
						// Type "0" opens the commodity's web page by URL. Any other type, null
						// included, opens the detail screen, which receives the id as a string.
						if("0".equals(commoditytype)){
							
							startActivity(new Intent(CommodityListActivity.this,CommodityWebActivity.class)
							.putExtra("commodityurl", commodityurl));

						}else{
							startActivity(new Intent(CommodityListActivity.this,CommodityDetialActivity.class)
							.putExtra("commodityid", commodityid+""));
						}

					}
				});
		refresh();
				
	}
	
	

    //刷新
	private void refresh() {
		// Posting to the view's queue runs the code once the view is attached, so the spinner can
		// show. Calling the listener directly then takes the same guarded path as a user pull.
		swipeRefresh.post(new Runnable() {
			
			@Override
			public void run() {
				swipeRefresh.setRefreshing(true);
				onRefreshLintener.onRefresh();
			}
		});
	}
	

	//加载数据
	private void loadData() {
		String url = "http://203.0.113.10:8080/evtevo/busCommodity/getCommodityListByEventid.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("buseventid", buseventid+"");
		params.put("currentPage", currentPage + "");
		params.put("pageSize", pageSize + "");
		Log.d(TAG, "buseventid : "+buseventid);
		RemoteDataHandler.asyncPost(url, params, CommodityListActivity.this,true, new RemoteDataHandler.Callback(){
			@SuppressWarnings("unchecked")
			@Override
			public void dataLoaded(ResponseData data) {
				if (listView == null) return; // the screen was closed meanwhile (its views unbound)
				String json = data.getJson();
				if(!TextUtils.isEmpty(json)&&!"null".equals(json)){
				Gson gson = new Gson();
				// The TypeToken keeps the generic element type, so Gson builds CommodityBean
				// objects rather than untyped maps.
				Type type = new TypeToken<BaseBean<List<CommodityBean>>>() {}.getType();
				BaseBean<List<CommodityBean>> bean = gson.fromJson(json, type);
				List<CommodityBean> commodityList = bean.getData();
				// The first page replaces the whole list and lets load-more run again, after an
				// earlier short page had turned it off.
				if (currentPage == 1) {
					adapter.clear();
					listView.setHasMore(true);
				}
				adapter.addAll(commodityList);
				// The empty view is decided by the adapter's total count, not by this page's size,
				// so an empty later page keeps the list visible.
				if(adapter.getCount()==0){
					common_no_data_layout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}else{
					listView.setVisibility(View.VISIBLE);
					common_no_data_layout.setVisibility(View.GONE);
				}
				//当后台传来的data数据不足pageSize个,不再加载
				if(commodityList.size()<pageSize){
					listView.setHasMore(false);
				}
				}else if (isLoadMore) {
					currentPage--; // the page failed: the next load-more asks for it again
				}
				// an empty or failed answer ends the refresh or load-more too, so the next one can start
				if (isRefreshing) {
					isRefreshing = false;
					swipeRefresh.setRefreshing(false);
				}
				if (isLoadMore) {
					isLoadMore = false;
					listView.onLoadComplete(true);
				}
			}
		});
		
	}


	
	/**
	 * Unbinding nulls the view fields, which the null check in dataLoaded uses to ignore answers
	 * that arrive after close.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}
	
	@OnClick({R.id.back,R.id.common_click_retry_tv})
	public void click(View v){
		// The retry view on the empty screen reruns the full refresh from page 1.
		switch (v.getId()) {
        case R.id.back:
        	finish();
        	break;
        case R.id.searchGoods:
        	startActivity(new Intent(this,SearchGoodsActivity.class));
        	break;
        case R.id.common_click_retry_tv:
        	refresh();
        	break ;
		}
	}
	
	static class MyListAdapter extends QuickAdapter<CommodityBean> {
		// 图片首次显示的动画监听
		private AnimateFirstDisplayListener animListener = new AnimateFirstDisplayListener();
		// 定义展示图片的配置
		private DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.zanwu)
				.showImageOnFail(R.drawable.zanwu)
				.showImageOnLoading(R.drawable.loading_long)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.cacheOnDisk(true).build();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());

		public MyListAdapter(Context context, int layoutResId) {
			super(context, layoutResId);
		}

		@Override
		protected void convert(BaseAdapterHelper helper, CommodityBean item) {
			String transpic = item.getCommoditylistpic();
			
			if(!TextUtils.isEmpty(transpic)&&!"null".equals(transpic)){
			    helper.setImageUrl(R.id.pic, transpic, options,animListener);
		    }
			String title  = item.getCommodityname();
			title = "null".equals(title)?"":title;
			helper.setText(R.id.title, title);
			String price  = item.getCommodityprice();
			helper.setText(R.id.commodity_price, "¥"+("null".equals(price)?"":price));
		}
	}
	
}
