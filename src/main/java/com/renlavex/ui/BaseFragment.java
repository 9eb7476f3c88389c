/*
 * Fragment-activity base that stores the application object and its own context in onCreate and
 * offers dialog(), an exit confirmation built on the first call and only reshown afterwards.
 * dialog() relies on the context set in onCreate, so it must not run earlier.
 */
package com.renlavex.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;

/**
 * @Description: 基类Activity
 * 
 */
@SuppressLint("NewApi")
public class BaseFragment extends FragmentActivity {
	public MyApp myApp;
	private Context context;
	public AlertDialog mDlg;
	private Button btn_sureExit, btn_sureCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApp) this.getApplication(); // 获取Application实例
		context = this;
	}

	protected void dialog() {
		if (mDlg == null) {
			mDlg = new AlertDialog.Builder(context).create();
			mDlg.setCanceledOnTouchOutside(false);
			View view = LayoutInflater.from(
					BaseFragment.this.getApplicationContext()).inflate(
					R.layout.dialog_exit, null);
			Window window = mDlg.getWindow();
			window.setGravity(Gravity.CENTER);
			window.getAttributes();
			// Shown before the custom view is set because AlertDialog installs its own layout when
			// first shown, which would replace content set earlier.
			mDlg.show();
			window.setContentView(view);

			btn_sureExit = (Button) view.findViewById(R.id.btn_sureExit);
			btn_sureCancel = (Button) view.findViewById(R.id.btn_cancelExit);

			btn_sureExit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Exit finishes this activity; Cancel only hides the dialog, so mDlg stays for
					// reuse.
					BaseFragment.this.finish();
					mDlg.dismiss();
				}
			});

			btn_sureCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDlg.dismiss();

				}
			});
		} else {
			mDlg.show();
		}
	}
}
