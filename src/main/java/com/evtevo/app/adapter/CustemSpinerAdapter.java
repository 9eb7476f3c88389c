/*
 * Generic spinner adapter that adds nothing of its own and passes the context straight to the
 * AbstractSpinerAdapter constructor.
 */
package com.evtevo.app.adapter;

import android.content.Context;

public class CustemSpinerAdapter<T> extends AbstractSpinerAdapter<T> {

	public CustemSpinerAdapter(Context context) {
		super(context);
		
	}

}
