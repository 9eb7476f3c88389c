package com.evtevo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renlavex.handler.RemoteDataHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The frame of a screen test, as a JUnit rule: before each test (and before its @Before) it starts the server stand-in
 * (TestServer.start()); after it (and after its @After) it destroys the activities the test started through
 * {@link #start}, so none stays subscribed to the static EventBus, and stops the server. Activities built otherwise are
 * left alone.
 * Usage: {@code @Rule public final Screen screen = new Screen();}, then in a test
 * {@code MainActivity main = screen.start(MainActivity.class, null);}
 */
public final class Screen extends ExternalResource {

	private final List<ActivityController<?>> controllers = new ArrayList<>();

	@Override
	protected void before() {
		TestServer.start();
	}

	@Override
	protected void after() {
		// let the requests still under way answer now, not in the next test
		UiSupport.await(() -> ((ThreadPoolExecutor) RemoteDataHandler.threadPool).getActiveCount() == 0);
		destroyStarted();
		// and animations still running end now (Robolectric's idle runs their frames), not in the next test's clock
		shadowOf(Looper.getMainLooper()).idle();
		TestServer.stop();
	}

	/** Builds the activity with the intent (null: the default one), takes it to resumed and remembers it. */
	public <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		controllers.add(c);
		return c.get();
	}

	/** Destroys (pause, stop, destroy) the activities started through start(...) so far. */
	public void destroyStarted() {
		for (ActivityController<?> c : controllers) {
			c.pause().stop().destroy();
		}
		controllers.clear();
	}
}
