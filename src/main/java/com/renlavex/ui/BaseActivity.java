/*
 * Base activity that keeps the application object in myApp and finishes itself when a broadcast
 * with CloseAction arrives, so one such broadcast closes every open subclass instance.
 */
package com.renlavex.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.evtevo.app.common.MyApp;

public class BaseActivity extends Activity {

	public MyApp myApp;// 应用全局内存

	public static String CloseAction = "com.yidianxinxi.shangxuelian.activity.closereceiver";
	private CloseReceiver closeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 配置监听的广播action
		closeReceiver = new CloseReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(CloseAction);
		registerReceiver(closeReceiver, filter);

		super.onCreate(savedInstanceState);
		myApp = (MyApp) this.getApplication(); // 启动activity时返回已创建的全局内存
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// If the close broadcast came first the receiver is already unregistered and this
			// throws IllegalArgumentException, which is ignored.
			unregisterReceiver(closeReceiver);// 取消注册广播
		} catch (IllegalArgumentException e) {
			// 收到关闭广播时已取消注册
		}
	}

	private class CloseReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Unregistering before finishing is why onDestroy must tolerate a second
				// unregister.
				unregisterReceiver(this);// 取消监听广播
			} catch (Exception e) {
				e.printStackTrace();
			}

			((Activity) context).finish();

		}
	}

}
