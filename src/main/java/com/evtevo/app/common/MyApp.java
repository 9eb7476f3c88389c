/*
 * Application singleton that sets the shared cache folder, starts the image loader with default
 * settings, and keeps login data and a per-install id in the private preferences file user.
 * instance and sp are set in onCreate, so the static and instance methods here depend on it having
 * run.
 */
package com.evtevo.app.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.UUID;

/**
 * 应用全局: 登录信息保存在 SharedPreferences 里
 */
public class MyApp extends Application {

	private static MyApp instance;
	private SharedPreferences sp;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		sp = getSharedPreferences("user", MODE_PRIVATE);
		Constants.ENVIROMENT_DIR_CACHE = new File(getCacheDir(), "evtevo").getPath();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static MyApp getInstance() {
		return instance;
	}

	public static int getScreenWidth() {
		return instance.getResources().getDisplayMetrics().widthPixels;
	}

	public String getUserTicket() {
		// Returns an empty string when no one is logged in; LoginUtils treats empty as logged out.
		return sp.getString("token", "");
	}

	public void setUserLogin(String mobile, String password, String token, String uid) {
		sp.edit().putString("mobile", mobile).putString("password", password)
				.putString("token", token).putString("uid", uid).commit();
	}

	public void logout() {
		// deviceId is not removed, so the per-install id survives logout.
		sp.edit().remove("mobile").remove("password").remove("token").remove("uid").commit();
	}

	/**
	 * 本机安装的唯一标识, 第一次取时生成并保存
	 */
	public String getDeviceId_2() {
		String id = sp.getString("deviceId", "");
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			sp.edit().putString("deviceId", id).commit();
		}
		return id;
	}
}
