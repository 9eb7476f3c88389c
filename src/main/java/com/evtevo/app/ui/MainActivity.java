/*
 * Hosts the app's main pages as fragments in R.id.container under a tab bar whose three labels are
 * coloured by the selected position. onCreate binds the views, registers with EventBus and exposes
 * the activity through the static instance field. initView then shows the home fragment. Tab
 * clicks and "changeToMyHx" events swap fragments, pushing the other pages onto the back stack.
 * The back key pops that stack, and at the root asks for a second press within one second before
 * closing.
 */
package com.evtevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.autoupdata.CheckVersion;
import com.renlavex.ui.BaseFragment;
import com.evtevo.app.R;
import com.evtevo.app.fragments.ConnectionWeFragment;
import com.evtevo.app.fragments.Fragment_mainPage;
import com.evtevo.app.fragments.Fragment_personPage;
import com.evtevo.app.fragments.HxDetailFragment;
import com.evtevo.app.fragments.MyOrderFragment;
import com.evtevo.app.fragments.MyhxFragment;
import com.evtevo.app.fragments.ShopCarFragment;
import com.evtevo.app.interfaces.OnMainPagerChangerListener;
import com.umeng.message.UmengRegistrar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @Description: 用来存放各个fragment和处理各种跳转条件和动画
 */
public class MainActivity extends BaseFragment implements View.OnClickListener, OnMainPagerChangerListener {

	private static final String TAG = "MainActivity";
	private long lastBackPressTime; // 返回键退出提示判断时间

	@Bind(R.id.ll_mainPage)
	LinearLayout ll_mainPage;
	@Bind(R.id.tv_photo_page)
	TextView tv_photo_page;
	@Bind(R.id.tv_mainText)
	TextView tv_mainText;
	@Bind(R.id.ll_personPage)
	LinearLayout ll_personPage;
	@Bind(R.id.ll_PhotoPage)
	LinearLayout ll_photoPage;
	@Bind(R.id.tv_personPage)
	TextView tv_personPage;
	
	/**
	 * The index order matches tabPosition (0 home, 1 photo, 2 personal), which selectorViewPage
	 * relies on.
	 */
	private List<TextView> tabs;

	/**
	 * tabPosition 0=主页 1=亮照片 2=我的
	 */
	private int tabPosition;
	
	private Fragment_mainPage mainPageFragment;

	public static MainActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		instance=this;
		
		CheckVersion.update(this);

