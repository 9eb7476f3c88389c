/*
 * Checks the event rows of the main screen, which setUp starts fresh and waits on until 5 rows
 * show. Row views come from Lists.row, which asks the adapter to build a new view for that
 * position, so a view read before a reload keeps its old state. Tests cover each row's text and
 * click targets, and the like button's request, toast, count and colour. Likes are sent with the
 * device id from MyApp, so the server keeps them across a reload and can already hold one the rows
 * do not show.
 */
package com.evtevo.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtevo.app.R;
import com.evtevo.app.Screen;
import com.evtevo.app.TestServer;
import com.evtevo.app.UiSupport;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.ui.CommodityListActivity;
import com.evtevo.app.ui.MainActivity;
import com.evtevo.app.ui.PassEventActivity;
import com.renlavex.common.HttpHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The event rows of the main page (MainListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class EventRowsTest {

	@Rule
	public final Screen screen = new Screen();
	private MainActivity main;
	private ListView list;

	@Before
	public void setUp() {
		// A null intent: the main screen needs no extras.
		main = screen.start(MainActivity.class, null);
		list = main.findViewById(R.id.lv_recommendGoods_list);
		// Waits until all 5 seeded events are bound as rows.
		UiSupport.await(() -> Lists.rows(list) == 5);
	}

	@Test
	public void rowsOpenTheirCommoditiesAndTheFirstOpensPastEvents() {
		View first = Lists.row(list, 0), second = Lists.row(list, 1);
		assertEquals("春季跑鞋节", Lists.text(first, R.id.title));
		assertEquals("童鞋开学季", Lists.text(second, R.id.title));
		assertEquals("21", Lists.text(second, R.id.tv_num_love));
		// Only the first row shows the past events link; other rows hide tv_p but keep its space,
		// and drop image_p from the layout.
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_p).getVisibility());
		assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_p).getVisibility());
		assertEquals(View.GONE, second.findViewById(R.id.image_p).getVisibility());

		second.performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(CommodityListActivity.class.getName(), open.getComponent().getClassName());
		// A row click passes its event id as an int; the past events link below passes it as a
		// string.
		assertEquals(2, open.getIntExtra("buseventid", 0));

		first.findViewById(R.id.tv_p).performClick();
		Intent past = shadowOf(main).getNextStartedActivity();
		assertEquals(PassEventActivity.class.getName(), past.getComponent().getClassName());
		assertEquals("1", past.getStringExtra("buseventid"));
		// The image opens the same past events screen as the text link.
		first.findViewById(R.id.image_p).performClick();
		assertEquals(PassEventActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void likeCountsOnceAndShowsSelected() throws Exception {
		View row = Lists.row(list, 0);
		LinearLayout praise = row.findViewById(R.id.praise);
		// getCurrent returns the drawable for the view's present state, so reading it again after
		// the like gives the selected colour.
		GradientDrawable mark = (GradientDrawable) ((ImageView) praise.getChildAt(0)).getDrawable().getCurrent();
		int unliked = mark.getColor().getDefaultColor();
		assertEquals("36", Lists.text(row, R.id.tv_num_love));

		praise.performClick();
		// Selected marks the answer as bound; the count goes from 36 to 37 with it.
		UiSupport.await(() -> praise.isSelected());
		assertEquals("37", Lists.text(row, R.id.tv_num_love));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		mark = (GradientDrawable) ((ImageView) praise.getChildAt(0)).getDrawable().getCurrent();
		assertNotEquals(unliked, mark.getColor().getDefaultColor());

		// liked already (selected): answered at once, no request goes out (a request disables the button)
		ShadowToast.reset();
		praise.performClick();
		// Still enabled right after the click shows no request went out.
		assertTrue(praise.isEnabled());
		assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
		assertEquals("37", Lists.text(row, R.id.tv_num_love));

		// reloaded, the row shows the like the server keeps for this device
		Lists.pull(main.findViewById(R.id.swipeRefresh));
		UiSupport.await(() -> Lists.row(list, 0).findViewById(R.id.praise).isSelected());
		assertEquals("37", Lists.text(Lists.row(list, 0), R.id.tv_num_love));
	}

	@Test
	public void likeTheServerAlreadyHasAnswersAlreadyLiked() throws Exception {
		View row = Lists.row(list, 1);
		View praise = row.findViewById(R.id.praise);
		HashMap<String, String> like = new HashMap<>();
		like.put("buseventid", "2");
		// The same device id the app sends, so the server counts this as this device's like of
		// event 2.
		like.put("makeid", MyApp.getInstance().getDeviceId_2());
		// the server got this device's like after the rows were shown
		HttpHelper.post(TestServer.get().url() + "/evtevo/busEvent/saveEventlike.json", like);

		ShadowToast.reset();
		praise.performClick();
		// The click sends a request and disables the button; enabled again marks the answer.
		assertFalse(praise.isEnabled());
		UiSupport.await(() -> praise.isEnabled());
		assertEquals("已点赞", ShadowToast.getTextOfLatestToast());
		// The server's already-liked answer neither selects the row nor raises its count of 21.
		assertFalse(praise.isSelected());
		assertEquals("21", Lists.text(row, R.id.tv_num_love));
	}
}
