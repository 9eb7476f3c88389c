/*
 * Custom title bar inflated from globaltitlelayout, with a back area, a text title, an image title
 * and a search area. The search area starts SearchGoodsActivity. Only the two-argument
 * constructor, which XML inflation uses, inflates the layout and looks up the child views. The
 * other constructors leave those fields null, so the setters here then throw NullPointerException.
 */
package com.renlavex.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.ui.SearchGoodsActivity;

public class GlobalTitleLayout extends RelativeLayout {
	private LinearLayout backLinearLayout,ll_searchGoods;
	private TextView tv_Title;
	private ImageView iv_hxTitle; //iv_titleMarker
	public GlobalTitleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GlobalTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.globaltitlelayout, this);
		
		backLinearLayout = (LinearLayout) findViewById(R.id.back);
		tv_Title = (TextView) findViewById(R.id.tv_title);
		iv_hxTitle = (ImageView) findViewById(R.id.iv_titleMarker);
		ll_searchGoods = (LinearLayout) findViewById(R.id.ll_searchGoods);
		// The search tap opens the goods search screen with a plain intent that carries no extras.
		ll_searchGoods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchGoodsActivity.class);
				getContext().startActivity(intent);
			}
		});
	}
	
	/**
	 * Exactly one of the two title forms is visible: true shows the image, false shows the text.
	 */
	public void showCenterStr(boolean ishx){
		if(ishx){
			iv_hxTitle.setVisibility(View.VISIBLE);
			tv_Title.setVisibility(View.GONE);
		}else{
			iv_hxTitle.setVisibility(View.GONE);
			tv_Title.setVisibility(View.VISIBLE);
		}

	}
	
	public void setCenterTitle(int titleResId) {
		tv_Title.setText(titleResId);
	}
	
	public GlobalTitleLayout(Context context) {
		super(context);
	}
	
	public void hideSearchIcon(boolean isHide) {
		if (isHide) {
			ll_searchGoods.setVisibility(View.GONE);
		} else {
			ll_searchGoods.setVisibility(View.VISIBLE);
		}
	}
	

}
