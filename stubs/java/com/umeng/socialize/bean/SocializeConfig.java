// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves: the
// sign-in (SSO) handlers, looked up by the request code their sign-in screen answers with.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {

	/** Handlers added with UMSsoHandler.addToSocialSDK(), shared by every service. */
	private static final Map<Integer, UMSsoHandler> sdkHandlers = new HashMap<Integer, UMSsoHandler>();

	private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

	public static synchronized void addToSdk(UMSsoHandler handler) {
		sdkHandlers.put(handler.getRequestCode(), handler);
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		handlers.put(handler.getRequestCode(), handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		synchronized (this) {
			UMSsoHandler handler = handlers.get(requestCode);
			if (handler != null) {
				return handler;
			}
		}
		synchronized (SocializeConfig.class) {
			return sdkHandlers.get(requestCode);
		}
	}
}
