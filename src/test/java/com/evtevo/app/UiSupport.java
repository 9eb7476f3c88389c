package com.evtevo.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtevo.app.common.MyApp;

import java.util.function.BooleanSupplier;

/** Shared steps of the screen tests: waiting for the server's answers, and a logged-in user. */
public final class UiSupport {

	private UiSupport() {
	}

	/** Runs the main looper until the condition holds (answers from the server arrive as main-thread posts). */
	public static void await(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("condition not reached in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Registers the user on the running server stand-in and stores its login in the app, as LoginActivity does. */
	public static String loginAs(String mobile, String password) {
		int uid = TestServer.get().addUser(mobile, password);
		String token = TestServer.get().login(mobile, password, "127.0.0.1", "1");
		MyApp.getInstance().setUserLogin(mobile, password, token, String.valueOf(uid));
		return token;
	}
}
