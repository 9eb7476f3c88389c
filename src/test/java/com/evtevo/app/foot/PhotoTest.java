/*
 * Tests PhotoActivity's foot-photo form end to end: two photos, a nickname, a sex, adult or child
 * with a birthday, then the upload and submit to TestServer and what the user sees. takePhoto
 * plays both the app's CameraActivity and the device camera. It writes a PNG to the capture's
 * output Uri and passes results back through two receiveResult calls. Each test sets the photo
 * field before using the helpers that read it. NATIVE graphics gives bitmaps real sizes and pixels
 * and makes a Canvas really draw, which the picture-size checks and the wheel reading in shown
 * rely on. Further tests cover the date wheels, a network failure, a missing photo file and a
 * superseded login.
 */
package com.evtevo.app.foot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.camera.CameraActivity;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.ui.JdShopping_activity;
import com.evtevo.app.ui.MainActivity;
import com.evtevo.app.ui.PhotoActivity;
import com.google.gson.JsonObject;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.user.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import kankan.wheel.widget.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Foot photos (PhotoActivity with CameraActivity and Date_pick) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	private static final String MOBILE = "13900000007";
	@Rule
	public final Screen screen = new Screen();
	private PhotoActivity photo;

	/** A tap, then the pause before the next one (ButterKnife's click debounce ends on the next main-looper turn). */
	private void click(int id) {
		photo.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a "take photo" button and answers the camera app's intent with a w x h PNG, as the camera app would. */
	private void takePhoto(int button, int w, int h) throws Exception {
		click(button);
		// The button starts CameraActivity, and this intent is reused as the request when the
		// result goes back to the photo screen.
		Intent toCamera = shadowOf(photo).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), toCamera.getComponent().getClassName());
		// setup() runs create, start and resume, during which CameraActivity starts the capture
		// intent itself.
		ActivityController<CameraActivity> cc = Robolectric.buildActivity(CameraActivity.class, toCamera).setup();
		CameraActivity camera = cc.get();
		Intent capture = shadowOf(camera).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The file the camera app would fill; the test writes it directly at the Uri's path.
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A single opaque colour is enough, since only the bitmap's size is checked later.
		shot.eraseColor(0xFFE0B090);
		try (FileOutputStream fos = new FileOutputStream(out.getPath())) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		// Answers the capture with RESULT_OK and no data, as a camera does after writing to
		// EXTRA_OUTPUT; CameraActivity must then finish.
		shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
		assertTrue(camera.isFinishing());
		// Forwards whatever result code and data CameraActivity set to the photo screen, under the
		// original request.
		shadowOf(photo).receiveResult(toCamera, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		// Destroys the camera activity so it does not outlive this step.
		cc.pause().stop().destroy();
	}

	/** Both photos, nickname, sex and adult: a form ready to submit. */
	private void fillAdultForm() throws Exception {
		// The two sizes differ so each picture can be told apart. The detail later shows the
		// heights 250 and 260 as foot lengths and the left width 100 as the left jk figure.
		takePhoto(R.id.tv_left_front, 100, 250);
		takePhoto(R.id.tv_right_front, 104, 260);
		((TextView) photo.findViewById(R.id.userNick)).setText("小明");
		((RadioButton) photo.findViewById(R.id.rbMan)).performClick();
		click(R.id.adult);
	}

	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// A custom toast shows its text in a TextView with id tv; a plain toast falls back to the
		// text the shadow recorded.
		TextView custom = t == null || t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void photosAndFormSubmitThenTheNewRecordsDetailShows() throws Exception {
		UiSupport.loginAs(MOBILE, "abc123");
		// MainActivity starts first, so that once the photo screen finishes, the new record's
		// detail can show in it.
		MainActivity main = screen.start(MainActivity.class, null);
		photo = screen.start(PhotoActivity.class, null);
		fillAdultForm();
		// The left picture is shown at the size captured, 100 x 250.
		Bitmap left = ((BitmapDrawable) ((ImageView) photo.findViewById(R.id.left_front_pic)).getDrawable()).getBitmap();
		assertEquals(100, left.getWidth());
		assertEquals(250, left.getHeight());

		click(R.id.submit);
		// On success the submit finishes the photo screen.
		UiSupport.await(() -> photo.isFinishing());
		assertEquals("检测成功", toast());
		JsonObject rec = TestServer.get().feet().get(0);
		assertEquals("小明", rec.get("usernick").getAsString());
		assertEquals(0, rec.get("sex").getAsInt());
		assertEquals(0, rec.get("age").getAsInt());
		// An adult record carries a JSON null birthdate.
		assertTrue(rec.get("birthdate").isJsonNull());

		// The detail opens in MainActivity after the same half-second delay the records list uses.
		idleFor(600);
		UiSupport.await(() -> main.findViewById(R.id.ll_hxDetail) != null
				&& main.findViewById(R.id.ll_hxDetail).getVisibility() == View.VISIBLE);
		assertEquals("250.0", text(main, R.id.tv_footlong_left));
		assertEquals("260.0", text(main, R.id.tv_footlong_right));
		assertEquals("100.0", text(main, R.id.tv_jk_left));
		assertEquals("步云 跑步系列", text(main, R.id.tv_report_brandname_first));
		assertEquals("42码", text(main, R.id.tv_report_brandsize_first));
		assertFalse(text(main, R.id.tv_report_evaluationwords).isEmpty());
	}

	@Test
	public void tutorialsOpenTheirPagesAndSubmitAsksForLogin() {
		// No login here.
		photo = screen.start(PhotoActivity.class, null);
		click(R.id.teach_adult);
		Intent adult = shadowOf(photo).getNextStartedActivity();
		assertEquals(JdShopping_activity.class.getName(), adult.getComponent().getClassName());
		// Each tutorial button opens the in-app web screen, with its own video address in the
		// "url" extra.
		assertEquals("http://v.youku.com/v_show/id_XMTczMzgwNzY0MA==.html", adult.getStringExtra("url"));
		click(R.id.teach_child);
		assertEquals("http://v.youku.com/v_show/id_XMTczMzgwOTQ0NA==.html",
				shadowOf(photo).getNextStartedActivity().getStringExtra("url"));

		click(R.id.submit);
		// Without a login, submit sends the user to LoginActivity and leaves the button enabled
		// for a later try.
		assertEquals(LoginActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(photo.findViewById(R.id.submit).isEnabled());
	}

	@Test
	public void eachMissingItemHasItsToastAndAChildNeedsABirthday() throws Exception {
		UiSupport.loginAs(MOBILE, "abc123");
		photo = screen.start(PhotoActivity.class, null);
		// The checks run in a fixed order and each failed check shows one toast: photos, nickname,
		// sex, adult or child, then birthday. Filling in one item reveals the next.
		click(R.id.submit);
		assertEquals("您还有脚型图片未拍照", toast());
		takePhoto(R.id.tv_left_front, 100, 250);
		click(R.id.submit);
		assertEquals("您还有脚型图片未拍照", toast());
		takePhoto(R.id.tv_right_front, 100, 250);
		click(R.id.submit);
		assertEquals("请填写昵称", toast());
		((TextView) photo.findViewById(R.id.userNick)).setText("  ");
		click(R.id.submit);
		assertEquals("请填写昵称", toast());
		((TextView) photo.findViewById(R.id.userNick)).setText("小红");
		click(R.id.submit);
		assertEquals("请选择性别", toast());
		((RadioButton) photo.findViewById(R.id.rbWoman)).performClick();
		click(R.id.submit);
		assertEquals("请选择成人或者儿童", toast());

		// Choosing child shows the birthday field, which then becomes required.
		click(R.id.child);
		assertEquals(View.VISIBLE, photo.findViewById(R.id.userBirthday).getVisibility());
		click(R.id.submit);
		assertEquals("请填写出生年月", toast());
		click(R.id.userBirthday);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Confirming the picker untouched gives January 1 of its starting year, so only the year
		// is left open in the pattern.
		picker.getContentView().findViewById(R.id.date_ok).performClick();
		String birthday = text(photo, R.id.userBirthday);
		assertTrue(birthday, birthday.matches("\\d{4}-01-01"));
		// None of the refused submits sent anything to the server.
		assertTrue(TestServer.get().feet().isEmpty());

		click(R.id.submit);
		UiSupport.await(() -> photo.isFinishing());
		JsonObject rec = TestServer.get().feet().get(0);
		assertEquals(1, rec.get("sex").getAsInt());
		assertEquals(1, rec.get("age").getAsInt());
		// A child record carries sex and age 1 and the birthday exactly as the field shows it.
		assertEquals(birthday, rec.get("birthdate").getAsString());
	}

	/** Drags the wheel by a number of rows (positive: upwards, to later items), as a finger would. */
	private static void drag(WheelView wheel, int rows) {
		// Row height in whole pixels: density 1.5 gives 54 and density 2 gives 72.
		float row = (int) (36 * wheel.getResources().getDisplayMetrics().density);
		long t = SystemClock.uptimeMillis();
		// Every drag starts at the wheel's centre.
		float y = wheel.getHeight() / 2f, x = wheel.getWidth() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// One move event per row, 10 ms apart and each a row further, so the wheel sees a steady
		// drag. With rows 2 the y values are y - row and then y - 2 row; a negative count moves
		// downwards.
		for (int i = 1; i <= Math.abs(rows); i++) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
					y - Integer.signum(rows) * row * i, 0));
		}
		// Lifts at the final offset, rows times row from the start, half a second after the down
		// event.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y - rows * row, 0));
	}

	/** The texts the wheel draws: its current value with its neighbours. */
	private static List<String> shown(WheelView wheel) {
		final List<String> drawn = new ArrayList<>();
		// A Canvas subclass that records each drawText string instead of painting, so the list
		// holds the items in the order the wheel draws them.
		wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		return drawn;
	}

	@Test
	public void datePickShowsTheWheelsKeepsTheDayInTheMonthAndRefusesAFutureDate() throws Exception {
		photo = screen.start(PhotoActivity.class, null);
		click(R.id.child);
		click(R.id.userBirthday);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(picker.isShowing());
		View v = picker.getContentView();
		// Idling first lets the popup lay out, which the height check below confirms.
		shadowOf(Looper.getMainLooper()).idle();
		WheelView year = v.findViewById(R.id.date_year), month = v.findViewById(R.id.date_month), day = v.findViewById(R.id.date_day);
		assertTrue(month.getHeight() > 0);
		// The month starts at 1, and the wheel draws up to three items on each side of the current
		// one, clipped at the ends. At 1 it shows 1–4; after two rows, at 3, it shows 1–6.
		assertEquals(Arrays.asList("1", "2", "3", "4"), shown(month));
		drag(month, 2);
		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6"), shown(month));
		// Back to month 1, January.
		drag(month, -2);

		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// The year 40 years before tomorrow's year, which the year wheel shows at the start.
		int y = tomorrow.get(Calendar.YEAR) - 40;
		assertTrue(shown(year).contains(String.valueOf(y)));
		// A year divisible by four is swapped for the next one, so that February of y has 28 days.
		if (y % 4 == 0) {
			drag(year, 1);
			y++;
		}
		// From day 1, thirty rows reach 31, drawn fourth after 28, 29 and 30.
		drag(day, 30);
		assertEquals("31", shown(day).get(3));
		// One row on moves the month to February: the day wheel shrinks to 28 items and the day is
		// clamped from 31 to 28.
		drag(month, 1);
		assertEquals(28, day.getViewAdapter().getItemsCount());
		assertEquals(Arrays.asList("25", "26", "27", "28"), shown(day));

		// The overshooting drags end on the last year and on month 12 (2 + 11 = 13 clamps to 12),
		// with the day at its end. That date is after today, so OK is refused with a toast, the
		// picker stays open and the field keeps its placeholder.
		drag(year, 100);
		drag(month, 11);
		drag(day, 10);
		v.findViewById(R.id.date_ok).performClick();
		assertEquals("您选择的生日不能大于当前时间", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isShowing());
		assertEquals("出生年月", text(photo, R.id.userBirthday));

		// The offset works out to y minus tomorrow's year, so the wheel goes back from its last
		// year to y.
		drag(year, y - (tomorrow.get(Calendar.YEAR) - 50) - 50);
		// Ten rows back from 12 reach February, and the day clamps from 31 to 28, so the field
		// reads y-02-28.
		drag(month, -10);
		v.findViewById(R.id.date_ok).performClick();
		assertFalse(picker.isShowing());
		assertEquals(y + "-02-28", text(photo, R.id.userBirthday));
	}

	@Test
	public void networkFailureSaysSoAndReenablesSubmit() throws Exception {
		UiSupport.loginAs(MOBILE, "abc123");
		photo = screen.start(PhotoActivity.class, null);
		fillAdultForm();
		// With the server stopped, the submit's request fails.
		TestServer.stop();
		// No idle here, so the button can be seen disabled while the request runs, before it is
		// enabled again.
		photo.findViewById(R.id.submit).performClick();
		assertFalse(photo.findViewById(R.id.submit).isEnabled());
		UiSupport.await(() -> photo.findViewById(R.id.submit).isEnabled());
		assertEquals("网络错误", toast());
		assertFalse(photo.isFinishing());
		// The latest popup window is not left showing after the failure.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void aFailedUploadSubmitsNoForm() throws Exception {
		UiSupport.loginAs(MOBILE, "abc123");
		photo = screen.start(PhotoActivity.class, null);
		fillAdultForm();
		// Removes the file saved for one of the taken photos; delete returning true shows the file
		// existed at that path.
		assertTrue(new File(photo.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "foot_1.jpg").delete()); // gone since
		click(R.id.submit);
		UiSupport.await(() -> photo.findViewById(R.id.submit).isEnabled()
				&& ((ThreadPoolExecutor) RemoteDataHandler.threadPool).getActiveCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络错误", toast());
		assertFalse(photo.isFinishing());
	}

	/** Submits the form with a login that a newer one elsewhere superseded: the re-login dialog shows. */
	private Dialog submitSuperseded() throws Exception {
		UiSupport.loginAs(MOBILE, "abc123");
		// A second login for the same account, with device code "2", supersedes the ticket that
		// loginAs stored.
		TestServer.get().login(MOBILE, "abc123", "10.0.0.8", "2");
		photo = screen.start(PhotoActivity.class, null);
		fillAdultForm();
		click(R.id.submit);
		// Waits for a dialog that is showing, then returns it for the caller to tap.
		UiSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aLoginSupersededElsewhereOffersReLogin() throws Exception {
		Dialog dialog = submitSuperseded();
		assertEquals("您的账号已在其他设备登录  ip:10.0.0.8,设备:苹果",
				((TextView) dialog.findViewById(R.id.call_phone_number)).getText().toString());
		TextView again = dialog.findViewById(R.id.call_phone);
		assertEquals("重新登录", again.getText().toString());
		// The superseded submit stored no record.
		assertTrue(TestServer.get().feet().isEmpty());

		// Re-login clears the ticket, starts LoginActivity, finishes the photo screen and toasts a
		// login request.
		again.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals("", MyApp.getInstance().getUserTicket());
		assertEquals(LoginActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
		assertTrue(photo.isFinishing());
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reLoginDialogsCancelLogsOutAndOpensLoginOnce() throws Exception {
		// Cancel also clears the ticket and starts LoginActivity, and the null after it shows the
		// start happened only once.
		submitSuperseded().findViewById(R.id.call_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", MyApp.getInstance().getUserTicket());
		assertEquals(LoginActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(photo).getNextStartedActivity());
	}
}
