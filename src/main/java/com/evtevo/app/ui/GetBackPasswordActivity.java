/*
 * Resets a forgotten password by phone number in three requests. Getting a code starts a 60-second
 * countdown on the button and asks the server to text a code. Reset validates the form into one
 * parameter map, then sends that map to checkCode. Only a status of 1 there sends the same map to
 * forgotPassword. On success, the returned uid and token are stored as the logged-in user, other
 * screens are notified, and both this screen and any open login screen close.
 */
package com.evtevo.app.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.common.ValidateHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.user.LoginActivity;
import com.renlavex.widget.CustomEditText;
import com.renlavex.widget.MyProcessDialog;
import com.evtevo.app.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class GetBackPasswordActivity extends BaseActivity {

    private final static String TAG = GetBackPasswordActivity.class
            .getSimpleName();

    @Bind(R.id.verifyCode)
    CustomEditText verifyCode;
    @Bind(R.id.newPassword)
    CustomEditText newPassword;
    @Bind(R.id.phoneNum)
    CustomEditText phoneNum;
    @Bind(R.id.getVerifyCode)
    TextView getVerifyCode;

    /**
     * Progress dialog covering the whole check-then-reset chain: shown in checkVerifyCode and
     * dismissed in its failure branches or when the reset answers.
     */
    private MyProcessDialog mDialog;
    /**
     * Kept so onDestroy can cancel it; each get-code tap replaces it with a new timer.
     */
    private CountDown countDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_back_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mDialog = new MyProcessDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching the views after the screen closes.
        if (countDown != null) countDown.cancel();
    }

    @OnClick({R.id.resetPassword, R.id.back, R.id.getVerifyCode})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.getVerifyCode:// 获取验证码
                getVerifyCode();
                break;

            case R.id.resetPassword:// 重设密码

                HashMap<String, String> params = new HashMap<String, String>();

                // checkParams fills the map only when every field passes, so checkVerifyCode never
                // receives a partial map.
                if (checkParams(params)) {
                    checkVerifyCode(params);
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {

        String phone = phoneNum.getText().toString().trim();

        if (!ValidateHelper.isPhoneNumberValid(phone)) {
            Toast.makeText(this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The timer starts before the request, so the button stays disabled for the full 60
        // seconds whatever the server answers.
        countDown = new CountDown(60 * 1000, 1000);
        countDown.start();
        getVerifyCode.setEnabled(false);
        String url = "http://203.0.113.10:8080/evtevo/mbUserPer/getCode.json";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phoneNum", phone);
        // 取回密码
        params.put("forwhat", "2");

        RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {

                String json = data.getJson();
                // An empty answer shows no message. The user then only sees the countdown run out.
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jso = new JSONObject(json);

                        String status = jso.getString("status");
                        String message = jso.getString("message");
                        // Status 1 means the code was sent. Any other status shows the server's
                        // own message.
                        if (status.equals("1")) {

                            Toast.makeText(GetBackPasswordActivity.this, "已发送验证码",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(GetBackPasswordActivity.this, message,
                                    Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 验证验证码
     */
    private void checkVerifyCode(final HashMap<String, String> params) {

        String url = "http://203.0.113.10:8080/evtevo/mbUserPer/checkCode.json";

        // The dialog stays up on success because resetPassword continues the same chain and
        // dismisses it there.
        mDialog.show();
        RemoteDataHandler.asyncPost(url, params, this, false, new RemoteDataHandler.Callback() {

                    @Override
                    public void dataLoaded(ResponseData data) {

                        String json = data.getJson();
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jso = new JSONObject(json);

                                int status = jso.getInt("status");
                                String message = jso.getString("message");
                                if (status == 1) {
                                    // The map already holds every key the reset needs, so it is
                                    // passed on unchanged.
                                    resetPassword(params);

                                } else {
                                    mDialog.dismiss();

                                    Toast.makeText(GetBackPasswordActivity.this, message,
                                            Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                mDialog.dismiss();
                            }
                        }
                    }

                });
    }

    /**
     * 重置密码
     */
    private void resetPassword(final HashMap<String, String> param) {

        String url = "http://203.0.113.10:8080/evtevo/mbuser/forgotPassword.json";
        RemoteDataHandler.asyncPost(url, param, this, false, new RemoteDataHandler.Callback() {

            @Override
            public void dataLoaded(ResponseData data) {
                mDialog.dismiss(); // the wait ends with any answer
                String json = data.getJson();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jso = new JSONObject(json);

                        int status = jso.getInt("status");
                        if (status == 1) {
                            // A successful reset also logs the user in: uid and token come from
                            // the answer, and phone and password come from the map that was sent.
                            JSONObject object = jso.getJSONObject("data");
                            String uid = object.getString("uid");
                            String token = object.getString("token");
                            String mobile = param.get("phoneNum");
                            String password = param.get("password");
                            // 存储登陆后的用户信息
                            myApp.setUserLogin(mobile, password, token, uid);

                            Toast.makeText(GetBackPasswordActivity.this, "设置密码成功",
                                    Toast.LENGTH_SHORT).show();

                            // Subscribers tagged "getUserInfo" can reload the user's data. Closing
                            // a login screen left underneath means the user lands past it.
                            EventBus.getDefault().post(0, "getUserInfo");
                            if (LoginActivity.instances != null)
                                LoginActivity.instances.finish();
                            GetBackPasswordActivity.this.finish();
                        } else {
                            Toast.makeText(GetBackPasswordActivity.this, jso.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 检验参数
     */
    private boolean checkParams(HashMap<String, String> params) {

        // Fields are checked in screen order and only the first failure is reported. For example,
        // "12345 " trims to 5 characters and fails the 6-character minimum before the code is
        // checked.
        String mobile = phoneNum.getText().toString().trim();
        if (!ValidateHelper.isPhoneNumberValid(mobile)) {
            Toast.makeText(this, "手机号码错误", Toast.LENGTH_SHORT).show();
            return false;
        }

        String password = newPassword.getText().toString().trim();
        if (password.length() < 6) {
            Toast.makeText(this, "密码不得少于6位", Toast.LENGTH_SHORT).show();
            return false;
        }

        String code = verifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return false;
        }

        params.put("phoneNum", mobile);// 手机号

        params.put("userCode", code);// 验证码

        // The same code is stored under both keys, because one map serves both the check and the
        // reset requests.
        params.put("code", code); // 验证码

        params.put("password", password);// 密码

        params.put("appType", "1");

        return true;
    }

    /**
     * 获取验证码的倒计数
     */
    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // The label shows whole seconds left. For example, 59400 ms left divides down to 59.
            getVerifyCode.setTextColor(getResources().getColor(
                    R.color.title_color));
            getVerifyCode
                    .setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its normal colour and text, so a new code can be
            // requested.
            getVerifyCode.setEnabled(true);
            getVerifyCode.setTextColor(getResources().getColor(
                    R.color.text_color_3));
            getVerifyCode.setText("获取验证码");
        }
    }
}
