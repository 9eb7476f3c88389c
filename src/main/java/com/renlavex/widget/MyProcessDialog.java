package com.renlavex.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evtevo.app.R;

/**
 * Modal progress dialog styled MyProgressDialog, showing progress_dialog. Touches outside it do
 * not cancel it. setMsg changes the wait text.
 */
public class MyProcessDialog extends Dialog {

	private TextView txt_info;

	public MyProcessDialog(Context context) {
		super(context, R.style.MyProgressDialog);
		setContentView(R.layout.progress_dialog);
		txt_info = (TextView) findViewById(R.id.txt_wait);

		setCanceledOnTouchOutside(false);
	}

	public void setMsg(String msg) {
		// Guards against a layout that has no txt_wait view.
		if (txt_info != null) {
			txt_info.setText(msg);
		}
	}

}
