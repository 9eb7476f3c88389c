package com.evtevo.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtevo.app.adapters.MyPagerAdapter;
import com.evtevo.app.ui.GuidanceActivity;
import com.evtevo.app.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (not a test: its name keeps it out of the default run). Starts the backend stand-in, launches
 * GuidanceActivity as the launcher does, lets the 1.2 s splash hand over to MainActivity, waits for the main page,
 * prints what it shows and saves the screen as target/startapp.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

	@Before
	public void startServer() {
		// start() also sets the system property the app reads for its server address, so it must
		// run before any activity is built.
		TestServer.start();
		System.out.println("服务器替身: " + TestServer.get().url());
	}

	@After
	public void stopServer() {
		TestServer.stop();
	}

	@Test
	public void start() throws Exception {
		GuidanceActivity splash = Robolectric.buildActivity(GuidanceActivity.class).setup().get();
		// Advancing Robolectric's main-looper clock by 1.2 s runs the splash's delayed hand-over
		// at once, without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		// If the splash started nothing within that time, next is null and the following line
		// fails with a NullPointerException.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("启动页 -> " + next.getComponent().getClassName() + (splash.isFinishing() ? " (启动页已关闭)" : ""));
		// Building MainActivity from the splash's own intent passes on any extras the splash put
		// in it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();

		final ListView list = (ListView) main.findViewById(R.id.lv_recommendGoods_list);
		final ViewPager banner = (ViewPager) main.findViewById(R.id.viewPager1);
		// The banner adapter and the list rows both come from server answers posted to the main
		// thread, so both must be waited for before the views are read.
		UiSupport.await(() -> banner.getAdapter() != null && list.getCount() > list.getHeaderViewsCount());
		// For position 0 HeaderViewListAdapter returns the first header view itself, which holds
		// the recommendation strip.
		View header = ((HeaderViewListAdapter) list.getAdapter()).getView(0, null, list);
		ViewGroup strip = (ViewGroup) header.findViewById(R.id.container);
		waitForImages(strip);

		MyPagerAdapter pages = (MyPagerAdapter) banner.getAdapter();
		// The adapter has one buffer page at each end for looping, so an adapter count of 5 means
		// 3 real ads.
		System.out.println("广告: " + (pages.getCount() - 2) + " 页 (适配器 " + pages.getCount() + " 页, 首尾两页是循环用的缓冲页), 当前第 "
				+ banner.getCurrentItem() + " 页");
		System.out.println("推荐条: " + strip.getChildCount() + " 项");
		System.out.println("推荐活动:");
		// Runs over the data rows only: with 1 header, 9 items and 1 footer, getCount() is 11 and
		// i goes from 1 to 9.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.title)).getText() + "  赞 "
					+ ((TextView) row.findViewById(R.id.tv_num_love)).getText());
		}

		View screen = main.getWindow().getDecorView();
		// The decor view's size comes from the w360dp-h760dp qualifier, and NATIVE graphics mode
		// makes draw() produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/startapp.png");
		// mkdirs() creates target if it is missing; if the directory still cannot be made, the
		// FileOutputStream constructor throws.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("截图: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	/** Universal Image Loader fetches the pictures on its own threads: give them up to 5 s to show in the strip. */
	private static void waitForImages(ViewGroup strip) throws InterruptedException {
		// 250 rounds with a 20 ms sleep each give the loader threads about 5 s. When the time runs
		// out the method does not fail; it goes on with whatever is shown.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean shown = true;
			for (int j = 0; j < strip.getChildCount(); j++) {
				// The &= makes shown true only if every child's ImageView holds a bitmap; an empty
				// strip counts as shown on the first round.
				shown &= ((ImageView) strip.getChildAt(j).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable;
			}
			if (shown) {
				break;
			}
			// The sleep gives the loader threads time to work; their results arrive as main-thread
			// posts, which the next round's idle() runs.
			Thread.sleep(20);
		}
		// Runs main-thread posts delayed by up to 500 ms, so they take effect before the page is
		// read and drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
