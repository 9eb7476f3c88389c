/*
 * Binds a list of JSON records to rows inflated from adapter_myhx_item, showing each record's
 * usernick and its createtime as a date. Rows are recycled through a ViewHolder stored in the
 * row's tag. Tapping a row's search text posts that record's userfootid as a sticky EventBus event
 * tagged "getFootId", then asks the hosting context to change to page 6. setData swaps in a new
 * list and refreshes the view.
 */
package com.evtevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtevo.app.R;
import com.evtevo.app.interfaces.OnMainPagerChangerListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MyHeShoseAdapter extends BaseAdapter {
	private Context context;
	private List<JSONObject> mDataList;
	private SimpleDateFormat mFormat;
	public MyHeShoseAdapter(Context mContext, List<JSONObject> mDataList) {
		super();
		this.context = mContext;
		this.mDataList = mDataList;
		// Builds dates with spaced separators, so a createtime in the first instant of 2020 in
		// local time renders as "2020 - 01 - 01".
		mFormat = new SimpleDateFormat("yyyy - MM - dd");
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view draws no rows instead of failing before setData
		// supplies data.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new view is inflated only when there is no recycled one. A reused view gets its holder
		// back from the tag that was set when it was first inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_myhx_item, null, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		JSONObject object = mDataList.get(position);
		try {
			// getString throws JSONException when a key is missing. The rest of the binding is
			// then skipped and the row keeps whatever text a recycled view already showed.
			final String usernick = object.getString("usernick");
			final String userfootid = object.getString("userfootid");
			
			if (!usernick.equals("") || usernick != null) {
				viewHolder.tv_name.setText(usernick);
			}
			
			// createtime is read as epoch milliseconds and passed straight to Date.
			long createtime = object.getLong("createtime");
			if (!usernick.equals("")
					|| usernick != null) {
				viewHolder.tv_time.setText(mFormat.format(new Date(createtime)));
			}
			viewHolder.tv_search.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The event is sticky, so the page opened next can still receive the foot id
					// after this post.
					EventBus.getDefault().postSticky(userfootid,"getFootId");
					if (context instanceof OnMainPagerChangerListener) {
						((OnMainPagerChangerListener) context).changePage(6);
					}
					
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_userName_myhx)
		TextView tv_name;
		@ViewInject(R.id.tv_recordTime_myhx)
		TextView tv_time;
		@ViewInject(R.id.tv_seacher_myhx)
		TextView tv_search;
		

		public ViewHolder(View convertView) {
			ViewUtils.inject(this, convertView);
		}
	}
	
	/**
	 * Replaces the reference rather than copying the list, so later changes to the caller's list
	 * show up after the next notify.
	 */
	public void setData(List<JSONObject> newDataList){
		mDataList = newDataList;
		notifyDataSetChanged();
	}
}
