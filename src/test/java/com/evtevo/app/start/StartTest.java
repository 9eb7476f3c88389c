package com.evtevo.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.adapters.MyPagerAdapter;
import com.evtevo.app.ui.CommodityDetialActivity;
import com.evtevo.app.ui.CommodityWebActivity;
import com.evtevo.app.ui.GuidanceActivity;
import com.evtevo.app.ui.MainActivity;
import com.renlavex.common.HttpHelper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash hands over to MainActivity, whose main page loads the banner, the strip and the events. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final Screen screen = new Screen();
	private MainActivity main;
	private ListView list;
	private ViewPager banner;

	private void startMain(Intent intent) {
		main = screen.start(MainActivity.class, intent);
		list = (ListView) main.findViewById(R.id.lv_recommendGoods_list);
		banner = (ViewPager) main.findViewById(R.id.viewPager1);
		UiSupport.await(() -> banner.getAdapter() != null && list.getCount() > list.getHeaderViewsCount());
	}

	private View row(int i) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
	}

	/** The page the view opens when tapped: the started activity and its extra. */
	private String opens(View v) {
		v.performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		String cls = i.getComponent().getClassName();
		return cls.equals(CommodityWebActivity.class.getName()) ? "web " + i.getStringExtra("commodityurl")
				: cls.equals(CommodityDetialActivity.class.getName()) ? "detail " + i.getStringExtra("commodityid") : cls;
	}

	@Test
	public void splashOpensTheMainPageWithBannerStripAndEvents() {
		// the hand-over is posted when the splash's window is attached during setup(); Robolectric's clock may move
		// on within setup() (it runs animation frames to their end), so 1.1 s and 1.2 s count from before and after it
		long before = SystemClock.uptimeMillis();
		ActivityController<GuidanceActivity> splash = Robolectric.buildActivity(GuidanceActivity.class).setup();
		long after = SystemClock.uptimeMillis();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(before + 1100 - after));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(after + 1200 - SystemClock.uptimeMillis()));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		startMain(next);
		// banner: the three ads of position 0, padded with the last in front and the first behind, page 1 first
		MyPagerAdapter pages = (MyPagerAdapter) banner.getAdapter();
		assertEquals(5, pages.getCount());
		assertEquals(1, banner.getCurrentItem());
		String[] bannerPages = { "web https://item.m.jd.com/product/8810006.html",
				"web https://item.m.jd.com/product/8810001.html", "detail 102",
				"web https://item.m.jd.com/product/8810006.html", "web https://item.m.jd.com/product/8810001.html" };
		for (int i = 0; i < 5; i++) {
			assertEquals(bannerPages[i], opens(pages.getView(i, null, banner)));
		}
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.iv_image);
		assertEquals(View.GONE, dots.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, dots.getChildAt(1).getVisibility());
		assertTrue(dots.getChildAt(1).isSelected());

		// strip: the ads of position 1, in order
		View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
		ViewGroup strip = (ViewGroup) header.findViewById(R.id.container);
		String[] items = { "detail 202", "web https://detail.m.tmall.com/item.htm?id=5520003", "detail 302",
				"web https://detail.m.tmall.com/item.htm?id=5520004" };
		assertEquals(items.length, strip.getChildCount());
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], opens(strip.getChildAt(i).findViewById(R.id.image)));
		}

		// events: the recommended ones with their like counts
		String[] titles = { "春季跑鞋节", "童鞋开学季", "户外徒步周", "休闲板鞋专场", "女神节美鞋" };
		String[] likes = { "36", "21", "12", "8", "0" };
		assertEquals(titles.length, list.getCount() - list.getHeaderViewsCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) row(i).findViewById(R.id.title)).getText().toString());
			assertEquals(likes[i], ((TextView) row(i).findViewById(R.id.tv_num_love)).getText().toString());
		}
		// the server's version is the app's own: no update dialog
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerVersionOffersTheDownload() {
		TestServer.get().version().addProperty("versionCode", 2);
		TestServer.get().version().addProperty("versionName", "2.0.0");
		TestServer.get().version().addProperty("url", "https://www.evtevo.example/download/evtevo-2.0.0.apk");
		startMain(null);
		UiSupport.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("2.0.0"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("https://www.evtevo.example/download/evtevo-2.0.0.apk", download.getDataString());
	}

	@Test
	public void pullToRefreshShowsTheServersNewCounts() throws Exception {
		startMain(null);
		// another phone likes the first event meanwhile
		HashMap<String, String> like = new HashMap<>();
		like.put("buseventid", "1");
		like.put("makeid", "another-phone");
		HttpHelper.post(TestServer.get().url() + "/evtevo/busEvent/saveEventlike.json", like);
		assertEquals("36", ((TextView) row(0).findViewById(R.id.tv_num_love)).getText().toString());

		// pull down on the event rows (below the banner and the strip)
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeRefresh);
		View first = list.getChildAt(list.getHeaderViewsCount());
		int[] at = new int[2], swipeAt = new int[2];
		first.getLocationInWindow(at);
		swipe.getLocationInWindow(swipeAt);
		float y = at[1] - swipeAt[1] + 10;
		long down = SystemClock.uptimeMillis();
		swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, 50, y + 40 * i, 0));
		}
		swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, 50, y + 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(swipe.isRefreshing());
		// The spinner hands a finished pull to its listener from View.onAnimationEnd, which the host calls at the
		// end of a drawn frame; Robolectric runs view animations without drawing and never calls it: call it here.
		View spinner = swipe.getChildAt(0) == list ? swipe.getChildAt(1) : swipe.getChildAt(0);
		Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
		animationEnd.setAccessible(true);
		animationEnd.invoke(spinner);
		UiSupport.await(() -> !swipe.isRefreshing()
				&& "37".equals(((TextView) row(0).findViewById(R.id.tv_num_love)).getText().toString()));
	}
}
