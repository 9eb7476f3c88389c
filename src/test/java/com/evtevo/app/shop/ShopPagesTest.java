/*
 * Robolectric tests open the shop order, cart and contact pages from MainActivity's personal page,
 * and also start JdShopping_activity directly with a url extra. personalPage starts the screen
 * through the Screen rule and taps the personal tab. It also sets the main field, which shown and
 * opensShopPage read, so every test calls it first. Each tap idles the main looper for a second,
 * so fragment transactions and their slide animations end before the next assertion. Shop pages
 * are checked only by the intent each entry starts, not by running them.
 */
package com.evtevo.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.fragments.ConnectionWeFragment;
import com.evtevo.app.fragments.Fragment_personPage;
import com.evtevo.app.fragments.MyOrderFragment;
import com.evtevo.app.fragments.ShopCarFragment;
import com.evtevo.app.ui.JdShopping_activity;
import com.evtevo.app.ui.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The shop pages (JdShopping_activity) and the personal page's orders, cart and contact us. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

	@Rule
	public final Screen screen = new Screen();
	private MainActivity main;

	@After
	public void tearDown() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A tap, then the screen settles (fragment changes and their slide animations). */
	private static void tap(android.view.View v) {
		v.performClick();
		// Advancing the looper's clock by a full second runs delayed tasks falling due in that
		// time. Without it, a fragment replaced with an animation may not yet be the one in the
		// container.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private MainActivity personalPage() {
		// A null intent starts MainActivity as the launcher would. The result goes into the shared
		// field, not only the return value, because shown() reads it.
		main = screen.start(MainActivity.class, null);
		tap(main.findViewById(R.id.ll_personPage));
		// Guards every later step, which assumes the personal page is the one in the container.
		assertTrue(shown() instanceof Fragment_personPage);
		return main;
	}

	private Fragment shown() {
		// Gives the fragment the last committed transaction placed in the container, i.e. the
		// visible page.
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private void opensShopPage(int entry, String url) {
		tap(main.findViewById(entry));
		// getNextStartedActivity takes the oldest recorded intent off the queue. Two calls in a
		// row therefore check two taps in order. If the tap started nothing, this returns null and
		// the next line fails with an exception.
		Intent shop = shadowOf(main).getNextStartedActivity();
		assertEquals(JdShopping_activity.class.getName(), shop.getComponent().getClassName());
		assertEquals(url, shop.getStringExtra("url"));
	}

	@Test
	public void ordersAndCartOpenTheShopsPagesAndBackPops() {
		MainActivity a = personalPage();
		tap(a.findViewById(R.id.rl_ddItem_per));
		assertTrue(shown() instanceof MyOrderFragment);
		// Starting the shop page is only recorded, so the order page stays in the container for
		// the second entry.
		opensShopPage(R.id.rl_JdOrder, "http://p.m.jd.com/norder/order.action");
		opensShopPage(R.id.rl_TmOrder, "https://buyertrade.taobao.com/trade/itemlist/list_bought_items.htm");
		// The return icon pops the order page, uncovering the personal page under it.
		tap(a.findViewById(R.id.iv_return_order));
		assertTrue(shown() instanceof Fragment_personPage);

		tap(a.findViewById(R.id.rl_gwcItem_per));
		assertTrue(shown() instanceof ShopCarFragment);
		opensShopPage(R.id.rl_JDShoppingCar, "http://p.m.jd.com/cart/cart.action");
		opensShopPage(R.id.rl_TmShoppingCar, "https://h5.m.taobao.com/mlapp/cart.html");
		tap(a.findViewById(R.id.iv_finish_gwc));
		assertTrue(shown() instanceof Fragment_personPage);
	}

	@Test
	public void contactUsShowsTheServersText() {
		MainActivity a = personalPage();
		tap(a.findViewById(R.id.rl_lxtem_per));
		assertTrue(shown() instanceof ConnectionWeFragment);
		WebView wv = a.findViewById(R.id.wv_connectOus);
		ShadowWebView web = shadowOf(wv);
		// The page text arrives from a request to the test server, so the check waits until
		// loadDataWithBaseURL has been called.
		UiSupport.await(() -> web.getLastLoadDataWithBaseURL() != null);
		// the server's page is shown as it is, from no file:// origin and with no access to the files
		ShadowWebView.LoadDataWithBaseURL page = web.getLastLoadDataWithBaseURL();
		assertNull(page.baseUrl);
		assertEquals("text/html", page.mimeType);
		// Passing page.data as the message prints the whole received HTML when the check fails.
		assertTrue(page.data, page.data.contains("<h3>联系我们</h3>") && page.data.contains("客服电话：400-000-0000"));
		assertFalse(wv.getSettings().getAllowFileAccess());
		// The wait dialog shown during the request must be closed once the page is in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		tap(a.findViewById(R.id.ll_return_conus));
		assertTrue(shown() instanceof Fragment_personPage);
	}

	@Test
	public void contactUsWithoutNetworkSaysSo() {
		MainActivity a = personalPage();
		// With no active network reported, the page checks connectivity before sending anything.
		shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		tap(a.findViewById(R.id.rl_lxtem_per));
		assertEquals("请检查当前网络是否可用", ShadowToast.getTextOfLatestToast());
		// No request was made, so nothing was ever loaded into the WebView.
		assertNull(shadowOf((WebView) a.findViewById(R.id.wv_connectOus)).getLastLoadDataWithBaseURL());
	}

	@Test
	public void contactUsClosesItsWaitDialogWhenTheRequestFails() {
		MainActivity a = personalPage();
		// With the server stopped the request fails. The test only ends once no shown dialog is
		// still open; if the wait dialog stayed up, await would not succeed.
		TestServer.stop();
		tap(a.findViewById(R.id.rl_lxtem_per));
		UiSupport.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void shopPageShowsAShortTitleAndGoesBackThroughItsPagesThenCloses() {
		String cart = "http://p.m.jd.com/cart/cart.action", item = "https://item.m.jd.com/product/8810001.html";
		JdShopping_activity a = screen.start(JdShopping_activity.class, new Intent().putExtra("url", cart));
		WebView wv = a.findViewById(R.id.wb_browse);
		ShadowWebView web = shadowOf(wv);
		// The url extra is loaded as soon as the screen starts.
		assertEquals(cart, web.getLastLoadedUrl());
		TextView title = a.findViewById(R.id.tv_title_browse);

		web.pushEntryToHistory(cart); // what the WebView does as pages load
		web.getWebChromeClient().onReceivedTitle(wv, "京东购物车清单");
		// A seven-character title is cut to its first five characters, while the six-character one
		// below shows whole.
		assertEquals("京东购物车", title.getText().toString());
		web.pushEntryToHistory(item);
		web.getWebChromeClient().onReceivedTitle(wv, "步云跑步鞋男");
		assertEquals("步云跑步鞋男", title.getText().toString());
		// History is now cart, item, cart, so one step back reaches the item and a second reaches
		// the first cart entry.
		web.pushEntryToHistory(cart);

		// Back returns true because the WebView handled it by going back a page instead of closing
		// the screen.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(item, wv.getUrl());
		tap(a.findViewById(R.id.ll_finish_browseJD));
		// The close button also goes back a page while the WebView can.
		assertEquals(cart, wv.getUrl());
		assertFalse(a.isFinishing());
		tap(a.findViewById(R.id.ll_finish_browseJD));
		// Only at the first history entry does the close button finish the screen.
		assertTrue(a.isFinishing());
		screen.destroyStarted(); // as the system does with a finished screen: the page stops, the app goes on
		// Destroying the screen also destroys its WebView.
		assertTrue(web.wasDestroyCalled());
	}
}
