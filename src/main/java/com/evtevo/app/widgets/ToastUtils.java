/*
 * Shows a short, centered toast with custom text and icon. One lazily built Toast and its views
 * are reused across calls, and each call updates and reshows them.
 */
package com.evtevo.app.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevo.app.R;

public class ToastUtils {

	/**
	 * These static fields hold the single toast and its views, so every caller shares them.
	 */
	private static Toast toast;
	private static TextView tv;
	private static ImageView image;

	public static void showToast(Context context, CharSequence text, int resourceid) {

		// Only the first call's context builds the view; later calls reuse it, whatever context
		// they pass.
		if (toast == null) {
			toast = new Toast(context);
			View view = LayoutInflater.from(context).inflate(R.layout.toast_network, null);
			tv = (TextView) view.findViewById(R.id.tv);
			image = (ImageView) view.findViewById(R.id.image);
			toast.setView(view);
			toast.setGravity(Gravity.CENTER, 0, 0);
		}
		tv.setText(text);
		image.setBackgroundResource(resourceid);
		toast.setDuration(Toast.LENGTH_SHORT  );
		toast.show();

	}

}
