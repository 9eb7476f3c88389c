/*
 * Fetches a list of records from a remote endpoint and shows them in a pull-to-refresh list with
 * load-more paging, an empty-state layout and a retry text. onViewCreated turns on the spinner and
 * calls onRefresh, and onRefresh, the retry click and load-more each set currentPage before
 * calling loadData. loadData posts the page number, page size and user ticket; its callback
 * replaces or appends rows on status 1 and opens a re-login dialog on status 602. The isRefreshing
 * and isLoadMore flags keep load-more from overlapping a refresh.
 */
package com.evtevo.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.user.LoginActivity;
import com.renlavex.widget.MyListView;
import com.evtevo.app.R;
import com.evtevo.app.adapter.MyHeShoseAdapter;
import com.evtevo.app.common.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyhxFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	@Bind(R.id.common_swiperefresh)
	SwipeRefreshLayout common_swiperefresh;
	@Bind(R.id.lv_myhx)
	MyListView lv_myhx;
	@Bind(R.id.tv_repeatClick_hx)
	TextView tv_repeatClick_hx;
	@Bind(R.id.ll_myhx_finish)
	LinearLayout ll_myhx_finish;
	@Bind(R.id.mNoDataLayout_myhx)
	LinearLayout mNoDataLayout_myhx;
	/**
	 * 1-based page requested next; any path that resets it to 1 makes the callback clear the list
	 * before adding rows.
	 */
	protected int currentPage = 1;
	private View view;
	private Handler handler;
	private Animation mFadeAnim;
	private List<JSONObject> mDataList;
	private MyHeShoseAdapter mAdapter;
	/**
	 * A response shorter than this ends paging: a reply of 30 rows against 1000 sets hasMore to
	 * false.
	 */
	private int pageSize = 1000;
	private boolean isFirstIn = true;
	private boolean isLoading = false;
	private boolean isRefreshing;
	/**
	 * Set when a load-more starts and cleared only in the status 1 callback; while true, further
	 * load-more requests are ignored.
	 */
	private boolean isLoadMore;
	private Context mContext;

	@Deprecated
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_myhx, container, false);
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		handler = new Handler();
		common_swiperefresh.setColorSchemeResources(R.color.title_color);
		mFadeAnim = new AlphaAnimation(0, 1);
		mFadeAnim.setDuration(500);
		common_swiperefresh.setOnRefreshListener(this);
		mDataList = new ArrayList<>();
		mAdapter = new MyHeShoseAdapter(mContext, mDataList);
		lv_myhx.setAdapter(mAdapter);
		lv_myhx.setAnimation(mFadeAnim);
		// 拖动的时候会不断回调方法 要避免重复加载
		lv_myhx.setLoadDataListener(new MyListView.LoadDataListener() {
			@Override
			public void onLoadMore() {
				if (!isLoadMore && !isRefreshing) {
					isLoadMore = true;
					// currentPage is raised inside the delayed task, so the page number only
					// changes when the request is about to be sent 500 ms later.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							currentPage++;
							loadData();
						}
					},500);
				}
			}
		});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Posted to the layout's message queue so the spinner is switched on after the view is
		// attached; the first load then starts 500 ms later through onRefresh.
		common_swiperefresh.post(new Runnable() {
			@Override
			public void run() {
				common_swiperefresh.setRefreshing(true);
				common_swiperefresh.postDelayed(new Runnable() {
					@Override
					public void run() {
						onRefresh();
					}
				}, 500);
			}
		});
	}

	@OnClick({ R.id.ll_myhx_finish, R.id.tv_repeatClick_hx })
	public void close(View view) {
		switch (view.getId()) {
		case R.id.ll_myhx_finish:
			getFragmentManager().popBackStack();
			break;
		case R.id.tv_repeatClick_hx:
			// Resets to page 1 so the callback clears the list, but leaves isRefreshing false, so
			// the refresh branch in the callback is skipped.
			isFirstIn = true;
			currentPage = 1;
			loadData();
			break;
		}

	}

	private void loadData() {

		String url = "http://203.0.113.10:8080/evtevo/userFootdata/auth/verifyList.json";

		String token = MyApp.getInstance().getUserTicket();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("currentPage", currentPage + "");
		params.put("pageSize", pageSize + "");
		params.put("token", token);

		RemoteDataHandler.asyncPost(url, params, mContext, true, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {

				String json = data.getJson();
				// Empty or literal null bodies skip parsing but still reach the final call that
				// stops the spinner.
				if (!TextUtils.isEmpty(json) && !"null".equals(json)) {

					try {
						JSONObject strJson = new JSONObject(json);
						int status = strJson.getInt("status");

						String msg = strJson.getString("message");
						if (602 == status) {

							JSONObject dat = strJson.getJSONObject("data");

							String currentip = dat.getString("currentip");
							String apptype = dat.getString("apptype");
							if (apptype.equals("1")) {
								apptype = "安卓";
							} else
								apptype = "苹果";
							onMulDeviceLogin(msg + "  ip:" + currentip + ",设备:" + apptype);
						} else if (status == 1) {

							// Returns from the whole callback, so the closing setRefreshing(false)
							// below is also skipped while the fragment is being removed.
							if(isRemoving()) return;

							if (currentPage == 1) {
								mDataList.clear();// 刷新的时候，需要 将原有的数据清空
								lv_myhx.setHasMore(true);
							}
							JSONArray array = strJson.getJSONArray("data");
							int len = array.length();
							// For example, 40 rows against a pageSize of 1000 marks this as the
							// last page, so the list stops asking for more.
							if (len < pageSize) {// 最后一页
								lv_myhx.setHasMore(false);
							}
							for (int i = 0; i < array.length(); i++) {

								mDataList.add(array.getJSONObject(i));
							}

							// With no rows the swipe layout is hidden, leaving the retry text as
							// the way to reload.
							if (mDataList.size() > 0) {

								common_swiperefresh.setVisibility(View.VISIBLE);
								mNoDataLayout_myhx.setVisibility(View.GONE);
								tv_repeatClick_hx.setVisibility(View.GONE);
								mAdapter.setData(mDataList);
							} else {
								common_swiperefresh.setVisibility(View.GONE);
								mNoDataLayout_myhx.setVisibility(View.VISIBLE);
								tv_repeatClick_hx.setVisibility(View.VISIBLE);
							}

							if (isRefreshing) {
								isRefreshing = false;
								common_swiperefresh.setRefreshing(false);
								common_swiperefresh.setEnabled(true);
							}
							if (isLoadMore) {
								isLoadMore = false;
								lv_myhx.onLoadComplete(true);
							}
							common_swiperefresh.setRefreshing(false);
						}

					} catch (JSONException e) {
						// Reached when a key is missing or the body is not a JSON object; the
						// error is only printed, and the spinner is still stopped below.
						e.printStackTrace();
					}
				}
				common_swiperefresh.setRefreshing(false);
			}
		});

	}

	private void onMulDeviceLogin(String msg) {
		// Dismissing by touching outside does not log out, while both buttons log out and pop this
		// fragment.
		final Dialog dialog = new Dialog(mContext);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_multildevice_layou);

		TextView tv_msg = (TextView) dialog.findViewById(R.id.message);
		TextView tv_cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView tv_loginAgain = (TextView) dialog.findViewById(R.id.login_again);

		tv_msg.setText(msg);

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyApp) mContext.getApplicationContext()).logout();// 退出账号
				dialog.dismiss();
				getFragmentManager().popBackStack();
			}
		});

		tv_loginAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyApp) mContext.getApplicationContext()).logout();// 退出账号
				startActivity(new Intent(mContext,LoginActivity.class));
				dialog.dismiss();
				getFragmentManager().popBackStack();
			}
		});
		dialog.show();

	}

	/**
	 * Called by the swipe gesture and once from onViewCreated; setting isRefreshing here is what
	 * blocks load-more until the status 1 callback clears it.
	 */
	@Override
	public void onRefresh() {
		isRefreshing = true;
		currentPage = 1;
		loadData();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
