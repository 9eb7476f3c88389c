/*
 * Builds a confirm-logout dialog from the dialog_exitlogin layout, with a title and cancel and OK
 * areas. init runs once in the constructor and wires both areas to this object. The built-in
 * handler only dismisses on cancel, so callers supply the OK action through setOkOnListener.
 * showDialog(true) shows the dialog and showDialog(false) dismisses it.
 */
package com.renlavex.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevo.app.R;

public class Dialog_ExitLogin implements View.OnClickListener {
	private Dialog mDialog;
	private Context context;
	private TextView tv_title;
	private LinearLayout ll_exitCancel,ll_exitOk;
	private String title;
	public Dialog_ExitLogin(Context context,String title){
		this.context = context;
		this.title = title;
		init();
	}
	private void init(){
		mDialog = new Dialog(context);
		mDialog.setCanceledOnTouchOutside(false);
		// Clears the window's default decor and makes its background transparent, so only the
		// inflated layout is drawn.
		ViewGroup rootView = (ViewGroup) mDialog.getWindow().getDecorView();
		rootView.removeAllViews();
		rootView.setBackgroundColor(0);
		LayoutInflater.from(context).inflate(R.layout.dialog_exitlogin, rootView, true);
		
		tv_title = (TextView) rootView.findViewById(R.id.tv_title_exitLogin);
		ll_exitCancel = (LinearLayout) rootView.findViewById(R.id.ll_exitCancel);
		ll_exitOk = (LinearLayout) rootView.findViewById(R.id.ll_exitOk);
		tv_title.setText(title);
		ll_exitCancel.setOnClickListener(this);
		ll_exitOk.setOnClickListener(this);
		
	}
	public void showDialog(boolean flag){
		if(mDialog!=null){
			if(flag){
				mDialog.show();
			}else{
				mDialog.dismiss();
			}
		}
	}
	public String getTitle() {
		return title;
	}
	/**
	 * This only updates the field. The TextView was filled once in init, so text set here is not
	 * displayed on a dialog that is already built.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_exitCancel:
			if(mDialog.isShowing()){
				mDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * This replaces this object as the OK area's click listener. The given listener must dismiss
	 * the dialog itself if it should close.
	 */
	public void setOkOnListener(View.OnClickListener listener){
		ll_exitOk.setOnClickListener(listener);
	}

}
