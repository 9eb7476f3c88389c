/*
 * Phone and password login screen. The login button validates input in checkParams and then calls
 * login. Two EventBus subscribers, registered in onCreate and unregistered in onDestroy, reuse
 * login with params sent from other screens. On status 1, login stores the phone, password, token
 * and uid through MyApp, posts the getUserInfo event and closes; any other status shows the
 * server's message.
 */
package com.renlavex.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renlavex.common.ValidateHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.MyProcessDialog;
import com.evtevo.app.R;
import com.evtevo.app.ui.GetBackPasswordActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static handle to the live screen, set in onCreate and cleared in onDestroy only if it still
	 * points here.
	 */
	public static LoginActivity instances;

	private EditText et_loginUser;// 手机号码编辑框
	private EditText et_loginPassWord;// 密码编辑框
	/**
	 * Shared by every login call: shown before the request and dismissed first thing in the
	 * callback.
	 */
	private MyProcessDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		instances = this;
		et_loginUser = (EditText) findViewById(R.id.et_loginUser);
		et_loginPassWord = (EditText) findViewById(R.id.et_loginPassWord);
		findViewById(R.id.iv_closeLogin).setOnClickListener(this);
		findViewById(R.id.tv_regist).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.getbackpass).setOnClickListener(this);
		mDialog = new MyProcessDialog(this);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_closeLogin:// 关闭页面
			finish();
			break;
		case R.id.tv_regist:// 注册
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.getbackpass:// 找回密码
			startActivity(new Intent(this, GetBackPasswordActivity.class));
			break;
		case R.id.btn_login:// 登录
			HashMap<String, String> params = new HashMap<String, String>();
			// checkParams fills params only when every check passes, so a false result sends
			// nothing.
			if (checkParams(params)) {
				login("http://203.0.113.10:8080/evtevo/mbuser/login.json", params);
			}
			break;
		default:
			break;
		}
	}

	private boolean checkParams(HashMap<String, String> params) {
		// Both fields are trimmed, so a password made only of spaces counts as empty and
		// surrounding spaces are never sent.
		String phoneNum = et_loginUser.getText().toString().trim();
		String password = et_loginPassWord.getText().toString().trim();

		if (!ValidateHelper.isPhoneNumberValid(phoneNum)) {
			Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请设置密码！", Toast.LENGTH_SHORT).show();
			return false;
		} else if (password.length() < 6) {
			Toast.makeText(this, "密码最少六位", Toast.LENGTH_SHORT).show();
			et_loginPassWord.setText("");
			return false;
		}

		params.put("phoneNum", phoneNum);
		params.put("password", password);
		// Button logins always send appType 1; subscriber logins send whatever params they
		// receive.
		params.put("appType", "1");
		return true;
	}

	/**
	 * 注册成功后用注册的手机号和密码登录
	 */
	@Subscriber(tag = "loginCommon")
	public void loginCommon(HashMap<String, String> params) {
		login("http://203.0.113.10:8080/evtevo/mbuser/login.json", params);
	}

	/**
	 * 第三方注册成功后再登录一次
	 */
	@Subscriber(tag = "againLogin")
	public void againLogin(HashMap<String, String> params) {
		login("http://203.0.113.10:8080/evtevo/mbuser/loginByOpen.json", params);
	}

	private void login(String url, final HashMap<String, String> params) {
		mDialog.show();
		// showDialog is false because mDialog already covers the request; passing true would show
		// a second dialog.
		RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
			public void dataLoaded(ResponseData data) {
				mDialog.dismiss();
				String json = data.getJson();
				if (TextUtils.isEmpty(json)) {
					Toast.makeText(LoginActivity.this, "登录失败，请稍后重试!", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					JSONObject jso = new JSONObject(json);
					int status = jso.getInt("status");
					String message = jso.getString("message");
					if (status == 1) {
						JSONObject object = jso.getJSONObject("data");
						String uid = object.getString("uid");
						String token = object.getString("token");
						// 存储登陆后的用户信息
						myApp.setUserLogin(params.get("phoneNum"), params.get("password"), token, uid);
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						EventBus.getDefault().post(0, "getUserInfo");
						finish();
					} else {
						Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A malformed body or a missing field only prints the stack trace; the user
					// sees no message.
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Guards against a newer instance having replaced instances before this one is destroyed.
		if (instances == this) {
			instances = null;
		}
	}
}
