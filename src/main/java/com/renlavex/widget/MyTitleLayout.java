/*
 * Title bar inflated from ui_mytitle into this FrameLayout. The left button finishes the hosting
 * Activity, setTitle sets the centre text, and setRightTextVisible shows or removes the right
 * text.
 */
package com.renlavex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtevo.app.R;

/**
 * 标题栏 (ui_mytitle): 左边返回 (关闭所在的 Activity), 中间标题, 右边文字
 */
public class MyTitleLayout extends FrameLayout {

	private TextView titleTv;
	private TextView rightTv;

	public MyTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ui_mytitle, this, true);
		titleTv = (TextView) findViewById(R.id.aci_title_tv);
		rightTv = (TextView) findViewById(R.id.aci_right_tv);
		findViewById(R.id.aci_left_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A context that is not an Activity leaves the tap without effect.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
	}

	public void setTitle(String title) {
		titleTv.setText(title);
	}

	public void setRightTextVisible(boolean visible) {
		// GONE rather than INVISIBLE, so the hidden text takes no space.
		rightTv.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
