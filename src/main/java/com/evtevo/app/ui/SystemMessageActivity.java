/*
 * Shows the signed-in user's system messages as a paged list with pull-to-refresh and load-more.
 * Both gestures adjust currentPage and call fetchMsg, which posts the token, page and page size
 * and handles the JSON answer in a callback. The callback replaces or appends rows in
 * MessageAdapter, switches between the list and the no-data layout, and clears the
 * isRefreshing/isLoadMore flags. Those flags stop a second request of the same kind from starting
 * while one is pending. Leaving through the back button or back key starts MainActivity when
 * MainActivity.instance is null.
 */
package com.evtevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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
import com.evtevo.app.domins.MessageBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SystemMessageActivity extends BaseActivity {

	private static final String TAG = "SystemMessageActivity";
	@Bind(R.id.swipeRefresh)
	SwipeRefreshLayout swipeRefresh;
	@Bind(R.id.common_no_data_layout)
	LinearLayout common_no_data_layout;
	@Bind(R.id.listView)
	MyListView listView;
	/**
	 * One-based page sent to the server. A refresh sets it to 1, a load-more adds 1, and a
	 * load-more that brings no messages takes the 1 back off.
	 */
	private int currentPage = 1;
	private int pageSize = 10;
	/**
	 * Both flags are set when a request starts and cleared only in fetchMsg's callback.
	 */
	private boolean isRefreshing;
	private boolean isLoadMore;
	/**
	 * Kept as a field so refresh() can call onRefresh directly. SwipeRefreshLayout does not call
	 * its listener when setRefreshing(true) is set from code.
	 */
	private SwipeRefreshLayout.OnRefreshListener listener;
	private MessageAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		// Must follow setContentView so the bound views exist before initView uses them.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		swipeRefresh.setColorSchemeResources(R.color.title_color);
		listener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isRefreshing) {
                    isRefreshing = true;
                    // A refresh always starts again from the first page. The callback then clears
                    // the adapter because currentPage is 1.
                    currentPage = 1;
                    fetchMsg();
                }
            }
        };
        swipeRefresh.setOnRefreshListener(listener);
        listView.setLoadDataListener(new MyListView.LoadDataListener() {
            @Override
            public void onLoadMore() {
                if (!isLoadMore) {
                    isLoadMore = true;
                    // Asks for the next page. With pageSize 10 and 20 rows shown, currentPage goes
                    // from 2 to 3.
                    currentPage++;
                    fetchMsg();
                }
            }
        });
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        // Loads page 1 as soon as the screen opens.
        refresh();
	}

	@OnClick({R.id.back,R.id.common_click_retry_tv})
	public void click(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (MainActivity.instance == null) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.common_click_retry_tv:
			// Shows the spinner at once. The reload itself runs 500 ms later.
			swipeRefresh.setRefreshing(true);
			swipeRefresh.postDelayed(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			}, 500);
			break;
		default:
			break;
		}
	}
	
    private void refresh() {
        // Posting runs the refresh after the current message is handled. It then shows the spinner
        // and triggers the same path as a pull gesture.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                listener.onRefresh();
            }
        });
    }
    private void fetchMsg(){
        String token = myApp.getUserTicket();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // All parameters go as strings, for example "1" and "10".
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        String path = "http://203.0.113.10:8080/evtevo/sysmsg/auth/usermsg.json";
        RemoteDataHandler.asyncTokenPost(path, this, true, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic type
                    // BaseBean<MessageBean.MsgList> so Gson can build the nested objects.
                    Type type = new TypeToken<BaseBean<MessageBean.MsgList>>() {
                    }.getType();
                    BaseBean<MessageBean.MsgList> baseBean = gson.fromJson(json, type);
                    MessageBean.MsgList list = baseBean == null ? null : baseBean.getData();
                    // no list: the null literal, no data, or the 602 answer (logged in elsewhere) with other data
                    if (list != null && list.getMsglst() != null) {
                        List<MessageBean> msglst = list.getMsglst();
                        // Page 1 means a refresh, so the old rows are dropped and load-more is
                        // enabled again before the new rows are added.
                        if (currentPage == 1){
                            listView.setHasMore(true);
                            adapter.clear();
                        }
                        adapter.addAll(msglst);
                        // A short page means no further pages. With pageSize 10, a page of 7
                        // messages turns load-more off.
                        if (msglst.size() < pageSize) {
                            // 加载到了最后一项
                            listView.setHasMore(false);
                        }
                        // Only an empty adapter shows the no-data layout. A later page that comes
                        // back empty keeps the rows already shown.
                        if (adapter.getCount() == 0) {
                            common_no_data_layout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            common_no_data_layout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    } else if (isLoadMore) {
                        currentPage--; // the page failed: the next load-more asks for it again
                    }
                } else if (isLoadMore) {
                    currentPage--;
                }
                // an empty answer or one without messages ends the refresh or load-more too
                if (isRefreshing) {
                    swipeRefresh.setRefreshing(false);
                    isRefreshing = false;
                }
                // Checked separately from isRefreshing, so a refresh and a load-more pending
                // together are both closed by one answer.
                if (isLoadMore) {
                    listView.onLoadComplete(true);
                    isLoadMore = false;
                }
            }
        });
    }

	static class MessageAdapter extends BaseAdapter {
		/**
		 * Formats message times as year.month.day in the device's default time zone.
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
		private LayoutInflater inflater;
		private List<MessageBean> beans;
		private Context context;

		public MessageAdapter(Context context) {
			this.context = context;
			this.beans = new ArrayList<>();
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses the recycled row and its holder from the tag, so each row is inflated and
			// bound only once.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_messageactivity, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MessageBean messageBean = beans.get(position);
			String msgcontent = messageBean.getMsgcontent();
			// A message whose content is the literal text "null" shows as empty.
			holder.msgcontent.setText("null".equals(msgcontent) ? "" : msgcontent);
			String msgTimeStr = messageBean.getMsgtime();
			if (!TextUtils.isEmpty(msgTimeStr)) {
				// msgtime is read as epoch milliseconds. Text that is not a number makes
				// Long.valueOf throw. For example, "86400000" formats as 1970.01.02 in a UTC zone.
				long msgTime = Long.valueOf(msgTimeStr);
				String msgtime = sdf.format(new Date(msgTime));
				holder.msgtime.setText(msgtime);
			} else {
				holder.msgtime.setText(""); // not the recycled row's date
			}
			return convertView;
		}

		public void clear() {
			beans.clear();
			// Both mutators notify the list, so the rows redraw right after the change.
			notifyDataSetChanged();
		}

		public void addAll(Collection<MessageBean> collection) {
			beans.addAll(collection);
			notifyDataSetChanged();
		}

	}

	/**
	 * 绑定视图
	 */
	static class ViewHolder {
		View view;
		@Bind(R.id.msgcontent)
		TextView msgcontent;
		@Bind(R.id.msgtime)
		TextView msgtime;

		public ViewHolder(View view) {
			this.view = view;
			// Fills msgcontent and msgtime from the row view through the generated binder.
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is taken over only when MainActivity.instance is null. Otherwise the
		// default handling runs and MainActivity is not started.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (MainActivity.instance == null) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
