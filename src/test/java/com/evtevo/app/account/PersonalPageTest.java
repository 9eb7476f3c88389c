/*
 * Covers the personal tab of MainActivity: entries that lead to login while logged out, the masked
 * mobile after login, the entries that swap the container's fragment, the logout dialog, and the
 * avatar chosen in the album, uploaded and shown. The avatar is recognised by painting a 40×40
 * picture in one known colour and reading the centre pixel of what the head view shows. NATIVE
 * graphics mode makes those pixels real.
 */
package com.evtevo.app.account;

import static com.evtevo.app.account.Screens.started;
import static com.evtevo.app.account.Screens.tap;
import static com.evtevo.app.account.Screens.text;
import static com.evtevo.app.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.fragments.ConnectionWeFragment;
import com.evtevo.app.fragments.Fragment_personPage;
import com.evtevo.app.fragments.MyOrderFragment;
import com.evtevo.app.fragments.ShopCarFragment;
import com.evtevo.app.ui.AlbumActivity;
import com.evtevo.app.ui.MainActivity;
import com.renlavex.user.LoginActivity;
import com.renlavex.utils.Bimp;
import com.renlavex.utils.ImageItem;

import java.io.File;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The personal page (Fragment_personPage in MainActivity): login entry, masked mobile, avatar, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalPageTest {

	private static final String MOBILE = "13900000031";
	/**
	 * An opaque colour that fills the test picture; the avatar counts as shown when its centre
	 * pixel is exactly this value.
	 */
	private static final int PICTURE = 0xFF2266DD;
	@Rule
	public final Screen screen = new Screen();

	/** MainActivity with its personal tab open. */
	private MainActivity personalPage() {
		// Started through the rule, so the activity is destroyed when the test ends.
		MainActivity main = screen.start(MainActivity.class, null);
		tap(main, R.id.ll_personPage);
		return main;
	}

	private static String loginText() {
		// The logged-out label is read from the app's resources, so the check does not depend on
		// the language.
		return RuntimeEnvironment.getApplication().getString(R.string.login_and_register);
	}

	/** The centre pixel of what the avatar shows, or 0 when it shows no picture loaded by the page. */
	private static int avatarPixel(Activity main) {
		Drawable d = ((ImageView) main.findViewById(R.id.iv_my_head)).getDrawable();
		// Anything other than a bitmap, such as a placeholder or no drawable, yields 0, which
		// never equals PICTURE.
		if (!(d instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		// For the 40×40 test picture this reads pixel (20, 20).
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void loggedOutThePageOffersLoginAndAfterLoginShowsTheMaskedMobile() {
		TestServer.get().addUser(MOBILE, "abc123");
		MainActivity main = personalPage();
		// Logged out, the page shows the login label and hides logout.
		assertEquals(loginText(), text(main, R.id.userMobile));
		assertEquals(View.GONE, main.findViewById(R.id.logout).getVisibility());
		// While logged out, messages and the next entry both lead to the login screen.
		tap(main, R.id.system_message);
		assertEquals(LoginActivity.class.getName(), started(main));
		tap(main, R.id.rl_hxItem_per);
		assertEquals(LoginActivity.class.getName(), started(main));
		tap(main, R.id.frameLayout_head);
		Intent toLogin = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		// Logging in from the intent the head area started updates the open page without
		// restarting it.
		LoginActivity login = screen.start(LoginActivity.class, toLogin);
		type(login, R.id.et_loginUser, MOBILE);
		type(login, R.id.et_loginPassWord, "abc123");
		tap(login, R.id.btn_login);
		// The page shows the first three digits and masks the other eight.
		UiSupport.await(() -> "139********".equals(text(main, R.id.userMobile)));
		assertTrue(login.isFinishing());
		assertEquals(View.VISIBLE, main.findViewById(R.id.logout).getVisibility());
	}

	@Test
	public void cartOrdersAndContactOpenTheirPages() {
		MainActivity main = personalPage();
		// Parallel arrays: entries[i] is expected to put pages[i] into the container.
		int[] entries = { R.id.rl_gwcItem_per, R.id.rl_ddItem_per, R.id.rl_lxtem_per };
		Class<?>[] pages = { ShopCarFragment.class, MyOrderFragment.class, ConnectionWeFragment.class };
		for (int i = 0; i < entries.length; i++) {
			tap(main, entries[i]);
			assertSame(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
			// Back returns from each page to the personal fragment, so every loop round starts
			// from the same state.
			Screens.pressBack(main);
			assertSame(Fragment_personPage.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
		}
	}

	@Test
	public void logoutAsksAndOnlyConfirmingLogsOut() {
		UiSupport.loginAs(MOBILE, "abc123");
		MainActivity main = personalPage();
		// The page fills in the mobile after the server answers, so the test waits before using
		// logout.
		UiSupport.await(() -> "139********".equals(text(main, R.id.userMobile)));

		tap(main, R.id.logout);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定退出登录?", text(ask, R.id.call_phone_number));
		assertEquals("确定", text(ask, R.id.call_phone));
		// Cancelling closes the dialog without logging out.
		tap(ask.findViewById(R.id.call_cancel));
		assertFalse(ask.isShowing());

		tap(main, R.id.logout);
		Dialog outside = ShadowDialog.getLatestDialog();
		// A touch outside dismisses the dialog and changes nothing: the ticket, the mobile and the
		// started activities stay as they were.
		outside.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(outside.isShowing());
		assertFalse(MyApp.getInstance().getUserTicket().isEmpty());
		assertEquals("139********", text(main, R.id.userMobile));
		assertNull(started(main));

		tap(main, R.id.logout);
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Confirming clears the ticket and resets the page in place without starting another
		// screen.
		tap(confirm.findViewById(R.id.call_phone));
		assertFalse(confirm.isShowing());
		assertEquals("", MyApp.getInstance().getUserTicket());
		assertEquals(loginText(), text(main, R.id.userMobile));
		assertEquals(View.GONE, main.findViewById(R.id.logout).getVisibility());
		assertNull(started(main));
	}

	@Test
	public void avatarPickedInTheAlbumIsUploadedAndShown() throws Exception {
		UiSupport.loginAs(MOBILE, "abc123");
		// a picture in the device's image store, saved there as a camera app saves one
		ContentResolver images = RuntimeEnvironment.getApplication().getContentResolver();
		// The picture is written through the content resolver into the device's image store, so
		// the album lists exactly one picture.
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, "head.png");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(PICTURE);
		try (OutputStream out = images.openOutputStream(images.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		MainActivity main = personalPage();
		UiSupport.await(() -> "139********".equals(text(main, R.id.userMobile)));
		tap(main, R.id.frameLayout_head);
		Dialog choose = ShadowDialog.getLatestDialog();
		tap(choose.findViewById(R.id.changeImage));
		assertFalse(choose.isShowing());
		// The page starts the album for a result, so the intent is read from the for-result
		// record.
		Intent toAlbum = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(AlbumActivity.class.getName(), toAlbum.getComponent().getClassName());

		AlbumActivity album = screen.start(AlbumActivity.class, toAlbum);
		GridView grid = album.findViewById(R.id.myGrid);
		assertEquals(1, grid.getAdapter().getCount());
		// Clicking the only grid item picks it and finishes the album with RESULT_OK.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(album.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// The result is delivered to the page as if the album had returned.
		shadowOf(main).receiveResult(toAlbum, Activity.RESULT_OK, null);

		// The upload has ended once the shared selection is emptied and the head shows the test
		// colour.
		Screens.awaitPictures(() -> Bimp.tempSelectBitmap.isEmpty() && avatarPixel(main) == PICTURE);
		// The server now keeps an address under its /upload/ path for the user's picture.
		String pic = TestServer.get().userPic(MOBILE);
		assertTrue(pic, pic.startsWith(TestServer.get().url() + "/upload/"));

		// a new personal page shows the avatar the server now keeps
		MainActivity again = personalPage();
		// A new page loads the avatar from the server's address and shows the same colour.
		Screens.awaitPictures(() -> avatarPixel(again) == PICTURE);
	}

	@Test
	public void leavingThePageWhileTheAvatarUploadsIsSafe() throws Exception {
		UiSupport.loginAs(MOBILE, "abc123");
		MainActivity main = personalPage();
		UiSupport.await(() -> "139********".equals(text(main, R.id.userMobile)));
		tap(main, R.id.frameLayout_head);
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.changeImage));
		Intent toAlbum = shadowOf(main).getNextStartedActivityForResult().intent;
		ImageItem picked = new ImageItem(); // what the album leaves for the page
		// An empty temporary file stands in for the picked picture; only its path is put into the
		// shared selection.
		picked.setImagePath(File.createTempFile("head", ".png").getPath());
		Bimp.tempSelectBitmap.add(picked);
		shadowOf(main).receiveResult(toAlbum, Activity.RESULT_OK, null);
		// The latest dialog is the wait the page shows while uploading.
		Dialog uploading = ShadowDialog.getLatestDialog();

		main.findViewById(R.id.rl_gwcItem_per).performClick(); // on to the cart page before the upload answers
		// Applies the fragment switch at once, so the page is really gone before the upload
		// answers.
		main.getSupportFragmentManager().executePendingTransactions();
		// The wait dialog still closes after the page has been left, and the server has stored the
		// picture.
		UiSupport.await(() -> !uploading.isShowing());
		assertTrue(TestServer.get().userPic(MOBILE).startsWith(TestServer.get().url() + "/upload/"));
	}
}
