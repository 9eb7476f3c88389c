package com.renlavex.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.evtevo.app.common.MyApp;
import com.evtevo.app.widgets.CallDialogTO;

/**
 * A static helper shows a CallDialogTO with the given message and an OK button labeled for logging
 * in again. The OK button clears the stored login values, calls logout, closes the dialog and
 * shows a short toast. The application object is stored in a static field on every call.
 */
public class OtherLoginActivity {
	private static MyApp myApp;
	
	public static void OtherLogin(Context context,String message){
		myApp = (MyApp) context.getApplicationContext();
		final CallDialogTO dialogs = new CallDialogTO(context, "");
		dialogs.setTitle(message);
		dialogs.setOkText("重新登录");
	
		dialogs.setOkButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the stored login with four empty strings before logout runs.
				myApp.setUserLogin("", "", "", "");
				myApp.logout();
				
				dialogs.dismissDialog();
				Toast.makeText(myApp, "请登录", Toast.LENGTH_SHORT).show();
			}
		});
		dialogs.showDialog();
	}
}
