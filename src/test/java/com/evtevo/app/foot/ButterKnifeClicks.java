package com.evtevo.app.foot;

import java.lang.reflect.Field;

/**
 * ButterKnife's click listeners ignore every click after one until a post to the main looper runs; a test that
 * ended without idling the looper leaves them ignoring clicks for good (Robolectric drops the pending post).
 */
final class ButterKnifeClicks {

	private ButterKnifeClicks() {
	}

	static void enable() throws Exception {
		Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}
}
