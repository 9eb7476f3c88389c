/*
 * Asks the version endpoint for the newest build. When its versionCode exceeds this package's, it
 * shows a dialog whose download button opens the returned url with ACTION_VIEW. The request goes
 * through RemoteDataHandler with no loading dialog, and the callback runs on the main thread, so
 * the dialog is built there.
 */
package com.renlavex.autoupdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查更新: 服务器上的版本号比本机的大时提示下载
 */
public class CheckVersion {

	public static void update(final Activity activity) {
		String url = "http://203.0.113.10:8080/evtevo/sysVersion/getVersion.json";
		// Empty map: the request is a POST with an empty form body.
		HashMap<String, String> params = new HashMap<String, String>();
		RemoteDataHandler.asyncPost(url, params, activity, false, new RemoteDataHandler.Callback() {
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				// Empty json means the request failed; the check then ends silently, as it does
				// for any status other than 1.
				if (TextUtils.isEmpty(json)) {
					return;
				}
				try {
					JSONObject jso = new JSONObject(json);
					if (jso.getInt("status") != 1) {
						return;
					}
					JSONObject object = jso.getJSONObject("data");
					int versionCode = object.getInt("versionCode");
					String versionName = object.getString("versionName");
					final String apkUrl = object.getString("url");
					int localCode = activity.getPackageManager()
							.getPackageInfo(activity.getPackageName(), 0).versionCode;
					// Strict comparison: server 12 against local 11 prompts; an equal or lower
					// code shows nothing.
					if (versionCode > localCode) {
						new AlertDialog.Builder(activity)
								.setTitle("发现新版本")
								.setMessage("最新版本 " + versionName + "，是否下载更新？")
								.setPositiveButton("下载", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
									}
								})
								.setNegativeButton("以后再说", null)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
