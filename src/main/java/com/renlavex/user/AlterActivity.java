/*
 * Lets a signed-in user change their password using a new-password field and a repeat field. Two
 * text watchers share the stored lengths of both fields, so the confirm button is enabled only
 * while both fields are non-empty. Tapping the button checks the length of the trimmed new
 * password and that it matches the repeat. It then posts the new password, the old password from
 * the launching intent and the app's user ticket. While the request runs, a progress bar replaces
 * the button, and the reply either closes the screen or shows a message.
 */
package com.renlavex.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.MyTitleLayout;
import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterActivity extends BaseActivity {
   
    Button btnValidate,reg_tishikuang, btnLogin;

  
    MyTitleLayout topTitle;
    EditText  etxtMobile, etxtValidate, etxtPass;
    private MyProcessDialog dialog;
    /**
     * Raw, untrimmed character counts of the two fields. Each count is written by one watcher and
     * read by both, so either watcher can set the button state from the other field's latest
     * length.
     */
    private int repeatPassLength;
    private int newPassLength;
    private String userpsw;
    private String mobile;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_alter_pass);
        initView();
    }

    public void initView() {
    	
        // Old password supplied by the starting intent and sent as userPass; getStringExtra
        // returns null when the extra is absent.
        userpsw = getIntent().getStringExtra("userpsw");
        myApp = (MyApp) getApplication();
        topTitle = (MyTitleLayout) findViewById(R.id.topTitle);
        topTitle.setTitle("修改密码");
        topTitle.setRightTextVisible(false);
        //输入的新密码
        etxtMobile = (EditText) findViewById(R.id.etxtMobile);
        etxtMobile.addTextChangedListener(mTextWatcher);
        dialog = new MyProcessDialog(this);
        //提示框 
        reg_tishikuang = (Button) findViewById(R.id.reg_tishikuang);
        //重复输入的密码
        etxtValidate = (EditText) findViewById(R.id.etxtRegValidate);
        //两个输入框都有内容时才启用确认按钮
        etxtValidate.addTextChangedListener(mTextWatchers);
        //确认密码以及是否变色
        btnLogin = (Button) findViewById(R.id.btnLogin);
        // Disabled at first because both fields start empty.
        btnLogin.setEnabled(false);
     
        loginBar = (RelativeLayout) findViewById(R.id.login_ProgressBar);
     
        btnLogin = (Button) findViewById(R.id.btnLogin);
       
        btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				//新密码
				String newPassword = etxtMobile.getText().toString().trim();
			   //重复输入的新密码
				String repeatPassword = etxtValidate.getText().toString().trim();
				// Only the new password's length is checked here; the repeat password is covered
				// by the equality test. For example, "12345" shows the length hint, and "abc123"
				// with a repeat of "abc124" shows the mismatch hint. The watchers count untrimmed
				// text, so six spaces enable the button but trim to length 0 and fail this check.
				if (newPassword.length() >= 6 && newPassword.length() <= 16) { 
					if (!newPassword.equals(repeatPassword)) {
						reg_tishikuang.setVisibility(View.VISIBLE);
						reg_tishikuang.setText("两次密码不一样");
					} else {
						// Hides the button while the request is pending so it cannot be tapped
						// again. The callback restores the button first, whatever the outcome.
						LoginBar();
						String url = "http://203.0.113.10:8080/app/mbuser/auth/changePass.json";
						HashMap<String, String> params = new HashMap<String, String>();
						
						params.put("newPass", newPassword);
						params.put("userPass", userpsw);
						
						params.put("token", myApp.getUserTicket());
						
						RemoteDataHandler.asyncPost(url, params,AlterActivity.this,false,new RemoteDataHandler.Callback() {
							
							@Override
							public void dataLoaded(ResponseData data) {
								BtnLogin();
								String json = data.getJson();
								
								// A null or empty body gets the same generic failure toast as
								// unparseable JSON.
								if (json != null && !json.equals("")) {
									JSONObject obj;

									try {
										obj = new JSONObject(json);
										// getString throws JSONException if status or message is
										// missing, which leads to the catch block and the generic
										// failure toast.
										String status = obj.getString("status");
										String message = obj.getString("message");
										// Only status "1" counts as success; any other value shows
										// the server's message.
										if(status.equals("1")){
											finish();
											Toast.makeText(AlterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
										}else{
											Toast.makeText(AlterActivity.this, message, Toast.LENGTH_SHORT).show();
										}
										
									} catch (JSONException e) {
										
										e.printStackTrace();
										Toast.makeText(AlterActivity.this, "修改失败，请稍后重试!", Toast.LENGTH_SHORT).show();
									}
									
								}else{
									
									Toast.makeText(AlterActivity.this, "修改失败，请稍后重试!", Toast.LENGTH_SHORT).show();
								}
								
							}
						});
					
						
					}

				} else {

					//显示提示框，密码长度不符合要求
					reg_tishikuang.setVisibility(View.VISIBLE);
					reg_tishikuang.setText("密码必须为6~16位数字或字符");
				}
				
			}
		});

    }

   

    private RelativeLayout loginBar;
    
    TextWatcher mTextWatchers = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            reg_tishikuang.setVisibility(View.GONE);
            repeatPassLength = s.length();
            if (repeatPassLength > 0 && newPassLength > 0) {
                btnLogin.setBackgroundResource(R.drawable.btn_shape_m);
                btnLogin.setEnabled(true);

            } else {
                btnLogin.setBackgroundResource(R.drawable.btn_shape);
                btnLogin.setEnabled(false);
            }
        }

    };
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            reg_tishikuang.setVisibility(View.GONE);
            newPassLength = s.length();
            // Same rule as the repeat watcher. For example, typing here while the repeat field is
            // empty leaves repeatPassLength at 0, so the button stays disabled.
            if (repeatPassLength > 0 && newPassLength > 0) {
                btnLogin.setBackgroundResource(R.drawable.btn_shape_m);
                btnLogin.setEnabled(true);

            } else {
                btnLogin.setBackgroundResource(R.drawable.btn_shape);
                btnLogin.setEnabled(false);
            }
        }

    };
    
   
    /**
     * LoginBar runs before posting and BtnLogin when the reply arrives; together they swap the
     * progress bar and the confirm button.
     */
    private void LoginBar() {
        loginBar.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.GONE);

    }

    private void BtnLogin() {
        loginBar.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