		String deviceToken = UmengRegistrar.getRegistrationId(MainActivity.this);
		Log.d(TAG, "deviceToken : " + deviceToken);
		initView(savedInstanceState);
	}

	private void initView(Bundle savedInstanceState) {
		
		EventBus.getDefault().register(this);// 改变其他界面显示的tab
		
		tabs = new ArrayList<>();
		tabs.add(tv_mainText);
		tabs.add(tv_photo_page);
		tabs.add(tv_personPage);
		
		// After recreation the FragmentManager may already hold the home fragment under this tag,
		// so it is reused rather than creating a second one.
		mainPageFragment = (Fragment_mainPage) getSupportFragmentManager().findFragmentByTag("Fragment_mainPage");
		if (mainPageFragment == null) {
			mainPageFragment = new Fragment_mainPage();
		}
		if (savedInstanceState != null) {
			tabPosition = savedInstanceState.getInt("tabPosition", 0);
		} else {
			tabPosition = 0;
		}
		selectorViewPage(tabPosition); 
		int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
		// The home fragment is placed without a back stack entry, so it stays as the root that a
		// full popBackStack returns to. If entries were restored, the container is left alone.
		if (backStackEntryCount == 0) {
			getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, mainPageFragment, "Fragment_mainPage").commitAllowingStateLoss();
		}
		
	}

    /**
     * The home and personal tabs share this timer: a click within 300 ms of the previous click on
     * either tab is ignored, yet still resets the timer. Its start value of 0 lets the first click
     * through.
     */
    private long clickTime;

	@Override
	@OnClick({ R.id.ll_mainPage, R.id.ll_personPage, R.id.ll_PhotoPage })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mainPage: // 首页
			long currentTimeMillis = System.currentTimeMillis();
			long sinceLastClick = currentTimeMillis-clickTime;
			clickTime = currentTimeMillis;
			// For example, clicks at 1000 and 1200 ms give 200, which is not above 300, so the
			// second click is dropped and clickTime becomes 1200.
			if(sinceLastClick>300){
				tabPosition=0;
				selectorViewPage(tabPosition);
				getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			
			break;
   		case R.id.ll_PhotoPage: // 亮照片
			// The photo tab opens a separate activity and leaves tabPosition and the tab colours
			// unchanged.
			startActivity(new Intent(this,PhotoActivity.class));
			break;
		case R.id.ll_personPage: // 我的
			long currentTimeMillis2 = System.currentTimeMillis();
			long sinceLastClick2 = currentTimeMillis2-clickTime;
			clickTime = currentTimeMillis2;
			if(sinceLastClick2>300){
				tabPosition=2;
				selectorViewPage(tabPosition);
				int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
				// With an empty stack, the personal page is pushed as a new entry named after its
				// tag.
				if (backStackCount==0) {
					getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, new Fragment_personPage(), "Fragment_personPage").addToBackStack("Fragment_personPage").commitAllowingStateLoss();
				} else {
					Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("Fragment_personPage");
					if (findFragmentByTag==null) {
						// Other pages are on the stack but the personal page is not, so the stack
						// is cleared back to the root before a fresh personal page is pushed.
						getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
						getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(R.id.container, new Fragment_personPage(), "Fragment_personPage").addToBackStack("Fragment_personPage").commitAllowingStateLoss();
					}else {
						// Flag 0 keeps the named entry and pops only the entries above it,
						// returning to the personal page already on the stack.
						getSupportFragmentManager().popBackStack("Fragment_personPage",0);
					}
				}
			}
			break;
		}
	}
	/**
	 * Colours the label at position yellow and every other label white; a position outside 0..2
	 * leaves all labels white.
	 */
	private void selectorViewPage(int position) {
		for (int i = 0; i < tabs.size(); i++) {
			if (i == position) {
				tabs.get(position).setTextColor(getResources().getColor(R.color.yellow));
			}else {
				tabs.get(i).setTextColor(getResources().getColor(R.color.white));
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		instance=null;
	}

	@Override
	public void changePage(int position) {
		switch (position) {
		case 2:
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.container, new MyhxFragment(), "MyhxFragment").addToBackStack("MyhxFragment").commitAllowingStateLoss();
			break;
		case 3://购物车
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.container, new ShopCarFragment(), "ShopCarFragment").addToBackStack("ShopCarFragment").commitAllowingStateLoss();
			break;
		case 4://订单
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.container, new MyOrderFragment(), "MyOrderFragment").addToBackStack("MyOrderFragment").commitAllowingStateLoss();
			break;
		case 5:
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.container, new ConnectionWeFragment(), "ConnectionWeFragment").addToBackStack("ConnectionWeFragment").commitAllowingStateLoss();
			break;
		case 6://护肤详情
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.container, new HxDetailFragment(), "HxDetailFragment").addToBackStack("HxDetailFragment").commitAllowingStateLoss();
			break;
		default:
			
			
			break;
		}
	}

	/**
	 * Receives an int posted on EventBus with the tag "changeToMyHx" and passes it on to
	 * changePage as the page number.
	 */
	@Subscriber(tag = "changeToMyHx")
	public void changeToMyHx(int position) {
		changePage(position);
	}

	class NetWorkBroadcastRecivier extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast this receiver gets becomes an EventBus post of 0 under the tag
			// "checkNetWork".
			EventBus.getDefault().post(0, "checkNetWork");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// initView reads this back, so the selected tab's colour survives recreation.
		outState.putInt("tabPosition", tabPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
			Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("HxDetailFragment");
			// One entry or fewer counts as the root, for example the personal page pushed from the
			// tab bar. While HxDetailFragment is present, the key falls through to the default
			// handling instead.
			if (backStackCount <= 1&&findFragmentByTag==null) {
				long now = System.currentTimeMillis();
				// For example, a first press at 5000 ms stores 5000 and shows the toast; a second
				// press at 5800 gives 800, which is under 1000, so the activity closes.
				if (now - lastBackPressTime < 1000) {
					finish();
					return true;
				}
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
