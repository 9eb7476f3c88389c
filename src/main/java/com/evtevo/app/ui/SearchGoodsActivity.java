/*
 * Search entry screen. On create it binds its views, shows the refresh spinner and fetches a
 * hot-tag list over HTTP. Each tag becomes a tappable TextView in tagContainer. A search starts
 * from a tapped tag, from the keyboard's search action or from the search button. The last two
 * ignore input that is empty or only whitespace. Each path opens SearchResultActivity with the
 * keyword in the "commodityname" extra. refresh turns the spinner on before the fetch, and
 * finishRefresh turns it off and disables it after the tags are added.
 */
package com.evtevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.renlavex.widget.CustomClearEditText;
import com.evtevo.app.R;
import com.evtevo.app.adapters.CommodityListAdapter;
import com.evtevo.app.domins.TagBean;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 搜索，搜索标签
 */
public class SearchGoodsActivity extends BaseActivity {
	/**
	 * Holds the most recently created screen. Any instance's onDestroy sets it back to null.
	 */
	public static SearchGoodsActivity instance = null;

	@Bind(R.id.lin_tag_container)
	LinearLayout tagContainer;
	@Bind(R.id.search_et)
	CustomClearEditText search_et;
	@Bind(R.id.swipeRefresh)
	SwipeRefreshLayout swipeRefresh;
	
	private CommodityListAdapter adapter;

	/**
	 * Shared by every tag view. It copies the tapped tag's trimmed text into the search box and
	 * searches it directly, with no empty check. It assumes each view it is set on is a TextView.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView tv = (TextView) v;
			String text = tv.getText().toString().trim();
			search_et.setText(text);
			startSearch(text);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchgoods);
		// Must follow setContentView because the binder searches the inflated layout. initView
		// then uses the bound fields.
		ButterKnife.bind(this);
		instance = this;
		initView();
		getHotTag();
	}

	private void initView() {
		swipeRefresh.setColorSchemeResources(R.color.title_color);
		search_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps the cursor at the end after every edit. For example, after a tag tap sets
				// "shoes", the cursor sits after the final 's'.
				search_et.setSelection(s.length(), s.length());
			}
		});
		
		search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Empty input returns true, which consumes the action so nothing happens. A real
				// search returns false, as do all other actions.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if(checkKeyWords()){
						return true;
					}
					String commodityname = search_et.getText().toString().trim();
					startSearch(commodityname);
				}
				return false;
			}
		});
		
		refresh();
	}

	@OnClick({R.id.search_tv,R.id.back, R.id.tv_toCamera })
	public void click(View v) {
		switch (v.getId()) {
		// Same empty-input rule as the keyboard search action.
		case R.id.search_tv: {
			if(checkKeyWords()){
				return;
			}
			String commodityname = search_et.getText().toString().trim();
			startSearch(commodityname);
			break;
		}
		case R.id.back:
			finish();
			break;
		case R.id.tv_toCamera:
			startActivity(new Intent(this, PhotoActivity.class));
			break;

		default:
			break;
		}
	}

	private void getHotTag() {
		String url = "http://203.0.113.1:8080/evtevo/sysHottag/getHottagList.json";
		// The request sends no parameters. The callback skips parsing when the body is empty.
		RemoteDataHandler.asyncPost(url, null, this, true, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (!TextUtils.isEmpty(json)) {
					// The TypeToken keeps the generic type BaseBean<List<TagBean>> at runtime so
					// Gson can build the nested list.
					Type type = new TypeToken<BaseBean<List<TagBean>>>() {
					}.getType();
					Gson gson = new Gson();
					BaseBean<List<TagBean>> baseBean = gson.fromJson(json,
							type);
					List<TagBean> tags = baseBean.getData();
					addTags(tags);
				}
			}
		});
	}

	private void addTags(List<TagBean> tags) {
		LayoutInflater inflater = LayoutInflater.from(this);
		for (TagBean tagBean : tags) {
			int tagid = tagBean.getTagid();
			String tagname = tagBean.getTagname();
			// Passing attachToRoot=false applies the container's layout params without adding the
			// view. addView below then adds it exactly once.
			TextView tv = (TextView) inflater.inflate(R.layout.item_tag,
					tagContainer, false);
			tv.setText(tagname);
			// The id is stored as a boxed Integer. The click listener reads only the text.
			tv.setTag(tagid);
			tv.setOnClickListener(onClickListener);
			tagContainer.addView(tv);
		}
		// Called once after all tags are added, so the spinner stays on until then.
		finishRefresh();
	}
	
	/**
	 * Returns true when the trimmed text is empty, so "   " counts as no keyword.
	 */
	private boolean checkKeyWords() {
		String keyWords = search_et.getText().toString().trim();
		return TextUtils.isEmpty(keyWords);
	}

	
	private void startSearch(String keyWord){
		Intent intent = new Intent(this, SearchResultActivity.class);
		intent.putExtra("commodityname", keyWord);
		startActivity(intent);
	}

	private void refresh(){
		swipeRefresh.setEnabled(true);
		// Deferred to the view's message queue so the spinner is set after the pending layout
		// pass.
		swipeRefresh.post(new Runnable(){

			@Override
			public void run() {
				swipeRefresh.setRefreshing(true);
			}
		});
	}
	
	private void finishRefresh(){
		// Waits 600 ms, then hides the spinner and disables the layout so a pull gesture can't
		// start another refresh.
		swipeRefresh.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				swipeRefresh.setRefreshing(false);
				swipeRefresh.setEnabled(false);
			}
		}, 600);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulls the bound fields. Any callback that runs after this would find them null.
		ButterKnife.unbind(this);
		instance = null;
	}

}
