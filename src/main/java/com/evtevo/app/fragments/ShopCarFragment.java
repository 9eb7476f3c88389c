/*
 * Screen with two cart rows and a close icon. Each row opens JdShopping_activity with its own url
 * extra, and the close icon pops the top entry of getFragmentManager()'s back stack.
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

import com.evtevo.app.R;
import com.evtevo.app.ui.JdShopping_activity;

public class ShopCarFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set in onAttach and used as the Intent's context; null until the fragment is attached.
	 */
	private Context mContext;
	private String jd_url = "http://p.m.jd.com/cart/cart.action";
	private String tm_url = "https://h5.m.taobao.com/mlapp/cart.html";

	/**
	 * The support library still calls this deprecated Activity overload while attaching, so
	 * mContext gets set here.
	 */
	@Deprecated
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_myshopcar, container, false);
		view.findViewById(R.id.rl_JDShoppingCar).setOnClickListener(this);
		view.findViewById(R.id.rl_TmShoppingCar).setOnClickListener(this);
		view.findViewById(R.id.iv_finish_gwc).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		// One Intent serves both rows; only the url extra differs between the two cases.
		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.rl_JDShoppingCar:
				intent.putExtra("url", jd_url);
				intent.setClass(mContext, JdShopping_activity.class);
				startActivity(intent);
				break;
			case R.id.rl_TmShoppingCar:
				intent.putExtra("url", tm_url);
				intent.setClass(mContext, JdShopping_activity.class);
				startActivity(intent);
				break;
			case R.id.iv_finish_gwc:
				getFragmentManager().popBackStack();
				break;
		}
	}
}
