/*
 * Tests CommodityWebActivity, which loads the address from its "commodityurl" extra in a WebView
 * and shows a float button for shoes TestServer knows. Tapping the button leads to a login prompt,
 * a list of the user's matching foot records with size dialogs, or an offer to take photos. Page
 * loads are played by hand: loaded pushes a history entry and calls the chrome and view clients as
 * a real load would, and the title and float button follow those calls. setUp registers the app's
 * AppServer binder before each test, and tearDown drains the main looper so posted work does not
 * run into the next test. The page field is set by open and read by every view helper.
 */
package com.evtevo.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.services.AppServer;
import com.evtevo.app.ui.CommodityWebActivity;
import com.evtevo.app.ui.PhotoActivity;
import com.evtevo.app.wxapi.WXEntryActivity;
import com.renlavex.user.LoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SinaShareContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The shop page with the size float button (CommodityWebActivity), and its share dialog. */
@RunWith(RobolectricTestRunner.class)
public class CommodityWebTest {

	static final String SHOE = "https://item.m.jd.com/product/8810001.html"; // 步云 跑步系列, men's, adult
	static final String KIDS = "https://detail.m.tmall.com/item.htm?id=5520004"; // 飞羽 成长系列, boys', child
	static final String OTHER = "https://item.m.jd.com/product/8810101.html"; // no shoe the server knows
	static final String MOBILE = "13900000001";

	@Rule
	public final Screen screen = new Screen();
	private CommodityWebActivity page;

