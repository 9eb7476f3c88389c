/*
 * Collects a two-photo foot form, uploads both photos in parallel and then posts the form with the
 * returned image addresses. Photos come back from CameraActivity into paths. click validates the
 * form into params through checkParams, and uploadImage runs two upload tasks plus one waiting
 * task on RemoteDataHandler.threadPool, joined by a CountDownLatch. The waiter calls submit, which
 * reports the outcome on the UI thread. The progress popup and the disabled submit button mark a
 * request in flight, and message 0 on the main-thread handler ends it with a network error
 * whenever the popup is still showing.
 */
package com.evtevo.app.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.common.HttpHelper;
import com.renlavex.common.SystemHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.BaseBean;
import com.renlavex.ui.BaseActivity;
import com.renlavex.utils.CommonUtils;
import com.renlavex.utils.LoginUtils;
import com.renlavex.widget.Date_pick;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.OtherLoginActivity;
import com.evtevo.app.R;
import com.evtevo.app.camera.CameraActivity;
import com.evtevo.app.widgets.ProgressView;
import com.evtevo.app.widgets.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class PhotoActivity extends BaseActivity {
	private static final String TAG = "PhotoActivity";
	/**
	 * Created anew by each showPopu. It and progressView stay null until the first valid submit,
	 * which is why the handler checks them first.
	 */
	private PopupWindow popu;
	@Bind(R.id.teach_adult)
	ImageView imageAdult;
	@Bind(R.id.left_front_pic)
	ImageView left_front_pic;
	@Bind(R.id.teach_child)
	ImageView imageChild;
	@Bind(R.id.right_front_pic)
	ImageView right_front_pic;
	@Bind(R.id.userNick)
	EditText userNick;
	@Bind(R.id.title_tv)
	TextView tvTitle;
	@Bind(R.id.userBirthday)
	TextView userBirthday;
	@Bind(R.id.adult_or_child)
	RadioGroup rgAdltOrChild;
	@Bind(R.id.sex)
	RadioGroup rgSex;
	@Bind(R.id.submit)
	TextView submit;
	@Bind(R.id.root)
	LinearLayout root;
	private ProgressView progressView;
	private Runnable runnable;
	private HashMap<String,String> params;
	/**
	 * Slot 0 is the left photo and slot 1 the right, matching request codes 1 and 2 in
	 * onActivityResult and the order of keys.
	 */
	private String urls[] = new String[2];
	private String paths[] = new String[2];
	private String keys[] = { "pathimgfootlenl", "pathimgfootlenr" };
	private MyProcessDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_foot);
		ButterKnife.bind(this);
		initView();
	}
	
	private void initView() {
		// Widths are zero until the first layout pass, so the sizing runs in a global layout
		// listener that removes itself and therefore runs once.
		left_front_pic.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						left_front_pic.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						int width = left_front_pic.getWidth();
						ViewGroup.LayoutParams layoutParams = left_front_pic
								.getLayoutParams();
						// The integer division happens first, so width 300 gives height 400, and
						// 301 or 302 also give 400.
						layoutParams.height = width / 3 * 4;
						layoutParams = right_front_pic.getLayoutParams();
						layoutParams.height = width / 3 * 4;

						// The guide images keep a 388:211 width-to-height ratio, multiplying
						// before dividing: a width of 776 gives 422. The child image also uses
						// imageAdult's width.
						int iv_height = 211;
						int tv_heigth = 388;
						layoutParams = imageAdult.getLayoutParams();
						layoutParams.height = imageAdult.getWidth()
								* iv_height / tv_heigth;
						layoutParams = imageChild.getLayoutParams();
						layoutParams.height = imageAdult.getWidth()
								* iv_height / tv_heigth;

					}
				});
		tvTitle.setFocusable(true);
		tvTitle.setFocusableInTouchMode(true);
		tvTitle.requestFocus();
		dialog = new MyProcessDialog(this);
	}

	@OnClick({ R.id.back, R.id.userBirthday, R.id.submit, R.id.adult,
			R.id.child, R.id.teach_adult, R.id.teach_child, R.id.tv_left_front,
			R.id.tv_right_front })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.teach_child:
			startActivity(new Intent(this,JdShopping_activity.class).putExtra("url", "http://v.youku.com/v_show/id_XMTczMzgwOTQ0NA==.html"));
			break;
		case R.id.teach_adult:
			startActivity(new Intent(this,JdShopping_activity.class).putExtra("url", "http://v.youku.com/v_show/id_XMTczMzgwNzY0MA==.html"));
			break;
		// The type extra goes to CameraActivity; request code 1 fills the left slot and 2 fills
		// the right.
		case R.id.tv_left_front:
			startActivityForResult(new Intent(this, CameraActivity.class)
					.putExtra("type", "1"), 1);
			break;
		case R.id.tv_right_front:
			startActivityForResult(new Intent(this, CameraActivity.class)
					.putExtra("type", "3"), 2);
			break;
		// Choosing child resets the text to the placeholder, which checkParams rejects, so a date
		// picked earlier must be picked again.
		case R.id.adult:
			userBirthday.setVisibility(View.GONE);
			break;
		case R.id.child:
			userBirthday.setVisibility(View.VISIBLE);
			userBirthday.setText("出生年月");
			break;
		case R.id.userBirthday:
			new Date_pick(this, userBirthday).showPopu();
			break;

		case R.id.submit:
			// The button stays disabled from here until submit's UI result or the handler's
			// message 0 enables it again.
			if (LoginUtils.Tkenlogin(this)) {
				params = new HashMap<String, String>();
				if (checkParams(params)){
					showPopu();
					submit.setEnabled(false);
					uploadImage();
				}
				
			} 
			
			break;

		default:
			break;
		}
	}

	private void uploadImage() {
		/* 2个文件循环上传，然后提交 */
		urls = new String[2]; // only this submit's uploads count
		// There is one count per photo. Each upload counts down in its finally block, so the
		// waiter wakes once both tasks have ended, whether they succeeded or not.
		final CountDownLatch countDown = new CountDownLatch(paths.length);
		// 等待图片上传完成后在子线程中提交数据
		RemoteDataHandler.threadPool.execute(new Runnable() {

			@Override
			public void run() {
				try {
					 
					// The finally below posts message 0 on every exit. Submit's own UI result is
					// queued to the main thread before that, so on a normal reply the popup is
					// already dismissed and the handler stays silent.
					countDown.await();
					// an upload failed (its error is shown): the form is not sent without its image
					if (urls[0] == null || urls[1] == null) {
						return;
					}
					params.put(keys[0], urls[0]);
					params.put(keys[1], urls[1]);
					// 添加相关信息提交数据
					if(!SystemHelper.isConnected(PhotoActivity.this)){
						handler.sendMessage(Message
								.obtain(handler, 0));
						return;
					}else{
					submit();
					}
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// 弹窗仍在显示时按网络错误处理
					handler.sendMessage(Message.obtain(
							handler, 0));
				}

			}
		});
		int len = paths.length;
		for (int i = 0; i < len; i++) {
			final int position = i;
			RemoteDataHandler.threadPool.execute(new Runnable() {

				@Override
				public void run() {
					try {
						// Each photo is sent as its own multipart POST. An empty reply or an
						// IOException leaves that slot of urls null, so the waiter does not send
						// the form.
						String url = "http://203.0.113.1:8080/evtevo/tool/uploadAPI.json";
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("filemark", "3");
						String path = paths[position];
						HashMap<String, File> files = new HashMap<String, File>();
						files.put("file", new File(path));
						String json = HttpHelper.multipartPost(url, params,
								files);
						//网络错误
						if(TextUtils.isEmpty(json)){
							handler.sendMessage(Message.obtain(handler,0));
							return ;
						}
						json = json.replaceAll("\\x0a|\\x0d", ""); // 去除换行符
						Type type = new TypeToken<BaseBean<String>>() {
						}.getType();
						Gson gson = new Gson();
						// The reply's data string is the stored image address. It goes into this
						// task's own slot, so the two tasks never write the same element.
						BaseBean<String> json2Bean = gson.fromJson(json, type);
						urls[position] = json2Bean.getData();
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendMessage(Message.obtain(
								handler, 0));
					} finally {
						countDown.countDown();
					}
				}
			});

		}

	}

	/**
	 * Runs on the waiter's pool thread. Every outcome that touches views or the popup is handed to
	 * runOnUiThread.
	 */
	private void submit() throws IOException, JSONException {
		String ticket = myApp.getUserTicket();
		params.put("token", ticket);
		String url = "http://203.0.113.1:8080/evtevo/userFootdata/auth/calFootData.json";
		String json = HttpHelper.post(url, params);
		//网络错误
		if(TextUtils.isEmpty(json)){
			handler.sendMessage(Message.obtain(handler,0));
			return ;
		}
		json = json.replaceAll("\\x0a|\\x0d", ""); // 去除换行符
		final JSONObject jso = new JSONObject(json);
		// A reply missing status or message throws JSONException here. The waiter catches it, and
		// its finally then shows the network error, because the popup is still up.
		final String status = jso.getString("status");
		String message = jso.getString("message");
		//单点登录
		if("602".equals(status)){
			JSONObject dat = jso.getJSONObject("data");
			String currentip = dat.getString("currentip");
			String apptype = dat.getString("apptype");
			if(apptype.equals("1")){
				apptype = "安卓";
			}else{
				apptype = "苹果";
			}
			final String msg = message + "  ip:"+ currentip + ",设备:"  + apptype;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					submit.setEnabled(true);
					progressView.removeCallbacks(runnable);
					popu.dismiss();
					OtherLoginActivity.OtherLogin(PhotoActivity.this, msg);					
				}
			});
			return;
		}
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				submit.setEnabled(true);
				if(progressView!=null){
					progressView.removeCallbacks(runnable);
					progressView.updata(1f);
				}
				popu.dismiss();
				try {
					String message = jso.getString("message");
					// Status 1 carries the new record's id. It is posted as a sticky event under
					// getFootId, so a later subscriber still gets it, and then both screens close.
					// Statuses 0 and 2 show the server's message; any other status shows a generic
					// failure text.
					if ("1".equals(status)) {
						long id = jso.getLong("data");
						EventBus.getDefault().postSticky(String.valueOf(id),"getFootId");// 发送检测的足迹id
						ToastUtils.showToast(PhotoActivity.this,
								message, R.drawable.success);
						EventBus.getDefault().post(6, "changeToMyHx");
						// 关闭搜索页面
						if(SearchGoodsActivity.instance!=null){
							SearchGoodsActivity.instance.finish();
						}
						
						PhotoActivity.this.finish();
					} else if ("0".equals(status)) {
						ToastUtils.showToast(PhotoActivity.this, message,
								R.drawable.error);
					}else if("2".equals(status)){
						ToastUtils.showToast(PhotoActivity.this,
								message, R.drawable.error);
					}
					else {
						ToastUtils.showToast(PhotoActivity.this, "提交失败",
								R.drawable.error);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendMessage(Message.obtain(
							handler, 0));
				}
			}
		});
		}

	/**
	 * Checks the form in screen order and stops with a toast at the first problem. params may then
	 * hold only the entries added before it; click builds a new map for every attempt.
	 */
	private boolean checkParams(HashMap<String, String> params) {
		// 判断脚型图片是否已经拍照
		int len = paths.length;
		for (int i = 0; i < len; i++) {
			if (TextUtils.isEmpty(paths[i])) {
				Toast.makeText(this, "您还有脚型图片未拍照", Toast.LENGTH_SHORT).show();
				ToastUtils.showToast(PhotoActivity.this, "您还有脚型图片未拍照",
						R.drawable.error);
				return false;
			}
		}
		// 判断是否填写昵称
		String nick = userNick.getText().toString().trim();
		if (TextUtils.isEmpty(nick)) {
			ToastUtils.showToast(this, "请填写昵称", R.drawable.error);
			return false;
		} else {
			params.put("usernick", nick);
			// 判断是否选择男女
			int checkedRadioButtonId = rgSex.getCheckedRadioButtonId();
			if (checkedRadioButtonId == -1) {
				ToastUtils.showToast(this, "请选择性别", R.drawable.error);
				return false;
			} else if (checkedRadioButtonId == R.id.rbMan) {
				params.put("sex", "0");
			} else if (checkedRadioButtonId == R.id.rbWoman) {
				params.put("sex", "1");
			}
			// 判断是否选择成人还是儿童
			int adlt_or_child_id = rgAdltOrChild.getCheckedRadioButtonId();
			if (adlt_or_child_id == -1) {
				ToastUtils.showToast(this, "请选择成人或者儿童", R.drawable.error);
				return false;
			} else if (adlt_or_child_id == R.id.adult) {
				params.put("age", "0");
			} else if (adlt_or_child_id == R.id.child) {
				params.put("age", "1");
			}

			// 判断生日是否填写,如果是成人，生日默认为null,儿童必须填写出生年月
			if (adlt_or_child_id == R.id.adult) {
				params.put("birthdate", null);
			} else if (adlt_or_child_id == R.id.child) {
				final String birthday = userBirthday.getText().toString();
				if ("出生年月".equals(birthday)) {
					ToastUtils.showToast(PhotoActivity.this, "请填写出生年月",
							R.drawable.error);
					return false;
				} else {
					params.put("birthdate", birthday);
				}
			}
			// 袜子颜色
			params.put("sockcolor", "1");
			return true;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so any returned Intent is used. Only request codes 1 and
		// 2 store a path.
		if (data != null) {
			String imagePath = data.getStringExtra("imagePath");
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
			int position;
			switch (requestCode) {
			case 1:
				left_front_pic.setImageBitmap(bitmap);
				position = 0;
				paths[position] = imagePath;
				break;
			case 2:
				right_front_pic.setImageBitmap(bitmap);
				position = 1;
				paths[position] = imagePath;
				break;
			default:
				break;
			}
		}
	}

	private void showPopu() {
		View view = LayoutInflater.from(this).inflate(R.layout.popu_dialog,
				(ViewGroup) this.findViewById(android.R.id.content), false);
		progressView = (ProgressView) view.findViewById(R.id.circleView);
		popu = new PopupWindow();
		popu.setBackgroundDrawable(new ColorDrawable(0xffffff));
		popu.setFocusable(false);
		popu.setOutsideTouchable(false);
		popu.setContentView(view);
		int dip2px = CommonUtils.dip2px(this, 100);
		popu.setWidth(dip2px);
		popu.setHeight(dip2px);
		// The ticker adds 0.05 each second while progress is at most 1, so after about twenty
		// ticks the popup closes itself if no result has come.
		progress = 0;
		runnable = new Runnable() {

			@Override
			public void run() {
				if (progress <= 1) {
					progress += 0.05;
					progressView.updata(progress);
					progressView.postDelayed(this, 1000);
				} else {
					progress = 0;
					popu.dismiss();
				}
			}
		};
		view.postDelayed(runnable, 1000);
		popu.showAtLocation(root, Gravity.CENTER, 0, 0);
	}

	private float progress;
	/**
	 * Bound to the main looper so that worker threads can post to it. Message 0 acts only while
	 * the popup is showing, so several 0 messages for one request produce a single error toast.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
			@Override
			public void handleMessage(android.os.Message msg) {
				switch(msg.what){
				case 0:
				if(popu!=null&&popu.isShowing()){
					if(progressView!=null){
						progressView.removeCallbacks(runnable);
						progressView.updata(0f);
						progress = 0;
						popu.dismiss();
						submit.setEnabled(true);
						ToastUtils.showToast(PhotoActivity.this, "网络错误",
								R.drawable.error);
					}
				}
				break;
				}
			};
		};
		
	
}
