/*
 * Drives MainActivity's foot-record list and detail screens under Robolectric, with TestServer
 * holding the accounts and records those screens fetch. Each test logs in through UiSupport and
 * seeds records, then calls openRecords and waits with UiSupport.await until the list or detail
 * matches the server. openRecords starts MainActivity only on its first call and reuses it
 * afterwards. The shared main field stays null until then, so click, list and back need
 * openRecords to run first. Timed idles of 600 ms cover the half-second delay before the list and
 * the detail load.
 */
package com.evtevo.app.foot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.ui.MainActivity;
import com.google.gson.JsonObject;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.user.LoginActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My foot records (MyhxFragment) and a record's detail (HxDetailFragment) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FootRecordsTest {

	private static final String MOBILE = "13900000017", PW = "abc123";
	/**
	 * Every id here must show non-empty text once a detail has loaded: 24 left and right figures
	 * (12 pairs), then the evaluation words and three brand names and three brand sizes, 31 in
	 * all.
	 */
	private static final int[] FIGURES = { R.id.tv_footlong_left, R.id.tv_footlong_right, R.id.tv_jk_left, R.id.tv_jk_right,
			R.id.tv_tw_left, R.id.tv_tw_right, R.id.tv_fw_left, R.id.tv_fw_right, R.id.tv_dgw_left, R.id.tv_dgw_right,
			R.id.tv_jzj_left, R.id.tv_jzj_right, R.id.tv_jhg_left, R.id.tv_jhg_right, R.id.tv_firstzz_left,
			R.id.tv_firstzz_right, R.id.tv_jhgtd_left, R.id.tv_jhgtd_right, R.id.tv_frontzz_left, R.id.tv_frontzz_right,
			R.id.tv_interhuani_left, R.id.tv_interhuani_right, R.id.tv_outerhuai_left, R.id.tv_outerhuai_right,
			R.id.tv_report_evaluationwords, R.id.tv_report_brandname_first, R.id.tv_report_brandname_second,
			R.id.tv_report_brandname_third, R.id.tv_report_brandsize_first, R.id.tv_report_brandsize_second,
			R.id.tv_report_brandsize_third };
	/**
	 * Starts the activities for each test through screen.start and can destroy them, as
	 * closingTheScreenBeforeTheDetailLoadsIsSafe does.
	 */
	@Rule
	public final Screen screen = new Screen();
	private MainActivity main;

	/**
	 * Idling after the tap lets the handler's posted work, such as a fragment transaction, run
	 * before the next assertion.
	 */
	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Personal tab, then "my foot records"; the list loads half a second after it shows. */
	private void openRecords() {
		// On a later call, as in the multi-device test's second round, the activity is reused and
		// only the records item is tapped, so the personal page must already be showing.
		if (main == null) {
			main = screen.start(MainActivity.class, null);
			click(R.id.ll_personPage);
		}
		click(R.id.rl_hxItem_per);
		// 600 ms is past the half-second delay, so the list's load has started when this returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private ListView list() {
		return (ListView) main.findViewById(R.id.lv_myhx);
	}

	/**
	 * Counts data rows only, without footers: getCount 3 with one footer gives 2. The value -1
	 * means the list is not on screen, so await conditions on it stay false until it is.
	 */
	private int rows() {
		ListView lv = list();
		return lv == null ? -1 : lv.getCount() - lv.getFooterViewsCount();
	}

	/**
	 * Throws if the id is missing or the view is not a TextView.
	 */
	private String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	/** The back key, pressed and let go: it pops the detail at once. */
	private void back() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** One record of the logged-in user, listed; its row's "view" button tapped: the detail shows. */
	private void openDetail() {
		UiSupport.loginAs(MOBILE, PW);
		TestServer.get().addFoot(MOBILE, "小明", 0, 0, 100, 250);
		openRecords();
		UiSupport.await(() -> rows() == 1);
		// Taps the button on a view built from the adapter for row 0, so the test does not depend
		// on the ListView's own laid-out children.
		list().getAdapter().getView(0, null, list()).findViewById(R.id.tv_seacher_myhx).performClick();
		// A plain idle, not 600 ms: the detail has not loaded when this returns, and the next two
		// tests rely on that to act inside that half second.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Dialog multiDeviceDialog() {
		// Counts only a dialog that is showing and holds a login_again button, so any other
		// dialog, or one already dismissed, gives null.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(R.id.login_again) != null ? d : null;
	}

	@Test
	public void listOpensADetailWithItsFiguresAndDeleteRemovesIt() {
		UiSupport.loginAs(MOBILE, PW);
		// Two records for this user and one for a second account; only the first two may be
		// listed.
		int adult = TestServer.get().addFoot(MOBILE, "小明", 0, 0, 100, 250);
		int child = TestServer.get().addFoot(MOBILE, "小红", 1, 1, 80, 160);
		TestServer.get().addUser("13900000018", PW);
		TestServer.get().addFoot("13900000018", "别人", 0, 0, 100, 250);
		openRecords();
		UiSupport.await(() -> rows() == 2);
		View row = list().getAdapter().getView(0, null, list());
		// The record added last is listed first.
		assertEquals("小红", text(row, R.id.tv_userName_myhx));
		// Records added by the test carry today's date, formatted with spaces around the dashes.
		assertEquals(new SimpleDateFormat("yyyy - MM - dd").format(new Date()), text(row, R.id.tv_recordTime_myhx));
		assertEquals("小明", text(list().getAdapter().getView(1, null, list()), R.id.tv_userName_myhx));

		row.findViewById(R.id.tv_seacher_myhx).performClick();
		// Opening the detail also waits out the half-second delay before its data loads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		UiSupport.await(() -> main.findViewById(R.id.ll_hxDetail) != null
				&& main.findViewById(R.id.ll_hxDetail).getVisibility() == View.VISIBLE);
		for (int id : FIGURES) {
			assertFalse(text(main.getWindow().getDecorView(), id).isEmpty());
		}
		// Figures come from the child record's seeded numbers: 160 shows as "160.0" for the left
		// foot length, and 80 shows as "80.0" for the right jk value.
		assertEquals("160.0", text(main.getWindow().getDecorView(), R.id.tv_footlong_left));
		assertEquals("80.0", text(main.getWindow().getDecorView(), R.id.tv_jk_right));
		assertEquals("步云 童趣系列", text(main.getWindow().getDecorView(), R.id.tv_report_brandname_first));
		assertEquals("26码", text(main.getWindow().getDecorView(), R.id.tv_report_brandsize_first));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the delete is refused with a toast, and the server still holds
		// all 3 records: two of this user and one of the other account.
		shadowOf(cm).setActiveNetworkInfo(null);
		click(R.id.tv_deleteData_hx);
		assertEquals("请检查网络是否连接", ShadowToast.getTextOfLatestToast());
		assertEquals(3, TestServer.get().feet().size());
		// Restores the saved network info so that the next delete reaches the server.
		shadowOf(cm).setActiveNetworkInfo(network);

		click(R.id.tv_deleteData_hx);
		// A successful delete pops the detail fragment, found by its tag.
		UiSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("HxDetailFragment") == null);
		for (JsonObject f : TestServer.get().feet()) {
			assertTrue(f.get("userfootid").getAsInt() != child);
		}
		// Back on the list, the reload comes after its half-second delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		UiSupport.await(() -> rows() == 1);
		assertEquals("小明", text(list().getAdapter().getView(0, null, list()), R.id.tv_userName_myhx));
		// The first remaining server record is the adult one, because it was added before the
		// other account's record.
		assertEquals(adult, TestServer.get().feet().get(0).get("userfootid").getAsInt());
	}

	@Test
	public void aRecordDeletedElsewhereStopsTheDetailsSpinner() {
		openDetail();
		TestServer.get().feet().clear(); // deleted on another device before the detail loads
		// The delayed load now finds no record, and its spinner must still stop.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		SwipeRefreshLayout spinner = (SwipeRefreshLayout) main.findViewById(R.id.srl_footDetailData);
		UiSupport.await(() -> !spinner.isRefreshing());
	}

	@Test
	public void closingTheScreenBeforeTheDetailLoadsIsSafe() {
		openDetail();
		screen.destroyStarted(); // within the half second before the detail loads
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// The delayed load runs against the destroyed screen, and it must leave no dialog showing.
		UiSupport.await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void leavingTheDetailBeforeTheDeleteAnswersReturnsToTheList() {
		openDetail();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		UiSupport.await(() -> main.findViewById(R.id.ll_hxDetail).getVisibility() == View.VISIBLE);
		// Clicks without idling and presses back at once, so the delete request is still in flight
		// when the detail is popped.
		main.findViewById(R.id.tv_deleteData_hx).performClick();
		back();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) RemoteDataHandler.threadPool;
		// Waits until the server has dropped the record and RemoteDataHandler's pool has no
		// running task. The idle after that runs the answer's main-thread callback on the list
		// screen.
		UiSupport.await(() -> TestServer.get().feet().isEmpty() && pool.getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("MyhxFragment"));
	}

	@Test
	public void noRecordsShowsRetryWhichLoadsAgain() {
		UiSupport.loginAs(MOBILE, PW);
		openRecords();
		UiSupport.await(() -> main.findViewById(R.id.tv_repeatClick_hx).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.mNoDataLayout_myhx).getVisibility());
		// With no records, the retry text and the empty layout show and the list's refresh layout
		// is hidden.
		assertEquals(View.GONE, main.findViewById(R.id.common_swiperefresh).getVisibility());

		TestServer.get().addFoot(MOBILE, "小明", 0, 0, 100, 250);
		// Retry loads again without leaving the screen, and the list replaces the empty layout.
		click(R.id.tv_repeatClick_hx);
		UiSupport.await(() -> rows() == 1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.common_swiperefresh).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.mNoDataLayout_myhx).getVisibility());
	}

	@Test
	public void aLoginSupersededElsewhereShowsTheMultiDeviceDialogWhoseButtonsLogOut() {
		String uid = String.valueOf(TestServer.get().addUser(MOBILE, PW));
		// One round for each dialog button, on the same account.
		for (int button : new int[] { R.id.cancel, R.id.login_again }) {
			// Each round stores the ticket from a login with device code "1" in MyApp. A second
			// login for the same account from another address then supersedes it.
			MyApp.getInstance().setUserLogin(MOBILE, PW, TestServer.get().login(MOBILE, PW, "127.0.0.1", "1"), uid);
			TestServer.get().login(MOBILE, PW, "10.0.0.9", "1");
			openRecords();
			UiSupport.await(() -> multiDeviceDialog() != null);
			Dialog dialog = multiDeviceDialog();
			// The message names the newer login's address and device.
			assertEquals("您的账号已在其他设备登录  ip:10.0.0.9,设备:安卓", text(dialog.getWindow().getDecorView(), R.id.message));

			dialog.findViewById(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			// Either button clears the ticket, removes the records fragment and leaves the
			// personal page showing.
			assertEquals("", MyApp.getInstance().getUserTicket());
			assertNull(main.getSupportFragmentManager().findFragmentByTag("MyhxFragment"));
			assertNotNull(main.getSupportFragmentManager().findFragmentByTag("Fragment_personPage"));
		}
		// getNextStartedActivity hands out recorded starts in order. Over both rounds there is
		// exactly one, LoginActivity, and the following null shows there is no second.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
