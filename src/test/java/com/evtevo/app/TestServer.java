package com.evtevo.app;

import com.evtevo.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Starts the backend stand-in (stubs/server, StubServer) in-process on a free port of 127.0.0.1 with a fresh state
 * from its seed, and points the app at it through the system property evtevo.server.
 * Usage: {@code @Before TestServer.start(); ... TestServer.lastCode("13800000000"); ... @After TestServer.stop();}
 */
public final class TestServer {

	private static StubServer server;

	private TestServer() {
	}

	/**
	 * Stops a running one, starts a new one and sets evtevo.server to http://127.0.0.1:PORT. Every screen test starts
	 * here, so it also lets ButterKnife take clicks again: its listeners ignore clicks after one until a main-looper
	 * post runs, and a test that ended right after a click would leave them so for the tests after it.
	 */
	public static StubServer start() {
		stop();
		try {
			Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		try {
			server = new StubServer(0);
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in did not start", e);
		}
		System.setProperty("evtevo.server", server.url());
		return server;
	}

	/** The running server (its state: addUser, login, addFoot, feet, version, userPic, password...), or null. */
	public static StubServer get() {
		return server;
	}

	/** The last verification code the server "sent" by SMS to this phone, or null. */
	public static String lastCode(String phone) {
		return server.lastCode(phone);
	}

	/** Stops the server; evtevo.server keeps pointing at the closed port, so a late request can never reach 203.0.113.x. */
	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}
}
