/*
 * Wraps a Dialog that shows the dialog_detial_layout layout at half the given height. The layout
 * holds two text views, one button and a close image. The three setTextHint overloads fill the
 * texts, setBtnClickListener attaches the button action, and the close image dismisses the dialog.
 * The constructor does all the setup, so show() can be called right after it.
 */
package com.evtevo.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evtevo.app.R;

/**
 * Dialog的包装类
 */
public class DialogSitu {
    private Dialog dialog;
    private TextView tv1, tv0;
    private Button btn;

    /**
     * Construct on the UI thread with a Context that can host a dialog.
     */
    public DialogSitu(Context context, int heightWin) {
        // 取得对话框对象,并创建对话框
        dialog = new Dialog(context);
        // 取得window对象
        Window window = dialog.getWindow();
        // 设置显示的位置
        window.setGravity(Gravity.CENTER);
        // 去掉标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The alpha byte of 0xffffff is zero, so the window background draws fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0xffffff));
        // Taps outside do not close it, so the close image or dismiss() is the only way out apart
        // from the back key.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(R.layout.dialog_detial_layout);

        /**
         * 设置窗口的高度
         */
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer division: a heightWin of 1920 gives a height of 960 pixels.
        lp.height = heightWin / 2;
        window.setAttributes(lp);
        /**
         * 根布局
         */
        window.findViewById(R.id.root);
        /**
         * 文本
         */
        tv0 = (TextView) window.findViewById(R.id.tv0);
        tv1 = (TextView) window.findViewById(R.id.tv1);
        /**
         * 底部按钮
         */
        btn = (Button) window.findViewById(R.id.btn);
        /**
         * 关闭按钮
         */
        window.findViewById(R.id.image_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

    }

    /**
     * 显示对话框
     */
    public void show() {
        dialog.show();
    }

    /**
     * 设置背景图
     *
     * @param ResId
     */
    public void setBackgroundResource(int ResId) {
        // Looks up the root view again on each call and sets its background.
        dialog.getWindow().findViewById(R.id.root).setBackgroundResource(ResId);
    }

    /**
     * 设置文本
     *
     * @param text0
     * @param text1
     * @param resId2
     */
    public void setTextHint(CharSequence text0, CharSequence text1, int resId2) {
        tv0.setText(text0);
        tv1.setText(text1);
        // Every overload takes the button text as a string resource id.
        btn.setText(resId2);
    }

    /**
     * 设置文本
     *
     * @param resId0
     * @param resId1
     * @param resId2
     */
    public void setTextHint(int resId0, int resId1, int resId2) {
        tv0.setText(resId0);
        tv1.setText(resId1);
        btn.setText(resId2);
    }

    /**
     * 设置文本
     *
     * @param resId0
     * @param text1
     * @param resId2
     */
    public void setTextHint(int resId0, CharSequence text1, int resId2) {
        tv0.setText(resId0);
        tv1.setText(text1);
        btn.setText(resId2);
    }

    /**
     * 点击按钮事件
     *
     * @param click
     */
    public void setBtnClickListener(View.OnClickListener click) {
        // With no listener set, the bottom button does nothing.
        btn.setOnClickListener(click);
    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
