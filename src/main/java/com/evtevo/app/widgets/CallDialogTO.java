/*
 * A phone-call dialog built on a plain Dialog, whose decor view is replaced by a custom layout. It
 * shows the given number and has cancel and call buttons. The call button starts an ACTION_CALL
 * intent for the number. Every dismissal, by cancel, by call, by an outside tap or from code, runs
 * logoutAndOpenLogin. That clears the stored login, shows a "please log in" toast, opens
 * LoginActivity and finishes the host activity. The setters change the title, message and button
 * texts after construction.
 */
package com.evtevo.app.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.user.LoginActivity;
import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;

public class CallDialogTO implements View.OnClickListener {
    /**
     * Static, so every instance shares it. Each construction sets it again from the host
     * activity's application.
     */
    private static MyApp myApp;
    private TextView cancel;
    private TextView phone;
    private TextView phone_number;
    private TextView phone_con;
    String callNumber;
    private Intent intent;

    Dialog dialog;

    Activity activity;

    public CallDialogTO(Context context, String phoneNumber) {
        // The context must be an Activity. Any other context throws ClassCastException here.
        this.activity = (Activity) context;
        callNumber = phoneNumber;
        init();
    }

    private void init() {
        dialog = new Dialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        myApp = (MyApp) activity.getApplication();
        ViewGroup viewGroup = (ViewGroup) dialog.getWindow().getDecorView();
        // Removes the default frame and places the inflated layout directly in the decor view on a
        // transparent background.
        viewGroup.removeAllViews();
        viewGroup.setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(activity).inflate(R.layout.call_dialog_layout, viewGroup, true);

        phone_number = (TextView) viewGroup.findViewById(R.id.call_phone_number);
        phone_con = (TextView) viewGroup.findViewById(R.id.call_phone_con);
        cancel = (TextView) viewGroup.findViewById(R.id.call_cancel);
        phone = (TextView) viewGroup.findViewById(R.id.call_phone);
        // Numbers of 11 or more characters are split 3-4-rest. For example, 12345678901 shows as
        // 123-4567-8901. Shorter numbers show unchanged.
        if (callNumber.length() >= 11) {
            String number1 = callNumber.substring(0, 3);
            String number2 = callNumber.substring(3, 7);
            String number3 = callNumber.substring(7, callNumber.length());
            phone_number.setText(number1 + "-" + number2 + "-" + number3);
        } else {
            phone_number.setText(callNumber);
        }
        cancel.setOnClickListener(this);
        phone.setOnClickListener(this);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Fires on every dismissal, including the one that follows a started call.
            @Override
            public void onDismiss(DialogInterface dialog) {
                logoutAndOpenLogin();
            }
        });
    }

    private void logoutAndOpenLogin() {
        myApp.setUserLogin("", "", "", "");
        myApp.logout();
        Toast.makeText(activity, "请登录", Toast.LENGTH_SHORT).show();
        intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void setMessage(CharSequence cont) {
        // Only the CharSequence overload makes the message view visible; the resource overload
        // only sets its text.
        phone_con.setVisibility(View.VISIBLE);
        phone_con.setText(cont);
    }

    public void setTitle(CharSequence text) {
        phone_number.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancel.setText(text);
    }

    public void setOkText(CharSequence text) {
        phone.setText(text);
    }

    public void setMessage(int resId) {
        phone_con.setText(resId);
    }

    public void setTitle(int resId) {
        phone_number.setText(resId);
    }

    public void setOkButtonListener(View.OnClickListener listener) {
        // Replaces the default call handler, so the call intent is no longer started, but closing
        // the dialog still logs out.
        phone.setOnClickListener(listener);
    }

    public boolean isDialogShow() {
        return dialog.isShowing();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.call_cancel:
                dialog.dismiss();
                break;
            case R.id.call_phone:
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callNumber));
                activity.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }
}
