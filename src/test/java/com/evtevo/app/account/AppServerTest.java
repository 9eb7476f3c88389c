/*
 * Binds to AppServer the way an outside app would and checks, over its binder, the login ticket
 * before login, after a login and after a logout. Robolectric delivers the bind only for a service
 * whose binder is registered first, so the test creates the service, registers its onBind result
 * and then binds.
 */
package com.evtevo.app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.evtevo.app.Screen;
import com.evtevo.app.UiSupport;
import com.evtevo.app.aidl.AppService;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.services.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppServer hands a bound caller the login through AppService. */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest {

	@Rule
	public final Screen screen = new Screen();

	@Test
	public void boundCallerGetsTheTicketAndLogsOut() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, AppServer.class);
		// the host's part: Robolectric binds the app's own service only when its binder is registered
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppServer.class),
				Robolectric.buildService(AppServer.class, intent).create().get().onBind(intent));
		// A one-element array lets the anonymous connection hand the interface back to the test
		// method.
		AppService[] bound = new AppService[1];
		app.bindService(intent, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				bound[0] = AppService.Stub.asInterface(service);
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		// The connection callback is posted to the main looper, so bound[0] is set only after this
		// idle.
		shadowOf(Looper.getMainLooper()).idle();

		// Before any login the service reports an empty ticket, as the app itself does.
		assertEquals("", bound[0].getUserTicket());
		String token = UiSupport.loginAs("13900000051", "abc123");
		// The service returns the token that loginAs stored in the app.
		assertEquals(token, bound[0].getUserTicket());
		// A logout through the binder clears the app's ticket, and the service then reports it as
		// empty too.
		bound[0].logout();
		assertEquals("", MyApp.getInstance().getUserTicket());
		assertEquals("", bound[0].getUserTicket());
	}
}
