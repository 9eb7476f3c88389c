/*
 * Runs HttpHelper requests on a shared thread pool and hands each result back on the main thread
 * as a ResponseData. Every public method funnels into post, which switches to multipart when files
 * is non-null. Only asyncPost can show a loading dialog, and that dialog is dismissed just before
 * the callback runs.
 */
package com.renlavex.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renlavex.common.HttpHelper;
import com.renlavex.modle.ResponseData;
import com.renlavex.widget.MyProcessDialog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步网络请求: 在线程池里请求, 在主线程回调; 网络或服务器出错时回调的 json 为空串
 */
public class RemoteDataHandler {

	/**
	 * Cached pool: threads are created on demand and reused, so concurrent requests do not queue
	 * behind each other.
	 */
	public static ExecutorService threadPool = Executors.newCachedThreadPool();

	public interface Callback {
		void dataLoaded(ResponseData data);
	}

	/**
	 * showDialog 为 true 且 context 是 Activity 时, 请求期间显示加载框
	 */
	public static void asyncPost(final String url, final HashMap<String, String> params, Context context,
			boolean showDialog, final Callback callback) {
		final MyProcessDialog dialog;
		// Any other context, or showDialog false, leaves dialog null, and then no dialog appears.
		if (showDialog && context instanceof Activity) {
			dialog = new MyProcessDialog(context);
			dialog.show();
		} else {
			dialog = null;
		}
		post(url, params, null, dialog, callback);
	}

	/**
	 * 带用户 token 的请求 (token 由调用方放在 params 里)
	 */
	public static void asyncTokenPost(String url, Context context, boolean showDialog,
			HashMap<String, String> params, Callback callback) {
		// Same request as asyncPost; only the parameter order differs, and no token is added here.
		asyncPost(url, params, context, showDialog, callback);
	}

	/**
	 * 不显示加载框的请求
	 */
	public static void httpPost(String url, HashMap<String, String> params, Callback callback) {
		post(url, params, null, null, callback);
	}

	/**
	 * 文件上传
	 */
	public static void asyncMultipartPost(String url, HashMap<String, String> params,
			HashMap<String, File> files, Callback callback) {
		post(url, params, files, null, callback);
	}

	private static void post(final String url, final HashMap<String, String> params,
			final HashMap<String, File> files, final MyProcessDialog dialog, final Callback callback) {
		// Created on the calling thread but bound to the main looper, so the result can be posted
		// from the pool thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				String json;
				try {
					json = files == null ? HttpHelper.post(url, params)
							: HttpHelper.multipartPost(url, params, files);
				} catch (IOException e) {
					e.printStackTrace();
					// A failure becomes an empty body, the signal callers test with
					// TextUtils.isEmpty.
					json = "";
				}
				final ResponseData data = new ResponseData(json);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (callback != null) {
							callback.dataLoaded(data);
						}
					}
				});
			}
		});
	}
}
