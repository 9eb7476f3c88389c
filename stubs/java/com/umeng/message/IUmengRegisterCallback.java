// Stand-in for the Umeng push SDK (com.umeng.message), which no registry serves: told the device
// token once the push server has registered the device. There is no push server here, so the
// stand-in never calls it.
package com.umeng.message;

public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
