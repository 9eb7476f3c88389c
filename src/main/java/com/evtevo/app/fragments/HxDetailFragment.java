/*
 * Shows one stored record of left and right foot measurements with brand and size suggestions,
 * fetched from a server by the record's id, and lets the user delete that record or go back. The
 * id arrives as a sticky EventBus post on tag getFootId or from saved instance state.
 * onViewCreated registers for sticky events, starts the refresh spinner and calls loadData 500 ms
 * later. loadData posts the id, and its callback passes the "data" object to displayDataToChart,
 * which fills the text views or shows the no-data layout when the object is empty. Deleting posts
 * the same id to a second endpoint and pops the back stack on success.
 */
package com.evtevo.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.common.SystemHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.evtevo.app.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HxDetailFragment extends Fragment{
	
	/**
	 * Tag a sender must use when posting the record id for getFootId to receive it.
	 */
	public static final String TAG_GETFOOTID = "getFootId";
	private static final String TAG = "HxDetailFragment";
	
	/**
	 * Set in onAttach and used for toasts, the network check, loading the animation and the remote
	 * calls.
	 */
	private Context mContext;
	/**
	 * Stays null until the sticky event or restored state sets it; loadData shows an error toast
	 * instead of sending a request while it is null or empty.
	 */
	private String userfootid;
	
	@Bind(R.id.tv_footlong_left)TextView tv_footlong_left;
	@Bind(R.id.tv_footlong_right)TextView tv_footlong_right;
	@Bind(R.id.tv_jk_left)TextView tv_jk_left;
	@Bind(R.id.tv_jk_right)TextView tv_jk_right;
	@Bind(R.id.tv_tw_left)TextView tv_tw_left;
	@Bind(R.id.tv_tw_right)TextView tv_tw_right;
	@Bind(R.id.tv_fw_left)TextView tv_fw_left;
	@Bind(R.id.tv_fw_right)TextView tv_fw_right;
	@Bind(R.id.tv_dgw_left)TextView tv_dgw_left;
	@Bind(R.id.tv_dgw_right)TextView tv_dgw_right;
	@Bind(R.id.tv_jzj_left)TextView tv_jzj_left;
	@Bind(R.id.tv_jzj_right)TextView tv_jzj_right;
	@Bind(R.id.tv_jhg_left)TextView tv_jhg_left;
	@Bind(R.id.tv_jhg_right)TextView tv_jhg_right;
	@Bind(R.id.tv_firstzz_left)TextView tv_firstzz_left;
	@Bind(R.id.tv_firstzz_right)TextView tv_firstzz_right;
	@Bind(R.id.tv_jhgtd_left)TextView tv_jhgtd_left;
	@Bind(R.id.tv_jhgtd_right)TextView tv_jhgtd_right;
	@Bind(R.id.tv_frontzz_left)TextView tv_frontzz_left;
	@Bind(R.id.tv_frontzz_right)TextView tv_frontzz_right;
	@Bind(R.id.tv_interhuani_left)TextView tv_interhuani_left;
	@Bind(R.id.tv_interhuani_right)TextView tv_interhuani_right;
	@Bind(R.id.tv_outerhuai_left)TextView tv_outerhuai_left;
	@Bind(R.id.tv_outerhuai_right)TextView tv_outerhuai_right;
	
	@Bind(R.id.tv_report_brandname_first)TextView tv_report_brandname1;
	@Bind(R.id.tv_report_brandname_second)TextView tv_report_brandname2;
	@Bind(R.id.tv_report_brandname_third)TextView tv_report_brandname3;
	@Bind(R.id.tv_report_brandsize_first)TextView tv_report_brandsize1;
	@Bind(R.id.tv_report_brandsize_second)TextView tv_report_brandsize2;
	@Bind(R.id.tv_report_brandsize_third)TextView tv_report_brandsize3;
	@Bind(R.id.tv_report_evaluationwords)TextView tv_report_evaluationwords;
	
	@Bind(R.id.tv_deleteData_hx)TextView tv_deleteData_hx;
	@Bind(R.id.common_no_data_layout)LinearLayout common_no_data_layout;
	@Bind(R.id.ll_hxDetail)LinearLayout ll_hxDetail;
	
	@Bind(R.id.srl_footDetailData)SwipeRefreshLayout srl_footDetailData;
	private Animation mAnimaiton;
	
	/**
	 * Because registration is sticky, a value posted under this tag before the fragment registered
	 * is delivered when it registers.
	 */
	@Subscriber(tag=TAG_GETFOOTID)
	public void getFootId(String userfootid){
		this.userfootid = userfootid;
	}
	
	@Deprecated
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This deprecated Activity overload is the one overridden, so mContext is the host
		// activity.
		mContext = activity;
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_detailhx, container, false);
		// Binding must come before initView, which uses srl_footDetailData and would hit a null
		// field otherwise.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}
	
	private void initView() {
		srl_footDetailData.setColorSchemeResources(R.color.title_color);
		// Loaded once and reused each time displayDataToChart reveals the detail layout.
		mAnimaiton = AnimationUtils.loadAnimation(mContext, R.anim.layout_fadein_bg);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Paired with the unregister in onDestroyView, so every recreated view registers again and
		// receives the sticky id again.
		EventBus.getDefault().registerSticky(this);
		// post runs the block after the current message, once the view has been attached.
		srl_footDetailData.post(new Runnable() {
			@Override
			public void run() {
				srl_footDetailData.setRefreshing(true);
				// The 500 ms wait runs after onActivityCreated has restored any saved id. loadData
				// rechecks getView, so a view destroyed during the wait is skipped.
				srl_footDetailData.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadData();
					}
				}, 500);
			}
		});
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the id saved in onSaveInstanceState under the same key when the fragment is
		// recreated.
		if(savedInstanceState != null){
			userfootid = savedInstanceState.getString("userfootid");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("userfootid", userfootid);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbind the view fields are null, which is why the network callbacks return early
		// when getView is null.
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}
	
	@OnClick({R.id.ll_detailhx_finish,R.id.tv_deleteData_hx})
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.ll_detailhx_finish:
			getFragmentManager().popBackStack();
			break;
		case R.id.tv_deleteData_hx:
			// The delete request is sent only when a connection is reported; otherwise a toast is
			// shown and nothing else happens.
			if(SystemHelper.isConnected(mContext)){
				deleteThisItemData();
			}else{
				Toast.makeText(mContext, "请检查网络是否连接", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the current userfootid to the delete endpoint. The reply is handled on the callback,
	 * which may arrive after the view is gone.
	 */
	private void deleteThisItemData() {
		String dataUrl = "http://203.0.113.10:8080/evtevo/userFootdata/delData.json";
		HashMap<String, String> params = new HashMap<>();
		params.put("userfootid", userfootid);
		RemoteDataHandler.asyncPost(dataUrl, params, mContext, false, new RemoteDataHandler.Callback() {
			@Override
			public void dataLoaded(ResponseData data) {
				// A destroyed view means the bound fields are null, so the reply is dropped.
				if(getView() == null) return;
				String json = data.getJson();
				// A null or empty reply is ignored, with no toast.
				if(json != null && !json.equals("")){
					try {
						JSONObject strJson = new JSONObject(json);
						String status = strJson.getString("status");
						String msg  = strJson.getString("message");
						// Success needs both status "1" and an exact match on the message text;
						// any other pair shows the failure toast.
						if(status.equals("1") && msg.equals("操作成功!")){
							common_no_data_layout.setVisibility(View.VISIBLE);
							ll_hxDetail.setVisibility(View.GONE);
							// The layouts are switched before popping, so the screen reads as
							// empty during the transition back.
							getFragmentManager().popBackStack();
						}else{
							Toast.makeText(mContext, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(mContext, "操作失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	private void loadData() {
		// Returns when the view was destroyed during the 500 ms delay.
		if(getView() == null) return;
		String dataUrl = "http://203.0.113.10:8080/evtevo/userFootdata/footData.json";
		// With no id there is no request, so the spinner is stopped here as well.
		if(userfootid != null && ! userfootid.equals("")){
			HashMap<String, String> params = new HashMap<>();
			params.put("userfootid", userfootid);
			RemoteDataHandler.asyncPost(dataUrl, params, mContext, true, new RemoteDataHandler.Callback() {
				@Override
				public void dataLoaded(ResponseData data) {
					if(getView() == null) return;
					String json = data.getJson();
					if(json != null && !json.equals("")){
						try {
							JSONObject strJson = new JSONObject(json);
							String status = strJson.getString("status");
							// getString throws when the key is absent, so a reply without
							// "message" lands in the catch and shows nothing.
							String msg = strJson.getString("message");
							// isRemoving keeps a late reply from filling the views while the
							// fragment is being removed.
							if(status.equals("1") && !isRemoving()){
								JSONObject array = strJson.getJSONObject("data");
								displayDataToChart(array);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Stops the spinner for every reply, including an empty one, a non-success
					// status or a JSON error.
					srl_footDetailData.setRefreshing(false);
				}
			});
		}else{
			Toast.makeText(mContext, "数据异常", Toast.LENGTH_SHORT).show();
			srl_footDetailData.setRefreshing(false);
		}
	}
	
	/**
	 * Copies each value into its text view, pairing the fl-prefixed keys with left fields and the
	 * fr-prefixed keys with right fields, then reveals the detail layout.
	 */
	protected void displayDataToChart(JSONObject array) {
		// length counts keys, so an object with no keys shows the no-data layout.
		if(array.length() > 0){
			try {
				// Any missing key throws. The views set before it keep their new text, the rest
				// keep their old text, and neither layout is switched.
				tv_footlong_left.setText(array.getString("flfootlen"));
				tv_footlong_right.setText(array.getString("frfootlen"));
				tv_jk_left.setText(array.getString("flfootwidth"));
				tv_jk_right.setText(array.getString("frfootwidth"));
				tv_tw_left.setText(array.getString("flplantarcircumlen"));
				tv_tw_right.setText(array.getString("frplantarcircumlen"));
				tv_fw_left.setText(array.getString("flacrotarsiumcircumlen"));
				tv_fw_right.setText(array.getString("fracrotarsiumcircumlen"));
				tv_dgw_left.setText(array.getString("flfootpocketcircumlen"));
				tv_dgw_right.setText(array.getString("frfootpocketcircumlen"));
				tv_jzj_left.setText(array.getString("flfoottoeheight"));
				tv_jzj_right.setText(array.getString("frfoottoeheight"));
				tv_jhg_left.setText(array.getString("flfootheelwidth"));
				tv_jhg_right.setText(array.getString("frfootheelwidth"));
				tv_firstzz_left.setText(array.getString("flfootfirtoeupperedgeheight"));
				tv_firstzz_right.setText(array.getString("frfootfirtoeupperedgeheight"));
				tv_jhgtd_left.setText(array.getString("flfootheelheight"));
				tv_jhgtd_right.setText(array.getString("frfootheelheight"));
				tv_frontzz_left.setText(array.getString("fltarsalheight"));
				tv_frontzz_right.setText(array.getString("frtarsalheight"));
				tv_interhuani_left.setText(array.getString("flfootmedialmalleolusheight"));
				tv_interhuani_right.setText(array.getString("frfootmedialmalleolusheight"));
				tv_outerhuai_left.setText(array.getString("flfootlateralmalleolusheight"));
				tv_outerhuai_right.setText(array.getString("frfootlateralmalleolusheight"));
				tv_report_evaluationwords.setText(array.getString("evaluationwords"));
				tv_report_brandname1.setText(array.getString("brandsample1"));
				tv_report_brandname2.setText(array.getString("brandsample2"));
				tv_report_brandname3.setText(array.getString("brandsample3"));
				tv_report_brandsize1.setText(array.getString("brandrecommendsize1"));
				tv_report_brandsize2.setText(array.getString("brandrecommendsize2"));
				tv_report_brandsize3.setText(array.getString("brandrecommendsize3"));
				ll_hxDetail.setVisibility(View.VISIBLE);
				// The same animation instance is attached every time the data is shown.
				ll_hxDetail.setAnimation(mAnimaiton);
				common_no_data_layout.setVisibility(View.GONE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			System.out.println("说明没有数据");
			common_no_data_layout.setVisibility(View.VISIBLE);
			ll_hxDetail.setVisibility(View.GONE);
		}
		// Reached after both branches and after the catch, so the spinner stops even when parsing
		// fails.
		srl_footDetailData.setRefreshing(false);
	}
}
