/*
 * Registers a user by phone number, either as a plain account or linked to a third-party login
 * whose details arrive in the launching intent's extras. getVerifyCode asks the server to send a
 * code and locks its button for a 60-second countdown. The register button runs checkParams, which
 * validates the input and fills the request map. That map goes to checkVerifyCode, and only if the
 * server answers status 1 is it passed to register, which posts it to one of two endpoints. On
 * success, register posts a login request on EventBus, enables push with an alias and closes the
 * screen. The progress dialog opened in checkVerifyCode is dismissed on every exit path of the two
 * callbacks.
 */
package com.renlavex.user;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.common.ValidateHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.MyProcessDialog;
import com.evtevo.app.R;
import com.evtevo.app.ui.JdShopping_activity;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class RegistActivity extends BaseActivity {
	
	private final static  String TAG  = "RegistActivity";


	@Bind(R.id.edit_password)
	EditText edit_password;	// 密码编辑框
	@Bind(R.id.iv_closeReg)
	ImageView iv_closeReg;
	@Bind(R.id.iv_agree)
	ImageView iv_agree; //用户协议复选框
	
	@Bind(R.id.et_repeatPassword)
	EditText et_repeatPassword;
	@Bind(R.id.btn_register) 
	Button btn_register;
	
	@Bind(R.id.tv_agree)
	TextView tv_agree;//同意用户协议
	@Bind(R.id.getVerifyCode)
	TextView getVerifyCode;

	@Bind(R.id.edit_phone_num)
	EditText edit_phone_num;	// 手机号码编辑框
	@Bind(R.id.edit_verifyCode)
	EditText edit_verifyCode;	// 验证码编辑框
 	private PushAgent mPushAgent;
 	private MyProcessDialog mDialog;
	private Intent mIntent;
	private CountDown countDown;
	public static int RESULTE_CODE = 10001;
	String userOpenType;//登录方式
	String userOpenId;
	String openToken;
	/**
	 * Set only by initToken. It picks the parameter set in checkParams, the endpoint in register
	 * and the login event that register posts afterwards.
	 */
	private boolean  isChangeUrl = false;//是否使用第三方注册接口

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		ButterKnife.bind(this);
		mPushAgent = PushAgent.getInstance(this);
		mDialog = new MyProcessDialog(this);
		// Sticky registration also delivers events posted before this activity existed. onDestroy
		// undoes it.
		EventBus.getDefault().registerSticky(this);
		// Runs before any click can happen, so isChangeUrl is settled before checkParams or
		// register read it.
		initToken();


	}

	/**
	 * 读取第三方登录传入的信息
	 */
	private void initToken() {
		mIntent = getIntent();
		Bundle bundle = mIntent.getExtras();
		if (bundle!=null){
			userOpenType = bundle.getString("userOpenType");
			userOpenId = bundle.getString("userOpenId");
			openToken = bundle.getString("openToken");

			// An empty string counts the same as absent. Only a non-empty userOpenType switches to
			// third-party mode, and userOpenId and openToken are then sent as they are, even if
			// null.
			if (null != userOpenType && !userOpenType.equals("")){

				isChangeUrl = true;

			}
		}

	}


	@OnClick({R.id.getVerifyCode,R.id.iv_closeReg,R.id.btn_register,R.id.iv_agree,R.id.tv_agree})
	public void click(View view){
		switch (view.getId()){
		case R.id.getVerifyCode: // 获取验证码
			getVerifyCode();
			break;
		case R.id.iv_closeReg:// 关闭页面
			finish();
			break;
		case R.id.btn_register: // 注册的点击事件
			if (iv_agree.isSelected()) {
				Toast.makeText(RegistActivity.this, "您还未同意使用条款和隐私政策！", Toast.LENGTH_SHORT).show();
				return;
			}

			HashMap<String, String> params = new HashMap<String, String>();
			
			// A false result means a toast has already been shown and nothing is sent. A true
			// result means params now holds every key the chosen endpoint needs.
			if (checkParams(params)) { //先判断参数是否合适，合适再验证验证码，不合适不用再调用接口
				
				checkVerifyCode(params);
			}

			break;
		// Toggles the selected state that the register branch reads.
		case R.id.iv_agree:
			if (iv_agree.isSelected()) {
				iv_agree.setSelected(false);
			}else {
				iv_agree.setSelected(true);
			}
			
			break;
		case R.id.tv_agree:
			String url = "http://www.terms-site.example/wap/MIANZE.HTML";
			startActivity(new Intent(RegistActivity.this,JdShopping_activity.class).putExtra("url",url));
			
			break;
			

		default:
			break;
		}
		
	}
	
	private void getVerifyCode() {
		
		String phoneNum = edit_phone_num.getText().toString().trim();
		if (!ValidateHelper.isPhoneNumberValid(phoneNum)) {
			Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// The countdown starts before the request is sent and runs whatever the server answers.
		// The button stays disabled until onFinish runs 60000 ms later.
		countDown = new CountDown(60000, 1000);
		countDown.start();
		getVerifyCode.setEnabled(false);
		
		String url = "http://203.0.113.10:8080/evtevo/mbUserPer/getCode.json";
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phoneNum", phoneNum);
		String forWhat = "1";// 【1 注册 2 找回密码】 默认为1
		params.put("forwhat", forWhat);

		RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				 
				try {
					JSONObject jso = new JSONObject(json);
					String status = jso.getString("status");
					String message = jso.getString("message");
					// Here status is compared as a string, while checkVerifyCode reads it as an
					// int.
					if (status.equals("1")) {
						Toast.makeText(RegistActivity.this, "已发送验证码", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		
		
	}
	
	/**
	 * Writes straight to the getVerifyCode view, which is why onDestroy cancels it.
	 */
	class CountDown extends CountDownTimer {

		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 42500 ms left shows 42.
			getVerifyCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}

		@Override
		public void onFinish() {
			getVerifyCode.setEnabled(true);
			getVerifyCode.setText("获取验证码");
		}

	}
	
	/**
	 * The same map is reused by register, so the keys that checkParams wrote for the current mode
	 * reach both endpoints.
	 */
	private void checkVerifyCode(final HashMap<String, String> params) {
		
		
		
		String url = "http://203.0.113.10:8080/evtevo/mbUserPer/checkCode.json";
		

				mDialog.show();

		RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (TextUtils.isEmpty(json)) {
					mDialog.dismiss();
					return;
				} else {
					try {
						JSONObject jso = new JSONObject(json);
						int status = jso.getInt("status");
						String message = jso.getString("message");
						if (status == 1) {
							// The dialog is left open on purpose, and register's callback
							// dismisses it.
							register(params);
						} else {
							mDialog.dismiss();
							Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
						mDialog.dismiss();
					}
				}
			}
		});
	}
	
	private void register(final HashMap<String, String> params) {

		String url = null;

		// Which endpoint is used must match the key set that checkParams wrote. The plain endpoint
		// gets password and userCode, and the third-party one gets userPass and userOpenId.
		if (!isChangeUrl) {
			url = "http://203.0.113.10:8080/evtevo/mbuser/regSetPassword.json";

		}else {
			url = "http://203.0.113.10:8080/evtevo/mbuser/registByOpen.json";

		}



		RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.d(TAG, "register response received");
				if (TextUtils.isEmpty(json)) {
					mDialog.dismiss();
					return;
				} else {
					try {
						JSONObject jso = new JSONObject(json);
						String message = jso.getString("message");
						String status = jso.getString("status");
						if (status.equals("1")) {

							// The two branches read the password under different keys, userPass or
							// password, mirroring checkParams. They also post under different
							// event tags, againLogin or loginCommon, so subscribers to each tag
							// can carry out the matching login.
							if (isChangeUrl){//第三方 注册登录-- 再调用一次登录接口
								Log.d(TAG, "open register succeeded");
								HashMap<String, String> loginInfo = new HashMap<String, String>();

								loginInfo.put("userOpenType", userOpenType);
								loginInfo.put("userOpenId", userOpenId);
								loginInfo.put("userOpenToken", openToken);
								loginInfo.put("phoneNum", params.get("phoneNum"));
								loginInfo.put("password", params.get("userPass"));
								loginInfo.put("appType", "1");
								// 通知登录
								EventBus.getDefault().post(loginInfo,"againLogin");

							}else {
								HashMap<String, String> loginInfo = new HashMap<String, String>();

								loginInfo.put("phoneNum", params.get("phoneNum"));
								loginInfo.put("password", params.get("password"));
								loginInfo.put("appType", "1");
								// 通知登录
								EventBus.getDefault().post(loginInfo,"loginCommon");

							}



							// If data or uid is missing, the JSONException is caught below. The
							// login event has already been posted by then, but no push alias,
							// success toast or finish follows.
							JSONObject jsoData = jso.getJSONObject("data");
							String uid = jsoData.getString("uid");
							jsoData.getString("token");
							/*
							 * 初始化推送 绑定别名 此处别名用hx+uid来命名
							 */
							String alias = "hx" + uid;
							// The alias is "hx" joined to the uid, so uid 57 becomes "hx57" under
							// this type.
							final String alias_type = "hx_type";

							mPushAgent.enable(new IUmengRegisterCallback() {
								@Override
								public void onRegistered(String registrationId) {
								}
							});

							// addAlias runs off the main thread. The task has no onPostExecute, so
							// its Boolean result goes nowhere.
							new AddaliasTask(alias, alias_type).execute();





							Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
							// 注册完成后销毁页面
							finish();
						} else {
							Toast.makeText(RegistActivity.this, message, Toast.LENGTH_SHORT).show();

						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
				// Reached after success, failure status and parse errors alike, including after
				// finish has been called.
				mDialog.dismiss();

			}
		});

	}
	
	/**
	 * Checks run in order: phone, code, non-empty password, both lengths at least six, non-empty
	 * repeat, then equality. The first failure shows a toast and returns false, and a failed
	 * length or equality check also clears both password fields. For example, "abc123" against
	 * "abc124" passes the length check, fails equality and clears both fields.
	 */
	private boolean checkParams(HashMap<String, String> params) {
		boolean result = false;
		String phoneNum = edit_phone_num.getText().toString().trim();
		String password = edit_password.getText().toString().trim();
		String repeatPasswrod = et_repeatPassword.getText().toString().trim();
		
		if (!ValidateHelper.isPhoneNumberValid(phoneNum)) {
			Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		// 获取验证码
		String verifyCode = edit_verifyCode.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			Toast.makeText(this, "请输入验证码！", Toast.LENGTH_SHORT).show();
			return result;
		}

		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请设置密码！", Toast.LENGTH_SHORT).show();
			return result;
		} else {

			// Lengths are measured after trim, so " 12345 " counts as 5 and is rejected.
			if (password.length()<6 || repeatPasswrod.length()<6){
				Toast.makeText(this, "密码最少六位", Toast.LENGTH_SHORT).show();
				edit_password.setText("");
				et_repeatPassword.setText("");
				return result;
			}

		}

		if (TextUtils.isEmpty(repeatPasswrod)) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
			return result;
		}

		if (!password.equals(repeatPasswrod)) {
			edit_password.setText("");
			et_repeatPassword.setText("");
			Toast.makeText(this, "密码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
			return result;
		}
		
		// Plain mode sends the code under both code and userCode. Third-party mode repeats the
		// phone number as phoneNum, userMobile and username, and names the password userPass.
		if (!isChangeUrl){
			params.put("phoneNum", phoneNum);
			params.put("code", verifyCode);
			params.put("userCode", verifyCode);
			params.put("password", password);
			params.put("appType", "1");

		}else {
			params.put("phoneNum", phoneNum);
			params.put("userOpenType", userOpenType);
			params.put("userOpenId", userOpenId);
			params.put("userOpenToken", openToken);
			params.put("userMobile", phoneNum);
			params.put("userPass", password);
			params.put("code", verifyCode);
			params.put("username", phoneNum);
			params.put("appType", "1");
		}

		 result = true;
		return result;

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the countdown stops onTick and onFinish from touching the button after the
		// activity is destroyed.
		EventBus.getDefault().unregister(this);
		if (countDown != null) {
			countDown.cancel();
		}
	}

	/**
	 * Takes the alias and type at construction. Any exception from the push agent is printed and
	 * turned into false.
	 */
	private  class AddaliasTask extends AsyncTask<Void, Void, Boolean> {

		String alias;
		String alias_type;

		public AddaliasTask(String alias, String alias_type) {
			this.alias = alias;
			this.alias_type = alias_type;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				return mPushAgent.addAlias(alias, alias_type);
			} catch (Exception e) {
				e.printStackTrace();

			}
			return false;
		}

	}
	
}
