package com.evtevo.app.widgets;

import android.content.Context;

/**
 * 普通的确认框 (call_dialog_layout): 和 CallDialogTO 一样, 只是关闭时不退出登录也不打开登录页, 取消只关闭
 */
public class CallDialog extends CallDialogTO {

	public CallDialog(Context context, String phoneNumber) {
		super(context, phoneNumber);
		dialog.setOnDismissListener(null);
	}
}
