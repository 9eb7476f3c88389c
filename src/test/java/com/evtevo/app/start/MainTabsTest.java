package com.evtevo.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.fragments.ConnectionWeFragment;
import com.evtevo.app.fragments.Fragment_mainPage;
import com.evtevo.app.fragments.Fragment_personPage;
import com.evtevo.app.fragments.HxDetailFragment;
import com.evtevo.app.fragments.MyOrderFragment;
import com.evtevo.app.fragments.ShopCarFragment;
import com.evtevo.app.ui.MainActivity;
import com.evtevo.app.ui.PhotoActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The tabs, the back stack, back twice to exit and the changeToMyHx events of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	private static final int YELLOW = 0xFFFFC107, WHITE = 0xFFFFFFFF;
	@Rule
	public final Screen screen = new Screen();
	private MainActivity main;

	@Before
	public void setUp() {
		main = screen.start(MainActivity.class, null);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets more than the given time pass, on the wall clock the code reads and on the looper's clock. */
	private static void wait(int ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void tap(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	private void back() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private Fragment shown() {
		return main.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private int stack() {
		return main.getSupportFragmentManager().getBackStackEntryCount();
	}

	private String colours() {
		int[] ids = { R.id.tv_mainText, R.id.tv_photo_page, R.id.tv_personPage };
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			int c = ((TextView) main.findViewById(id)).getCurrentTextColor();
			s.append(c == YELLOW ? "Y" : c == WHITE ? "W" : "?");
		}
		return s.toString();
	}

	@Test
	public void tabsSwitchThePageAndTheHighlightedTab() throws Exception {
		assertTrue(shown() instanceof Fragment_mainPage);
		assertEquals("YWW", colours());

		tap(R.id.ll_personPage);
		assertTrue(shown() instanceof Fragment_personPage);
		assertEquals("WWY", colours());
		assertEquals(1, stack());

		tap(R.id.ll_mainPage); // within 300 ms of the last tap: ignored
		assertTrue(shown() instanceof Fragment_personPage);
		wait(310);
		tap(R.id.ll_mainPage);
		assertTrue(shown() instanceof Fragment_mainPage);
		assertEquals("YWW", colours());
		assertEquals(0, stack());

		tap(R.id.ll_PhotoPage);
		assertEquals(PhotoActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shown() instanceof Fragment_mainPage);
		assertEquals("YWW", colours());

		// from a page stacked over the main page, the personal tab clears the stack first
		EventBus.getDefault().post(4, "changeToMyHx");
		idle();
		assertTrue(shown() instanceof MyOrderFragment);
		wait(310);
		tap(R.id.ll_personPage);
		assertTrue(shown() instanceof Fragment_personPage);
		assertEquals(1, stack());
	}

	@Test
	public void changeToMyHxOpensThePageOfItsPositionAndBackReturns() throws Exception {
		tap(R.id.ll_personPage);
		EventBus.getDefault().post(5, "changeToMyHx");
		idle();
		assertTrue(shown() instanceof ConnectionWeFragment);
		assertEquals(2, stack()); // MainActivity registers twice, the page opens once
		EventBus.getDefault().post(3, "changeToMyHx");
		idle();
		assertTrue(shown() instanceof ShopCarFragment);
		EventBus.getDefault().post(7, "changeToMyHx"); // no page has that position
		idle();
		assertTrue(shown() instanceof ShopCarFragment);
		assertEquals(3, stack());

		back();
		assertTrue(shown() instanceof ConnectionWeFragment);
		assertNull(ShadowToast.getLatestToast());
		// the personal tab pops back to the personal page under the stacked ones
		wait(310);
		tap(R.id.ll_personPage);
		assertTrue(shown() instanceof Fragment_personPage);
		assertEquals(1, stack());

		// the foot record detail is popped by back even as the only stacked page
		wait(310);
		tap(R.id.ll_mainPage);
		EventBus.getDefault().post(6, "changeToMyHx");
		idle();
		assertTrue(shown() instanceof HxDetailFragment);
		back();
		assertTrue(shown() instanceof Fragment_mainPage);
		assertFalse("再按一次退出".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(main.isFinishing());
	}

	@Test
	public void backAtTheRootExitsOnlyOnASecondPressWithinASecond() throws Exception {
		back();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		wait(1100);
		back(); // too late: the hint again
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());
		back();
		assertTrue(main.isFinishing());

		// on the personal page (one stacked page) back asks too rather than going to the main page
		screen.destroyStarted();
		main = screen.start(MainActivity.class, null);
		tap(R.id.ll_personPage);
		back();
		assertTrue(shown() instanceof Fragment_personPage);
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
