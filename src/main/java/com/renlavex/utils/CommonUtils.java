/*
 * Adds 0.5 before truncating: 3 dp at density 1.5 gives 4.5 + 0.5, which becomes 5 px.
 */
package com.renlavex.utils;

import android.content.Context;

public class CommonUtils {

	/**
	 * dp 转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
