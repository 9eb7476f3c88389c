/*
 * Shows two order rows and a back icon: each row opens JdShopping_activity with a url extra
 * holding one of two fixed addresses, and the icon pops the fragment back stack. Clicks only
 * arrive after ButterKnife.bind in onCreateView runs the generated binder that attaches the
 * listeners.
 */
package com.evtevo.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evtevo.app.R;
import com.evtevo.app.ui.JdShopping_activity;

public class MyOrderFragment extends Fragment {
	@Bind(R.id.rl_JdOrder)
	RelativeLayout rl_JdOrder;
	@Bind(R.id.rl_TmOrder)
	RelativeLayout rl_TmOrder;
	private Context mContext;
	private String jd_url = "http://p.m.jd.com/norder/order.action";
	private String tm_url = "https://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm";

	@Deprecated
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for building the intents in click; it stays null until the fragment is attached.
		mContext = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.activity_myorder, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@OnClick({R.id.rl_JdOrder, R.id.rl_TmOrder, R.id.iv_return_order})
	public void click(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.rl_JdOrder:
				intent.putExtra("url", jd_url);
				intent.setClass(mContext, JdShopping_activity.class);
				startActivity(intent);
				break;
			case R.id.rl_TmOrder:
				intent.putExtra("url", tm_url);
				intent.setClass(mContext, JdShopping_activity.class);
				startActivity(intent);
				break;
			case R.id.iv_return_order:
				// Pops the most recent back-stack transaction, which returns to the previous
				// screen only if this fragment was shown with addToBackStack.
				getFragmentManager().popBackStack();
				break;
		}
	}
}
