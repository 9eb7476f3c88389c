/*
 * Shows a product page in a web view and asks the server whether each loaded page is a known
 * product, given by brand and series. Each lookup fills a placeholder pair in spareArray. The
 * newest entry decides whether a draggable float button shows. Back navigation pops that stack
 * along with the title stack in linkedList. Tapping the button needs a user ticket from the bound
 * AppService. With a ticket it fetches the user's foot records and lists them in container, which
 * slides in. Tapping a record requests the fitting size for the current product and shows it in a
 * dialog.
 */
package com.evtevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.BaseBean;
import com.renlavex.modle.ResponseData;
import com.renlavex.ui.BaseActivity;
import com.renlavex.user.LoginActivity;
import com.evtevo.app.R;
import com.evtevo.app.aidl.AppService;
import com.evtevo.app.domins.FootBean;
import com.evtevo.app.domins.PairBean;
import com.evtevo.app.domins.ParamsDetailBean;
import com.evtevo.app.services.AppServer;
import com.evtevo.app.widgets.CallDialog;
import com.evtevo.app.widgets.DialogSitu;
import com.evtevo.app.widgets.MyWebView;
import com.evtevo.app.widgets.ShareDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.IntEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityWebActivity extends BaseActivity implements OnClickListener {
	private final static String TAG = CommodityWebActivity.class.getSimpleName();

	private String url;
	private MyWebView webView;

	@Bind(R.id.web_container)
	LinearLayout webContainer;

	@Bind(R.id.title)
	TextView title;

	@Bind(R.id.frameLayout)
	FrameLayout frameLayout;

	/**
	 * Total absolute movement since the last ACTION_DOWN, compared with scaledTouchSlop on
	 * ACTION_UP to tell a tap from a drag.
	 */
	private float distanceX, distanceY;
	/**
	 * Raw screen coordinates of the previous touch event, updated after every move so each move
	 * adds only the step since the last one.
	 */
	private float startX, startY;
	private int scaledTouchSlop;
	private boolean hasDestroy;

	private boolean hasXie; // 当前网页是否有鞋
	private ParamsDetailBean webInfo; // 当前网页鞋的信息

	/**
	 * Entries are appended before their network reply arrives, so a pair stays first=false,
	 * second=null until getWebInfo's callback fills it in.
	 */
	private LinkedList<PairBean<Boolean, ParamsDetailBean>> spareArray = new LinkedList<PairBean<Boolean, ParamsDetailBean>>(); // 用于网页每层返回时显示浮标或不显示浮标

	@Bind(R.id.container)
	LinearLayout container;

	@Bind(R.id.float_image)
	ImageView float_image;

	/**
	 * Left edge plus width of container, measured once after the first layout. Translating by
	 * minus this value puts the right edge at the parent's left edge. Example: left 20 and width
	 * 200 give 220; at -220 the view spans -200 to 0.
	 */
	private int transateOfx;

	/**
	 * Stack of received titles, each paired with hasXie at that moment. onReceivedTitle pushes and
	 * webGoBack pops; only the title half is read back.
	 */
	private LinkedList<Pair<Boolean, String>> linkedList = new LinkedList<Pair<Boolean, String>>();

	/**
	 * True once webGoBack has dropped the current page's own title. It is reset whenever a new
	 * title arrives, so the first back after a load pops two entries.
	 */
	private boolean isLastRemoved = false;

	UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Screen height in pixels, passed to every DialogSitu.
	 */
	private int heightWin;

	/**
	 * Null until onServiceConnected runs; click and getPerData check for null before asking it for
	 * the user ticket.
	 */
	private AppService appService;

	ServiceConnection conn = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// onServiceDisconnected leaves this reference in place.
			appService = AppService.Stub.asInterface(service);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commoditydetial);
		ButterKnife.bind(this);
		Intent intent = new Intent(this, AppServer.class);
		// Binding completes asynchronously, so appService can still be null when the first taps
		// arrive.
		bindService(intent, conn, BIND_AUTO_CREATE);
		// Must follow ButterKnife.bind, because it adds the web view to webContainer and sets
		// title and float_image.
		initialWebView();
		init();
		WindowManager manager = this.getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		heightWin = outMetrics.heightPixels;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set before the views are released so network callbacks arriving later skip the UI update
		// in getWebInfo.
		hasDestroy = true;
		// The web view was added in code with the application context, so it is detached and
		// destroyed explicitly here.
		webContainer.removeAllViews();
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		ButterKnife.unbind(this);
		unbindService(conn);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void init() {
		hasDestroy = false;
		// 获取 浮标视图的左边edge
		container.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removing itself limits the measurement and hiding to the first layout pass.
				container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				transateOfx = container.getLeft() + container.getWidth();
				// container takes part in layout only until it is measured; showContainer makes it
				// visible again.
				container.setVisibility(View.GONE);
			}
		});

		scaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		// Shared by float_image and container. It drags the view by translation and turns a touch
		// that moved less than the slop into a click.
		mOnTouchListener = new OnTouchListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					distanceX = 0;
					distanceY = 0;
					startX = event.getRawX();
					startY = event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					float x = event.getRawX();
					float y = event.getRawY();

					float dx = x - startX;
					float dy = y - startY;
					// 事先存储距离
					distanceX += Math.abs(dx);
					distanceY += Math.abs(dy);

					// Proposed translation is the current one plus this step; each axis is checked
					// against frameLayout's bounds on its own.
					float transX = v.getTranslationX() + dx;
					float transY = v.getTranslationY() + dy;

					// 超出父控件右边
					if (v.getLeft() + transX + v.getWidth() >= frameLayout.getWidth()) {
						transX = v.getTranslationX();
					}
					// 超出父控件左边
					if (v.getLeft() + transX <= 0) {
						transX = v.getTranslationX();
					}
					// 超出父控件底部
					if (v.getTop() + transY + v.getHeight() >= frameLayout.getHeight()) {
						transY = v.getTranslationY();
					}
					// 超出父控件顶部
					if (v.getTop() + transY <= 0) {
						transY = v.getTranslationY();
					}

					v.setTranslationX(transX);
					v.setTranslationY(transY);

					// 在每次move之后 存储x,y
					startX = x;
					startY = y;
					break;

				case MotionEvent.ACTION_UP:
					// 模拟touch触发点击行为
					if (distanceX < scaledTouchSlop && distanceY < scaledTouchSlop) {
						v.performClick();
					}
					break;

				}
				// Consuming ACTION_DOWN as well keeps the rest of the gesture coming to this
				// listener.
				return true;
			}
		};

		float_image.setOnTouchListener(mOnTouchListener);
		container.setOnTouchListener(mOnTouchListener);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialWebView() {
		// The starting address comes from the "commodityurl" intent extra.
		url = getIntent().getStringExtra("commodityurl");
		webView = new MyWebView(getApplicationContext());
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webContainer.addView(webView);
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		float_image.setVisibility(View.GONE);
		// Placeholder text until onReceivedTitle supplies the page title.
		title.setText("加载中...");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean handLoader = false;
				// weixin: links go to another app through ACTION_VIEW, and returning true keeps
				// the web view from loading them even when no app takes the intent. Any other URL
				// returns false and loads in place.
				if (url.startsWith("weixin:")) {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no WeChat on this device: the page stays as it is
					}
					handLoader = true;
				}
				return handLoader;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@SuppressLint("NewApi")
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Each finished page queues a new placeholder and asks the server about its URL;
				// the reply fills the placeholder later.
				PairBean<Boolean, ParamsDetailBean> pair = new PairBean<Boolean, ParamsDetailBean>();
				pair.first = false;
				pair.second = null;
				spareArray.add(pair);
				getWebInfo(url, pair);
				webView.getContentHeight();
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onReceivedTitle(WebView view, String tit) {
				super.onReceivedTitle(view, tit);
				title.setText(tit);
				// hasXie is stored with the title, and isLastRemoved is reset so the next back
				// discards this title first.
				linkedList.add(new Pair<Boolean, String>(hasXie, tit));
				isLastRemoved = false;
			}
		});

		// The starting URL gets its placeholder and lookup before loadUrl, so the reply need not
		// wait for the page to finish.
		PairBean<Boolean, ParamsDetailBean> pair = new PairBean<Boolean, ParamsDetailBean>();
		pair.first = false;
		pair.second = null;
		spareArray.add(pair);
		getWebInfo(url, pair);

		webView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// With history, back goes to the previous page and rewinds the title and float state.
		// Otherwise default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			webGoBack();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@SuppressLint("NewApi")
	private void webGoBack() {
		// Example: titles [A, B, C] with C showing. The first back drops C, then pops and shows B,
		// leaving [A]. A second back pops A.
		if (!isLastRemoved) {
			linkedList.pollLast();
			isLastRemoved = true;
		}
		Pair<Boolean, String> pair = linkedList.pollLast();
		if (pair != null)
			title.setText(pair.second);
		// The newest spareArray entry is removed and its flag sets the float button. An entry with
		// first=false also slides the record list out if it is showing.
		PairBean<Boolean, ParamsDetailBean> last = spareArray.pollLast();
		if (last != null)
			if (last.first) {
				float_image.setVisibility(View.VISIBLE);
			} else {
				float_image.setVisibility(View.GONE);
				if (container.isShown()) {
					hideContainer();
				}
			}
	}

	@OnClick({ R.id.back, R.id.share, R.id.float_image })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.back:
			if (webView.canGoBack()) {
				webView.goBack();
				webGoBack();
			} else
				finish();
			break;

		case R.id.share:
			String packageName = this.getPackageName();
			Log.d(TAG, packageName);
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
			// Shares the current URL, uses the current title as both heading and text, and uses
			// the launcher icon as the image.
			String url = webView.getUrl();
			String titles = webView.getTitle();
			ShareDialog shareDialog = new ShareDialog(this, titles, titles, bitmap, url);
			shareDialog.showDialog();
			break;

		case R.id.float_image:
			String userTicket = "";
			if (appService != null) {
				try {
					userTicket = appService.getUserTicket();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			// An empty ticket leads to a login prompt instead of the record list. This covers a
			// service not yet bound, a failed call, or a service that returns no ticket.
			if (TextUtils.isEmpty(userTicket)) {
				final CallDialog dialog = new CallDialog(this, "");
				dialog.setTitle(R.string.dialog_login);
				dialog.setOkText("确定");
				dialog.setOkButtonListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(CommodityWebActivity.this, LoginActivity.class));
						dialog.dismissDialog();
					}
				});
				dialog.showDialog();
			} else {
				// With a ticket the button toggles: hide the list if it is shown, otherwise fetch
				// the records.
				if (container.isShown()) {
					hideContainer();
				} else {
					getPerData();
				}

			}

			break;

		default:
			break;
		}
	}

	private OnTouchListener mOnTouchListener;

	/**
	 * Empty AnimatorListener so the anonymous listeners below override only the callback they
	 * need.
	 */
	static class SimpleAnimatorListener implements AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {

		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	}

	private void showContainer() {
		// Fades container in while sliding it from -transateOfx to 0. It becomes VISIBLE at
		// animation start, since it is GONE before.
		PropertyValuesHolder alphaVal = PropertyValuesHolder.ofObject("alpha", new FloatEvaluator(), 0, 1);

		PropertyValuesHolder transVal = PropertyValuesHolder.ofObject("translationX", new IntEvaluator(), -transateOfx, 0);

		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(container, alphaVal, transVal);

		animator.setDuration(300).addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				container.setVisibility(View.VISIBLE);
			}
		});
		animator.start();
	}

	/**
	 * Reverse of showContainer. It becomes GONE only at the end, so the fade-out is seen and
	 * isShown stays true until then.
	 */
	private void hideContainer() {
		PropertyValuesHolder alphaVal = PropertyValuesHolder.ofObject("alpha", new FloatEvaluator(), 1, 0);

		PropertyValuesHolder transVal = PropertyValuesHolder.ofObject("translationX", new IntEvaluator(), 0, -transateOfx);
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(container, alphaVal, transVal);

		animator.setDuration(300).addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				container.setVisibility(View.GONE);
			}
		});
		animator.start();
	}

	/**
	 * Posts the page URL and writes the answer into the given pair, which stays in spareArray. An
	 * empty reply or null data sets first=false. Data sets first=true and second to the details,
	 * and a toast shows brand and series, with a sex or age code of "0" picking the first label of
	 * each pair.
	 */
	private void getWebInfo(String url, final PairBean<Boolean, ParamsDetailBean> pair) {
		String path = "http://203.0.113.10:8080/evtevo/userFootSize/getWebInfo.json";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("url", url);
		RemoteDataHandler.httpPost(path, map, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (TextUtils.isEmpty(json)) { // 无数据
					pair.first = false;
					pair.second = null;
				} else {
					Type newType = new TypeToken<BaseBean<ParamsDetailBean>>() {
					}.getType();
					Gson gson = new Gson();
					BaseBean<ParamsDetailBean> baseBean = gson.fromJson(json, newType);
					ParamsDetailBean param = baseBean.getData();
					if (param == null) {
						pair.first = false;
						pair.second = null;
					} else {
						pair.first = true;
						pair.second = param;
						Toast.makeText(CommodityWebActivity.this, "品牌 ：" + param.getBrand() + "  系列 ：" + param.getSeries() + " " + ("0".equals(param.getSex()) == true ? "男" : "女") + "鞋" + "  "
								+ (("0".equals(param.getAge()) == true ? "成人鞋" : "儿童鞋")), Toast.LENGTH_SHORT).show();
					}
				}
				// The UI follows spareArray's newest entry, which may be a later page's rather
				// than this pair, and webInfo changes only when that entry has data. Views are
				// null-checked because the reply can arrive after unbinding.
				if (!hasDestroy) {
					PairBean<Boolean, ParamsDetailBean> last = spareArray.peekLast();
					if (last != null && float_image != null && container != null)
						if (last.first) {
							float_image.setVisibility(View.VISIBLE);
							webInfo = last.second;
						} else {
							float_image.setVisibility(View.GONE);
							if (container.isShown()) {
								hideContainer();
							}
						}
				}
			}
		});
	}

	// 获取当前账号下的脚型数据列表
	private void getPerData() {
		// Requests page 1 with up to 200 records. The filter is the current webInfo's sex and age,
		// or empty strings when webInfo is null, with the user ticket as token.
		String path = "http://203.0.113.10:8080/evtevo/userFootdata/auth/verifyList.json";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("currentPage", "1");
		map.put("pageSize", "200");
		map.put("sex", webInfo == null ? "" : webInfo.getSex());
		map.put("age", webInfo == null ? "" : webInfo.getAge());
		String userTicket = "";
		if (appService != null) {
			try {
				userTicket = appService.getUserTicket();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		map.put("token", userTicket);
		RemoteDataHandler.asyncPost(path, map, this, false, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				if (!TextUtils.isEmpty(json)) {

					try {
						JSONObject strJson = new JSONObject(json);
						int status = strJson.getInt("status");
						String msg = strJson.getString("message");
						// Status 602 takes the onMulDeviceLogin path. The message gets the
						// reported ip and device appended, with apptype "1" choosing the first
						// device label, and the list is not parsed.
						if (602 == status) {

							JSONObject dat = strJson.getJSONObject("data");

							String currentIp = dat.getString("currentip");
							String type = dat.getString("apptype");
							if (type.equals("1")) {
								type = "安卓";
							} else {
								type = "苹果";
							}
							msg += "  ip:" + currentIp + ",设备:" + type;
							onMulDeviceLogin(msg);
							return;

						}

					} catch (JSONException e1) {
						// A reply without an integer status or a message skips the 602 check and
						// still goes to Gson parsing.
						e1.printStackTrace();
					}
					Type newType = new TypeToken<BaseBean<List<FootBean>>>() {
					}.getType();
					Gson gson = new Gson();
					BaseBean<List<FootBean>> baseBean = gson.fromJson(json, newType);
					List<FootBean> list = baseBean.getData();
					// A null data list leaves container untouched; an empty list still reaches
					// addToView, which shows the no-data dialog.
					if (list != null)
						addToView(list);
				}
			}

		});
	}

	/**
	 * Rebuilds container with one inflated row per record, each tagged with its userfootid and
	 * handled by onClick. It slides the list in when rows exist and shows the no-data dialog when
	 * the list is empty.
	 */
	private void addToView(List<FootBean> list) {
		container.removeAllViews();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_data_per, container, false);
			FootBean footBean = list.get(i);
			tv.setText(footBean.getUsernick());
			int userfootid = footBean.getUserfootid();
			tv.setTag(userfootid);
			tv.setOnClickListener(this);
			container.addView(tv);
		}
		if (container.getChildCount() > 0) {
			showContainer();
		} else {
			showOnNoData();
		}

	}

	private void onMulDeviceLogin(String msg) {
		final Dialog dialog = new Dialog(this);
		Window window = dialog.getWindow();
		// 0xffffff has a zero alpha byte, so the dialog window background is fully transparent.
		window.setBackgroundDrawable(new ColorDrawable(0xffffff));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(R.layout.dialog_multildevice_layou);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView loginAgain = (TextView) dialog.findViewById(R.id.login_again);
		message.setText(msg);
		// Both buttons log out through appService; only login_again then opens the login screen.
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					appService.logout();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				dialog.dismiss();

			}
		});
		loginAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					appService.logout();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				startActivity(new Intent(CommodityWebActivity.this, LoginActivity.class));
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	@Override
	public void onClick(View v) {
		// The tag was set by addToView. Disabling the row blocks repeated requests until
		// getUserFootSize's reply re-enables it. Without webInfo nothing happens.
		int userfootid = (Integer) v.getTag();
		if (webInfo != null) {
			v.setEnabled(false);
			String brand = webInfo.getBrand();
			String series = webInfo.getSeries();
			getUserFootSize(brand, series, userfootid, v);
		}
	}

	private void showOnNoData() {
		// 弹框无数据Dialog（类）
		final DialogSitu dialog = new DialogSitu(this, heightWin);
		dialog.setBackgroundResource(R.drawable.custom);
		dialog.setTextHint(R.string.no_data_text0, "", R.string.to_take_picture);
		// The only button closes the dialog and opens the photo screen.
		dialog.setBtnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				startActivity(new Intent(CommodityWebActivity.this, PhotoActivity.class));

			}
		});

		dialog.show();
	}

	private void getUserFootSize(String brand, String series, int userfootid, final View v) {
		String path = "http://203.0.113.10:8080/evtevo/userFootSize/getOnLine.json";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userfootid", userfootid + "");
		map.put("brand", brand);
		map.put("series", series);
		// The row is re-enabled on an empty reply, or when status is "1" and the message equals
		// the expected text exactly; any other reply leaves it disabled.
		RemoteDataHandler.asyncPost(path, map, this, true, new RemoteDataHandler.Callback() {

			@Override
			public void dataLoaded(ResponseData data) {
				String json = data.getJson();
				Log.d(TAG, "getUserFootSize  json : " + json);
				if (TextUtils.isEmpty(json)) {

					v.setEnabled(true);
				} else {
					try {
						JSONObject strJson = new JSONObject(json);
						String status = strJson.getString("status");

						String msg = strJson.getString("message");
						if (status.equals("1") && msg.equals("操作成功!")) {
							JSONObject sizeData = strJson.getJSONObject("data");

							showDialogOnSize(sizeData);
							v.setEnabled(true);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		});

	}

	// 将结果显示在Dialog里面
	private void showDialogOnSize(JSONObject strJson) {
		String size = "";
		String ratio = "";
		int age = 0;
		// Reading stops at the first missing key, so later fields keep their defaults: a missing
		// ratio leaves age at 0.
		try {
			size = strJson.getString("brandsize");
			ratio = strJson.getString("ratio");
			age = strJson.getInt("age");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final DialogSitu dialog = new DialogSitu(this, heightWin);
		dialog.setBackgroundResource(R.drawable.ppbr);
		// A non-empty, nonzero size gives a size message. Age 0 and age 1 choose the two wordings,
		// and only age 1 includes ratio. Any other age leaves the dialog text unset. An empty or
		// zero size shows the no-size message.
		if (!TextUtils.isEmpty(size) && Double.valueOf(size) != 0) {
			if (age == 0) {
				dialog.setTextHint(R.string.has_data_text0, "此款鞋您适合穿" + size + "号", R.string.scan_f);
			}
			if (age == 1) {
				String EvaluationWords = "宝宝的脚型健康指数打败了全国" + ratio + "的同龄小朋友，继续努力哦~";
				dialog.setTextHint(EvaluationWords, "恭喜您！核鞋给您智能匹配\n此款鞋您适合穿" + size + "号", R.string.scan_f);
			}
		} else {
			dialog.setTextHint("对不起，此款鞋没有适合您的尺码！", "", R.string.scan_f);
		}
		dialog.setBtnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();

	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// Hands the download URL to whichever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

}
