/*
 * Bound service that lets other processes read the user ticket and trigger logout through the
 * AppService binder interface, both delegated to MyApp.
 */
package com.evtevo.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.evtevo.app.aidl.AppService;
import com.evtevo.app.common.MyApp;

public class AppServer extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new stub, but all stubs act on the same application object.
        return new RemoteServer();
    }
    public class RemoteServer extends AppService.Stub{
        @Override
        public String getUserTicket() throws RemoteException {
            return ((MyApp)getApplication()).getUserTicket();
        }

        @Override
        public void logout() throws RemoteException {
               ((MyApp) getApplication()).logout();
        }

    }
}