	@Before
	public void setUp() throws Exception {
		// the host's part: Robolectric binds the app's own AppServer only when its binder is registered
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, AppServer.class);
		// Builds the service, takes the binder from its onBind, and maps the component to that
		// binder, so the activity's bindService for AppServer connects to it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppServer.class),
				Robolectric.buildService(AppServer.class, bind).create().get().onBind(bind));
	}

	@After
	public void tearDown() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private CommodityWebActivity open(String url) {
		// Keeps the activity in page, where web(), floatButton() and title() read it.
		return page = screen.start(CommodityWebActivity.class, new Intent().putExtra("commodityurl", url));
	}

	/** The page of a shoe the server knows, once it shows the float button. */
	private CommodityWebActivity shoePage(String url) {
		open(url);
		// The float button appears only once the server has recognised the address.
		UiSupport.await(() -> floatButton().getVisibility() == View.VISIBLE);
		return page;
	}

	private WebView web() {
		// The WebView is the first child of the container rather than a view with its own id.
		return (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
	}

	/** What the WebView does when a page has loaded: history entry, title, onPageFinished. */
	private void loaded(String url, String title) {
		ShadowWebView s = shadowOf(web());
		s.pushEntryToHistory(url);
		// Title first, then onPageFinished, in the order the assertions on the title and button
		// expect.
		s.getWebChromeClient().onReceivedTitle(web(), title);
		s.getWebViewClient().onPageFinished(web(), url);
	}

	private View floatButton() {
		return page.findViewById(R.id.float_image);
	}

	private String title() {
		return ((TextView) page.findViewById(R.id.title)).getText().toString();
	}

	private static Dialog dialogWith(int id) {
		UiSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static void animate() {
		// One second of looper time lets animations finish, such as the record list sliding away.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void shoePagesShowTheFloatButtonAndBackWalksThePagesWithTheirTitles() {
		open(SHOE);
		assertEquals(SHOE, shadowOf(web()).getLastLoadedUrl());
		// The title shows a placeholder until a page title arrives.
		assertEquals("加载中...", title());
		UiSupport.await(() -> floatButton().getVisibility() == View.VISIBLE);
		// Recognising the shoe toasts its brand, series, sex and age group.
		assertEquals("品牌 ：步云  系列 ：跑步系列 男鞋  成人鞋", ShadowToast.getTextOfLatestToast());
		loaded(SHOE, "步云跑鞋");
		assertEquals("步云跑鞋", title());

		// An unknown page takes its own title and hides the float button.
		loaded(OTHER, "京东首页");
		assertEquals("京东首页", title());
		UiSupport.await(() -> floatButton().getVisibility() == View.GONE);

		// Back steps the WebView back once and restores the earlier page's title at once; the
		// float button waits for that page's onPageFinished.
		page.findViewById(R.id.back).performClick();
		assertEquals(1, shadowOf(web()).getGoBackInvocations());
		assertEquals("步云跑鞋", title());
		shadowOf(web()).getWebViewClient().onPageFinished(web(), SHOE); // the WebView shows the earlier page again
		UiSupport.await(() -> floatButton().getVisibility() == View.VISIBLE);
		page.findViewById(R.id.back).performClick();
		// The second back press finishes the activity.
		assertTrue(page.isFinishing());
	}

	@Test
	public void aWeixinLinkWithoutWeChatLeavesThePageAsItIs() {
		open(SHOE);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as a device: no app for weixin:
		// With no app for the scheme, the link is still consumed and the page stays open.
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "weixin://wap/pay?prepayid=wx1"));
		assertFalse(page.isFinishing());
	}

	@Test
	public void floatButtonLoggedOutAsksToLogIn() {
		CommodityWebActivity a = shoePage(SHOE);
		floatButton().performClick();
		Dialog ask = dialogWith(R.id.call_phone);
		assertEquals("您还没有登录，请先登录", text(ask, R.id.call_phone_number));
		// Cancel closes the prompt without starting anything; confirm then starts LoginActivity.
		ask.findViewById(R.id.call_cancel).performClick();
		assertFalse(ask.isShowing());
		assertEquals(null, shadowOf(a).getNextStartedActivity());

		floatButton().performClick();
		ask = dialogWith(R.id.call_phone);
		assertEquals("确定", text(ask, R.id.call_phone));
		ask.findViewById(R.id.call_phone).performClick();
		assertFalse(ask.isShowing());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void draggingTheFloatButtonSidewaysIsNoTapButATapIs() {
		shoePage(SHOE);
		// A 200 px sideways move with 3 px of vertical drift between down and up counts as a drag,
		// so no dialog appears.
		touch(floatButton(), MotionEvent.ACTION_DOWN, 300, 400);
		touch(floatButton(), MotionEvent.ACTION_MOVE, 200, 402);
		touch(floatButton(), MotionEvent.ACTION_MOVE, 100, 403);
		touch(floatButton(), MotionEvent.ACTION_UP, 100, 403);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		// Down and up at the same point counts as a tap and opens the login prompt.
		touch(floatButton(), MotionEvent.ACTION_DOWN, 100, 403);
		touch(floatButton(), MotionEvent.ACTION_UP, 100, 403);
		assertEquals("您还没有登录，请先登录", text(dialogWith(R.id.call_phone), R.id.call_phone_number));
	}

	@Test
	public void recordsOfTheShoesSexAndAgeGiveTheAdultSizeOrNoSize() {
		UiSupport.loginAs(MOBILE, "123456");
		TestServer.get().addFoot(MOBILE, "爸爸", 0, 0, 100, 250); // 250 mm: size 40 of 步云 跑步系列
		TestServer.get().addFoot(MOBILE, "妈妈", 1, 0, 90, 235); // women's: not listed for a men's shoe
		TestServer.get().addFoot(MOBILE, "宝宝", 0, 1, 60, 160); // child: not listed for an adult shoe
		TestServer.get().addFoot(MOBILE, "大脚", 0, 0, 120, 300); // 300 mm: no size of this series fits
		shoePage(SHOE);
		floatButton().performClick();
		ViewGroup list = page.findViewById(R.id.container);
		// Only the two men's adult records are listed, the one added last first: the 300 mm
		// record, then the 250 mm one.
		UiSupport.await(() -> list.getChildCount() == 2 && list.isShown());
		assertEquals("大脚", ((TextView) list.getChildAt(0)).getText().toString());
		assertEquals("爸爸", ((TextView) list.getChildAt(1)).getText().toString());

		list.getChildAt(1).performClick();
		Dialog size = dialogWith(R.id.tv0);
		assertEquals("恭喜您！核鞋给您智能匹配", text(size, R.id.tv0));
		assertEquals("此款鞋您适合穿40号", text(size, R.id.tv1));
		size.findViewById(R.id.btn).performClick();
		assertFalse(size.isShowing());

		// The 300 mm record gets the no-size dialog, closed by its close image rather than its
		// button.
		list.getChildAt(0).performClick();
		// Waits for a dialog other than the size dialog just closed.
		UiSupport.await(() -> ShadowDialog.getLatestDialog() != size && ShadowDialog.getLatestDialog().findViewById(R.id.tv0) != null);
		Dialog none = ShadowDialog.getLatestDialog();
		assertEquals("对不起，此款鞋没有适合您的尺码！", text(none, R.id.tv0));
		none.findViewById(R.id.image_close).performClick();
		assertFalse(none.isShowing());

		floatButton().performClick(); // the list slides away again
		animate();
		assertFalse(list.isShown());
	}

	@Test
	public void childRecordGivesTheSizeAndTheShareOfShorterFeet() {
		UiSupport.loginAs(MOBILE, "123456");
		TestServer.get().addUser("13900000002", "123456");
		TestServer.get().addFoot("13900000002", "小妹", 1, 1, 50, 120); // another child with a shorter foot
		TestServer.get().addFoot(MOBILE, "宝宝", 0, 1, 60, 160); // 160 mm: size 26 of 飞羽 成长系列
		shoePage(KIDS);
		// The toast describes the child shoe.
		assertEquals("品牌 ：飞羽  系列 ：成长系列 男鞋  儿童鞋", ShadowToast.getTextOfLatestToast());
		floatButton().performClick();
		ViewGroup list = page.findViewById(R.id.container);
		// Only this user's child record is listed, and the other account's record is not.
		UiSupport.await(() -> list.getChildCount() == 1);
		list.getChildAt(0).performClick();
		Dialog size = dialogWith(R.id.tv0);
		// For a child the top line names the child with a percentage, and the match message and
		// size move to the second line.
		assertEquals("宝宝的脚型健康指数打败了全国50%的同龄小朋友，继续努力哦~", text(size, R.id.tv0));
		assertEquals("恭喜您！核鞋给您智能匹配\n此款鞋您适合穿26号", text(size, R.id.tv1));
	}

	@Test
	public void noRecordsOffersToTakePhotos() {
		UiSupport.loginAs(MOBILE, "123456");
		CommodityWebActivity a = shoePage(SHOE);
		floatButton().performClick();
		Dialog none = dialogWith(R.id.tv0);
		// With no records at all, the float button offers the photo screen instead of a list.
		assertEquals("您还没有测量过脚型，先拍两张脚的照片吧", text(none, R.id.tv0));
		assertEquals("去拍照", text(none, R.id.btn));
		none.findViewById(R.id.btn).performClick();
		assertFalse(none.isShowing());
		assertEquals(PhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginSupersededElsewhereShowsTheMultiDeviceDialog() {
		UiSupport.loginAs(MOBILE, "123456");
		TestServer.get().login(MOBILE, "123456", "10.0.0.8", "2"); // a newer login from an iPhone
		CommodityWebActivity a = shoePage(SHOE);
		floatButton().performClick();
		// The float button's request meets the superseded login, and the dialog names the newer
		// login's address and device.
		Dialog multi = dialogWith(R.id.login_again);
		assertEquals("您的账号已在其他设备登录  ip:10.0.0.8,设备:苹果", text(multi, R.id.message));
		multi.findViewById(R.id.login_again).performClick();
		assertFalse(multi.isShowing());
		assertEquals("", MyApp.getInstance().getUserTicket());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareTargetsPostThePageOrSayTheAppIsMissing() {
		shoePage(SHOE);
		// The last post before sharing, used to tell whether a share made a new one.
		SocializeEntity before = UMServiceFactory.getUMSocialService("com.umeng.share").getLastPost();

		// This target posts even with no social app installed, with the page address as content,
		// the WebView's title and an image.
		share(R.id.invite_weibo);
		SocializeEntity post = UMServiceFactory.getUMSocialService("com.umeng.share").getLastPost();
		assertTrue(post != before);
		assertEquals(SHARE_MEDIA.SINA, post.platform);
		assertTrue(post.media instanceof SinaShareContent);
		assertEquals(SHOE, post.media.getShareContent());
		assertEquals(web().getTitle(), post.media.getTitle());
		assertNotNull(post.media.getShareImage());
		assertFalse("分享成功".equals(ShadowToast.getTextOfLatestToast())); // not delivered: no social app here

		share(R.id.invite_wx);
		// These two targets check for their app first and only toast, so the last post stays the
		// same object.
		assertEquals("您的手机还没有安装微信", ShadowToast.getTextOfLatestToast());
		share(R.id.invite_qq_zone);
		assertEquals("您的手机还没有安装QQ", ShadowToast.getTextOfLatestToast());
		assertSame(post, UMServiceFactory.getUMSocialService("com.umeng.share").getLastPost());

		// Registering both packages lets all four remaining targets post.
		install("com.tencent.mm");
		install("com.tencent.mobileqq");
		int[] targets = { R.id.invite_wx, R.id.invite_circle, R.id.invite_qq, R.id.invite_qq_zone };
		SHARE_MEDIA[] platforms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE };
		// Each post carries the page address as target URL and the title as content, unlike the
		// first share, which used the address as content.
		for (int i = 0; i < targets.length; i++) {
			share(targets[i]);
			post = UMServiceFactory.getUMSocialService("com.umeng.share").getLastPost();
			assertEquals(platforms[i], post.platform);
			assertEquals(SHOE, post.media.getTargetUrl());
			assertEquals(web().getTitle(), post.media.getShareContent());
		}
	}

	@Test
	public void weChatCallbackScreenStartsAndCloses() {
		// WXEntryActivity finishes already during setup.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}

	private void share(int target) {
		// Opens the share dialog, waits until it holds the target and taps it; each target must
		// close the dialog.
		page.findViewById(R.id.share).performClick();
		Dialog d = dialogWith(target);
		d.findViewById(target).performClick();
		assertFalse(d.isShowing());
	}

	private static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// A PackageInfo with only a package name, registered with the shadow package manager, so
		// lookups by that name find it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}
}
