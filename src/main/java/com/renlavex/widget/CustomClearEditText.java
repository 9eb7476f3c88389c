/*
 * EditText subclass with only the XML constructor; it adds no behaviour of its own.
 */
package com.renlavex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 搜索输入框
 */
public class CustomClearEditText extends EditText {

	public CustomClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
