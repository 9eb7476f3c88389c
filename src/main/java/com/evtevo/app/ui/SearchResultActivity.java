/*
 * Shows paged search results for the keyword passed in the "commodityname" extra. initView reads
 * the keyword, wires load-more and item taps, shows the spinner and requests page 1. Each
 * load-more bumps currentPage and requests the next page of pageSize items. loadData's callback
 * replaces the list for page 1 and appends for later pages. It then switches between the list and
 * the no-data text, and ends further loading once a short page arrives. currentPage and isLoadMore
 * are shared between onLoadMore and that callback.
 */
package com.evtevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.BaseBean;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.MyListView;
import com.evtevo.app.R;
import com.evtevo.app.adapters.CommodityListAdapter;
import com.evtevo.app.domins.CommodityBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
	@Bind(R.id.tv_no_data)
	TextView tvNoData;
	@Bind(R.id.listView)
	MyListView listView;
	@Bind(R.id.swipeRefresh)
	SwipeRefreshLayout swipeRefresh;
	private CommodityListAdapter adapter;
	/**
	 * Page numbers start at 1 and are sent to the server as-is.
	 */
	private int currentPage = 1;
	/**
	 * Allows one load-more request at a time. It is reset when a load-more response arrives.
	 */
	private boolean isLoadMore = false;
	private String commodityname = "";
	/**
	 * Any page with fewer than this many items is treated as the last one.
	 */
	private static final int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// Read before the first loadData because every request sends it.
		commodityname = getIntent().getStringExtra("commodityname");
		swipeRefresh.setColorSchemeResources(R.color.title_color);
		listView.setLoadDataListener(new MyListView.LoadDataListener() {

			@Override
			public void onLoadMore() {
				// The page is incremented before the request, so loadData asks for the next page.
				// For example, 1 becomes 2.
				if (!isLoadMore) {
					isLoadMore = true;
					currentPage++;
					loadData();
				}
			}
		});
		adapter = new CommodityListAdapter(this,R.layout.item_commoditylist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CommodityBean item = adapter.getItem(position);
				String commoditytype = item.getCommoditytype();
				String commodityurl= item.getCommodityurl();
				int commodityid = item.getCommodityid();
				// Only the string "0" opens the web page by URL. Any other value, including null,
				// opens the detail screen with the id as a string.
				if("0".equals(commoditytype)){
					startActivity(new Intent(SearchResultActivity.this, CommodityWebActivity.class).putExtra("commodityurl", commodityurl));
				}else{
					startActivity(new Intent(SearchResultActivity.this, CommodityDetialActivity.class).putExtra("commodityid", commodityid+""));
				}
			}
		});
		// Shows the spinner and then requests page 1 with the keyword read above.
		refresh();
		loadData();
	}

	@OnClick({ R.id.back })
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	private void loadData() {
		String url = "http://203.0.113.1:8080/evtevo/busCommodity/getCommodityList.json";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("commodityname", commodityname);
		params.put("currentPage", currentPage + "");
		// All values are sent as strings, for example currentPage=2 and pageSize=10.
		params.put("pageSize", pageSize + "");
		RemoteDataHandler.asyncPost(url, params, this, true, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				// An empty body or the literal "null" leaves the list unchanged, and a failed
				// load-more's page is asked for again next time.
				if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
					Gson gson = new Gson();
					Type type = new TypeToken<BaseBean<List<CommodityBean>>>() {
					}.getType();
					BaseBean<List<CommodityBean>> baseBean = gson.fromJson(json, type);
					List<CommodityBean> commodities = baseBean.getData();
					// Page 1 replaces the list and re-enables loading more, so a fresh result set
					// can page again.
					if (currentPage == 1) {
						adapter.clear();
						listView.setHasMore(true);
					}
					adapter.addAll(commodities);
					// Checked after appending, so the no-data text appears only when the whole
					// list is empty.
					if (adapter.getCount() == 0) {
						tvNoData.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						listView.setVisibility(View.VISIBLE);
						tvNoData.setVisibility(View.GONE);
					}

					// For example, 7 items is less than 10, so paging ends. Exactly 10 leaves
					// paging on, and a following empty page then ends it.
					if (commodities.size() < pageSize) {
						listView.setHasMore(false);
					}
				} else if (isLoadMore) {
					currentPage--;
				}
				// Any answer ends the load-more and the indicator.
				if (isLoadMore) {
					isLoadMore = false;
					listView.onLoadComplete(true);
				}
				// Runs after every response, including the first, so the initial spinner is always
				// stopped.
				finishRefresh();
			}
		});
	}

	private void refresh() {
		swipeRefresh.setEnabled(true);
		// Deferred until after layout so the spinner is set once the view has been measured.
		swipeRefresh.post(new Runnable() {
			@Override
			public void run() {
				swipeRefresh.setRefreshing(true);
			}
		});
	}

	private void finishRefresh() {
		// After 300 ms the spinner is hidden and the layout is disabled, so pull-to-refresh stays
		// off.
		swipeRefresh.postDelayed(new Runnable() {

			@Override
			public void run() {
				swipeRefresh.setRefreshing(false);
				swipeRefresh.setEnabled(false);
			}
		}, 300);
	}
}
