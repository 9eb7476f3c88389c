/*
 * Robolectric tests that each place one widget, from the app or the renlavex library, on a bare
 * Activity and drive it with clicks, text changes, key events, popups or drawing. Each test then
 * checks what the widget shows or reports through its listener. Listener results land in
 * one-element arrays, since lambdas can only write through an effectively final reference. drawn
 * renders a view into a 100×100 bitmap and ring samples its outer ring at an angle. The second
 * date test swaps the default time zone and restores it in a finally block, so later tests see the
 * zone they started with.
 */
package com.evtevo.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.ui.SearchGoodsActivity;
import com.evtevo.app.widgets.CircleView;
import com.evtevo.app.widgets.ProgressView;
import com.renlavex.ui.BaseFragment;
import com.renlavex.widget.DatePickBottom;
import com.renlavex.widget.Dialog_ExitLogin;
import com.renlavex.widget.GlobalTitleLayout;
import com.renlavex.widget.KurtEditText;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.PublishDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import kankan.wheel.widget.WheelView;

/** The widgets no screen uses yet, each with its layout, on a plain screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	/** A screen of the app's own kind, to reach BaseFragment.dialog(). */
	public static class ExitHost extends BaseFragment {
		/**
		 * A package-level wrapper so the test can call BaseFragment's dialog() on a built
		 * ExitHost.
		 */
		void askToExit() {
			dialog();
		}
	}

	private static Activity screen() {
		// setup() takes the Activity through create, start and resume. Each call builds a new one,
		// so no test shares a screen with another.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A KurtEditText shown on a screen of its own; the code it reports lands in code[0]. */
	private static KurtEditText kurt(String[] code) {
		Activity a = screen();
		KurtEditText kurt = new KurtEditText(a, null);
		a.setContentView(kurt);
		// code[0] stays null until the widget has all four digits; the listener stores the
		// reported code there.
		kurt.setKurtListener(keyword -> code[0] = keyword);
		return kurt;
	}

	@Test
	public void kurtEditTextFillsFourCellsAndReportsTheCode() {
		String[] code = { null };
		KurtEditText kurt = kurt(code);
		EditText et = kurt.findViewById(R.id.et);
		// Each digit set on the hidden EditText moves into the next cell and the field is emptied
		// again. After three digits cells one to three are filled and cell four is still
		// invisible.
		for (String digit : new String[] { "1", "2", "3" }) et.setText(digit);
		assertEquals("3", text(kurt, R.id.iv3));
		assertEquals(View.VISIBLE, kurt.findViewById(R.id.iv3).getVisibility());
		assertEquals(View.INVISIBLE, kurt.findViewById(R.id.iv4).getVisibility());
		assertEquals("", et.getText().toString());
		assertNull(code[0]);

		// Only the key-up of delete is sent, and it clears the last filled cell. The next two
		// digits then go into cells three and four, giving 1278.
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals(View.INVISIBLE, kurt.findViewById(R.id.iv3).getVisibility());
		et.setText("7");
		et.setText("8");
		assertEquals("1278", code[0]);
		assertEquals("8", text(kurt, R.id.iv4));
		et.setText("9"); // a fifth digit is dropped
		assertEquals("8", text(kurt, R.id.iv4));
		assertEquals("1278", code[0]);
	}

	@Test
	public void kurtEditTextSpreadsAPastedCodeOverTheCells() {
		String[] code = { null };
		KurtEditText kurt = kurt(code);
		EditText et = kurt.findViewById(R.id.et);
		et.setText("12");
		// Set texts spread over the free cells in order: "12" fills cells one and two, "345" fills
		// three and four, and the 5 is dropped for lack of a cell.
		et.setText("345");
		assertEquals("1234", text(kurt, R.id.iv1) + text(kurt, R.id.iv2) + text(kurt, R.id.iv3) + text(kurt, R.id.iv4));
		assertEquals("1234", code[0]);
		// Delete after a full code hides the fourth cell again.
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals(View.INVISIBLE, kurt.findViewById(R.id.iv4).getVisibility());
	}

	@Test
	public void waitDialogsShowTheirMessages() {
		Activity a = screen();
		PublishDialog publish = new PublishDialog(a);
		publish.setMsg("正在发布…");
		publish.show();
		assertEquals("正在发布…", text(publish.getWindow().getDecorView(), R.id.txt_wait));
		// Both wait dialogs are checked the same way: message in txt_wait, and a touch outside
		// does not dismiss them.
		assertFalse(shadowOf(publish).isCancelableOnTouchOutside());
		MyProcessDialog progress = new MyProcessDialog(a);
		progress.setMsg("正在上传…");
		progress.show();
		assertEquals("正在上传…", text(progress.getWindow().getDecorView(), R.id.txt_wait));
		assertFalse(shadowOf(progress).isCancelableOnTouchOutside());
	}

	@Test
	public void exitLoginDialogCancelClosesAndOkRunsTheGivenAction() {
		Dialog_ExitLogin exit = new Dialog_ExitLogin(screen(), "确定要退出登录吗？");
		exit.showDialog(true);
		// The dialog built by showDialog is kept and shown again by later calls. That is why d is
		// still used after the second showDialog(true).
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("确定要退出登录吗？", text(d.getWindow().getDecorView(), R.id.tv_title_exitLogin));
		d.findViewById(R.id.ll_exitCancel).performClick();
		assertFalse(d.isShowing());

		boolean[] ok = { false };
		// The listener is set after the first show and still runs on the next OK tap.
		exit.setOkOnListener(v -> ok[0] = true);
		exit.showDialog(true);
		d.findViewById(R.id.ll_exitOk).performClick();
		assertTrue(ok[0]);
		// showDialog(false) hides the same dialog rather than building another.
		exit.showDialog(false);
		assertFalse(d.isShowing());
	}

	@Test
	public void globalTitleSwitchesTitleAndMarkerAndSearchOpensSearch() {
		Activity a = screen();
		GlobalTitleLayout bar = new GlobalTitleLayout(a, null);
		a.setContentView(bar);
		bar.setCenterTitle(R.string.scan_f);
		assertEquals("知道了", text(bar, R.id.tv_title));
		// true swaps the centre text for the marker image; false swaps back.
		bar.showCenterStr(true);
		assertEquals(View.VISIBLE, bar.findViewById(R.id.iv_titleMarker).getVisibility());
		assertEquals(View.GONE, bar.findViewById(R.id.tv_title).getVisibility());
		bar.showCenterStr(false);
		assertEquals(View.GONE, bar.findViewById(R.id.iv_titleMarker).getVisibility());
		assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_title).getVisibility());

		// The search area starts SearchGoodsActivity on the host screen.
		bar.findViewById(R.id.ll_searchGoods).performClick();
		assertEquals(SearchGoodsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		bar.hideSearchIcon(true);
		assertEquals(View.GONE, bar.findViewById(R.id.ll_searchGoods).getVisibility());
	}

	@Test
	public void datePickBottomReportsTheChosenDateOnOk() {
		Activity a = screen();
		DatePickBottom pick = new DatePickBottom(a);
		int[] chosen = new int[3];
		boolean[] reported = { false };
		pick.setmOnSelectOkListener((y, m, d) -> {
			chosen[0] = y;
			chosen[1] = m;
			chosen[2] = d;
			reported[0] = true;
		});
		pick.showPopu();
		assertTrue(pick.isShowing());
		// The application shadow records the popup, and its content view is the same one the
		// second showPopu uses below.
		View view = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		view.findViewById(R.id.date_cancel).performClick();
		assertFalse(pick.isShowing());
		assertFalse(reported[0]);

		pick.showPopu();
		((WheelView) view.findViewById(R.id.date_year)).setCurrentItem(1); // next year
		((WheelView) view.findViewById(R.id.date_month)).setCurrentItem(0); // January
		((WheelView) view.findViewById(R.id.date_day)).setCurrentItem(4); // the 5th
		// Months come one-based, so wheel item 0 reports 1, and day item 4 reports 5. Year item 0
		// is the picker's starting year, so item 1 is that plus one.
		view.findViewById(R.id.date_ok).performClick();
		// The picker starts from the day after today, as the next test shows. On the last day of a
		// year, tomorrow's year is already the next one, so tomorrow's year is the base.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(tomorrow.get(Calendar.YEAR) + 1, chosen[0]);
		assertEquals(1, chosen[1]);
		assertEquals(5, chosen[2]);
		assertFalse(pick.isShowing());
	}

	@Test
	public void datePickBottomOnAMonthsLastDayStartsTheNextMonthAtItsFirst() {
		// the clock's day moved by whole days (the zone's offset) to the nearest last day of a month
		LocalDate utc = LocalDate.now(ZoneOffset.UTC), end = utc.withDayOfMonth(utc.lengthOfMonth());
		// If this month's end is over 15 days ahead, the previous month's last day is used.
		// Example: on the 3rd of a 31-day month the end is 28 days away, so end becomes the day
		// before the 1st, an offset of −3 days.
		if (end.getDayOfMonth() - utc.getDayOfMonth() > 15) end = utc.withDayOfMonth(1).minusDays(1);
		TimeZone zone = TimeZone.getDefault();
		// The default zone is moved by whole days so today's date in it is that month end. At most
		// ±16 days times 86400000 ms stays below the int limit, so the cast and product do not
		// overflow.
		TimeZone.setDefault(new SimpleTimeZone((int) (end.toEpochDay() - utc.toEpochDay()) * 86400000, "end"));
		try {
			DatePickBottom pick = new DatePickBottom(screen());
			int[] chosen = { 0 };
			// Packs a date into one int as yyyymmdd, e.g. year Y, month 3, day 1 gives
			// Y*10000+301.
			pick.setmOnSelectOkListener((y, m, d) -> chosen[0] = y * 10000 + m * 100 + d);
			pick.showPopu();
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.date_ok).performClick();
			LocalDate next = end.plusDays(1);
			// OK without turning the wheels reports the starting date, the 1st of the following
			// month. After a December end that is January of the next year.
			assertEquals(next.getYear() * 10000 + next.getMonthValue() * 100 + 1, chosen[0]);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void circleAndProgressViewsDrawTheirProgress() {
		Activity a = screen();
		CircleView circle = new CircleView(a);
		ProgressView progress = new ProgressView(a);
		LinearLayout box = new LinearLayout(a);
		box.addView(circle, new LinearLayout.LayoutParams(100, 100));
		box.addView(progress, new LinearLayout.LayoutParams(100, 100));
		a.setContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Running the queued layout pass gives both views their 100×100 size before they are
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();
		circle.updata(0.25f); // a quarter: from 12 to 3 o'clock
		progress.updata(0.75f); // three quarters: from 12 to 9 o'clock
		int done = a.getResources().getColor(R.color.title_color), todo = a.getResources().getColor(R.color.dgrey);

		Bitmap c = drawn(circle), p = drawn(progress);
		// At 25% only angles up to 90° are done, so 45° is done and 135° and 315° are not. At 75%
		// the arc reaches 270°, covering 225° but not 315°.
		assertEquals(done, ring(c, 45));
		assertEquals(todo, ring(c, 135));
		assertEquals(todo, ring(c, 315));
		assertEquals(done, ring(p, 225));
		assertEquals(todo, ring(p, 315));
		// The centre of both views is opaque white.
		assertEquals(0xFFFFFFFF, c.getPixel(50, 50));
		assertEquals(0xFFFFFFFF, p.getPixel(50, 50));
	}

	private static Bitmap drawn(View v) {
		// ARGB_8888 keeps full colour, so getPixel can be compared with the resource colours
		// exactly.
		Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}

	/** The colour in the middle of the 5 px ring, at this angle clockwise from 12 o'clock. */
	private static int ring(Bitmap b, double degrees) {
		double r = Math.toRadians(degrees);
		// A radius of 47.5 is 2.5 px inside the 50 px edge, the middle of a 5 px ring. y uses
		// minus cosine because bitmap rows grow downward. At 45°, 47.5·0.7071 ≈ 33.59, giving
		// pixel (84, 16).
		return b.getPixel((int) Math.round(50 + 47.5 * Math.sin(r)), (int) Math.round(50 - 47.5 * Math.cos(r)));
	}

	@Test
	public void baseFragmentExitDialogCancelClosesAndExitFinishes() {
		ExitHost host = Robolectric.buildActivity(ExitHost.class).setup().get();
		host.askToExit();
		// mDlg is the AlertDialog that dialog() created and showed.
		AlertDialog d = host.mDlg;
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_cancelExit).performClick();
		assertFalse(d.isShowing());
		// Cancel only closes the dialog; the screen keeps running.
		assertFalse(host.isFinishing());

		host.askToExit();
		// A second ask shows the same dialog instance again rather than building another.
		assertSame(d, host.mDlg);
		assertTrue(d.isShowing());
		d.findViewById(R.id.btn_sureExit).performClick();
		assertFalse(d.isShowing());
		// Confirming closes the dialog and finishes the screen.
		assertTrue(host.isFinishing());
	}
}
