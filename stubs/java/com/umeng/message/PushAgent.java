// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: one agent per
// app that records whether push is enabled. There is no push server here, so registration never
// completes and no alias is ever accepted.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private boolean enabled;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}

	/** The callback would be told the token by the push server; there is none, so it is not called. */
	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Aliases are kept by the push server; with none to accept it, the alias is not added. */
	public boolean addAlias(String alias, String aliasType) {
		return false;
	}
}
