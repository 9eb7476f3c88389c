package com.evtevo.app.aidl;

interface AppService {
	String getUserTicket();
	void logout();
}
