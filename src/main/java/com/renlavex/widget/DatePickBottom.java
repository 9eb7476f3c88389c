/*
 * Shows a bottom popup with year, month and day wheels for choosing a date from tomorrow onward,
 * across tomorrow's year and the next 21. The constructor builds the popup once. Every wheel
 * change runs updateMonth, then updateDay, which rebuild the later wheels' ranges so dates before
 * the start cannot be picked, and then refreshes value_Year, value_Month and value_Day. OK passes
 * those three values to the registered OnSelectOkListener and closes the popup; Cancel closes it
 * without a callback.
 */
package com.renlavex.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.evtevo.app.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 滚轮选择器类
 */
public class DatePickBottom implements View.OnClickListener {
	private Activity context;
	private WheelView year, month, day;
	/**
	 * The chosen date, month 1 to 12, kept in step with the wheels and handed to the listener on
	 * OK.
	 */
	private int value_Year, value_Month, value_Day;
	/**
	 * container is not assigned in this class, so the layout is inflated with a null root.
	 */
	private ViewGroup parent, container;
	private PopupWindow popu;
	private Button cancel, ok;
	private long newTime;
	private OnSelectOkListener mOnSelectOkListener;

	public DatePickBottom(Activity context) {
		this.context = context;
		// The activity's content view, which showPopu anchors the popup to.
		parent = (ViewGroup) context.findViewById(android.R.id.content);
		createPopu();

	}

	/**
	 * 显示
	 */
	public void showPopu() {
		popu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 是否正在显示
	 */
	public boolean isShowing() {
		return popu != null && popu.isShowing();
	}

	/**
	 * 消失
	 */
	public void dismissPopu() {
		popu.dismiss();
	}

	/**
	 * 创建
	 */
	private void createPopu() {
		// Full-screen, focusable popup that closes on an outside touch; 0xffffff has a zero alpha
		// byte, so the background drawn is transparent.
		popu = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xffffff);
		popu.setBackgroundDrawable(dw);
		popu.setContentView(getWheelDateView());
		popu.setAnimationStyle(R.style.AnimBottomDialog);
		// Dismissing sets the activity window's alpha back to fully opaque.
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1);

			}
		});
	}

	private void backgroundAlpha(float alpha) {
		WindowManager.LayoutParams wl = context.getWindow().getAttributes();
		wl.alpha = alpha; // 0.0-1.0
		context.getWindow().setAttributes(wl);
	}

	private View getWheelDateView() {
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_date_bottom, container, false);
		year = (WheelView) view.findViewById(R.id.date_year);
		month = (WheelView) view.findViewById(R.id.date_month);
		day = (WheelView) view.findViewById(R.id.date_day);
		cancel = (Button) view.findViewById(R.id.date_cancel);
		ok = (Button) view.findViewById(R.id.date_ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		// Ranges start from tomorrow: on 31 December, the first year offered is the next one and
		// the first month is January.
		Calendar c = Calendar.getInstance();
		// 从系统获取时间。
		c.add(Calendar.DATE, 1);// home+86400s
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;

		// 左->右依次是年，月，日
		NumericWheelAdapter adapter_year = new NumericWheelAdapter(context, curYear, curYear + 21);
		adapter_year.setLabel("年");
		// The year adapter spans tomorrow's year through 21 years on, 22 items in all, starting at
		// item 0.
		year.setViewAdapter(adapter_year);
		year.setCurrentItem(0);
		year.addChangingListener(changedListener);
		year.setDrawShadows(false);
		year.setWheelBackground(R.color.white);
		year.setWheelForeground(R.drawable.wheel_date_foreground);
		year.setCyclic(false);

		// 月
		updateMonth(year, month);
		// updateMonth, run before this, has given the month wheel its adapter, with the first
		// year's months starting at tomorrow's month.
		month.setCurrentItem(0);
		month.addChangingListener(changedListener);
		month.setDrawShadows(false);
		month.setWheelBackground(R.color.white);
		month.setWheelForeground(R.drawable.wheel_date_foreground);
		month.setCyclic(false);
		// day
		updateDay(year, month, day);
		// updateDay has built the day adapter from the selected year and month; item 0 is the
		// earliest allowed day.
		day.setCurrentItem(0);
		day.setDrawShadows(false);
		day.addChangingListener(changedListener);
		day.setWheelBackground(R.color.white);
		day.setWheelForeground(R.drawable.wheel_date_foreground);
		day.setCyclic(false);

		// Each value is the adapter's minimum plus the wheel's item offset, e.g. minimum 3 and
		// item 2 give month 5.
		int n_year = year.getCurrentItem();
		value_Year = ((NumericWheelAdapter) year.getViewAdapter()).getMinValue() + n_year;

		int n_month = month.getCurrentItem();
		value_Month = ((NumericWheelAdapter) month.getViewAdapter()).getMinValue() + n_month;

		int n_day = day.getCurrentItem();
		value_Day = ((NumericWheelAdapter) day.getViewAdapter()).getMinValue() + n_day;

		return view;
	}

	/**
	 * 根据所选年月更新日期滚轮
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	private void updateDay(WheelView year, WheelView month, WheelView day) {

		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, 1);// home+86400s, as the year and month wheels start at tomorrow's
		// cur_minyear equals the year wheel's minimum, so cur_minyear + y_cur is the selected
		// year.
		int cur_minyear = calendar.get(Calendar.YEAR);
		// Today's day of month, or the 1st when today ends its month and the first month shown is the next.
		int cur_minday = Math.max(1, calendar.get(Calendar.DAY_OF_MONTH) - 1);

		int y_cur = year.getCurrentItem();
		int m_cur = month.getCurrentItem();

		// getDay takes a zero-based month, hence minimum + item - 1: with months starting at 3 and
		// item 2, month 5 becomes index 4.
		int maxDays = getDay((cur_minyear + y_cur),
				((NumericWheelAdapter) month.getViewAdapter()).getMinValue() + m_cur - 1);

		NumericWheelAdapter adapter_day;
		int cur_value = 0;
		// cur_value is the day currently shown, kept so the new range can restore it; it is 0
		// before the first adapter exists.
		NumericWheelAdapter nwa = (NumericWheelAdapter) day.getViewAdapter();
		if (nwa != null) {
			cur_value = nwa.getMinValue() + day.getCurrentItem();

		}
		// In the first year and first month, days run from today's day-of-month (the 1st when that
		// month is after today's) to month end.
		if (y_cur == 0 && m_cur == 0) {
			adapter_day = new NumericWheelAdapter(context, cur_minday, maxDays, "%02d");
			day.setViewAdapter(adapter_day);
			// The previous day is clamped into [cur_minday, maxDays], then turned into an offset.
			// With today the 20th: a previous 15 gives item 0, and a previous 31 in a 30-day month
			// gives item 10. On the first call there is no adapter, cur_value is 0, and the item
			// is 0.
			day.setCurrentItem(Math.min(maxDays, Math.max(cur_value, cur_minday)) - cur_minday);// 设置相对位置
		} else {
			// Later months start at day 1. A previous day beyond the new month's end is pulled
			// back to it, so 31 moved into a 30-day month selects item 29, the 30th.
			adapter_day = new NumericWheelAdapter(context, 1, maxDays, "%02d");
			day.setViewAdapter(adapter_day);
			day.setCurrentItem(Math.min(maxDays, cur_value) - 1);// 设置相对位置
		}

		adapter_day.setLabel("日");
	}

	/**
	 * 设置成天平年的类型为29天
	 * 
	 * @param years
	 * @param months
	 * @return
	 */
	private int getDay(int years, int months) {
		// Month is zero-based (0 = January). Any year divisible by 4 gets a 29-day February, e.g.
		// 2028 gives 29 and 2027 gives 28. Months outside 0 to 11 fall through to 30.
		int days = 30;

		boolean isLeapYear = (years % 4 == 0);

		switch (months) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			days = 31;
			break;
		case 1:
			if (isLeapYear) {
				days = 29;
			} else {
				days = 28;
			}
			break;
		case 3:
		case 5:
		case 8:
		case 10:
			days = 30;
			break;
		}

		return days;

	}

	/**
	 * Updates month option according to year, if current is higher than maximum - re-initializes date
	 * 
	 * @param year
	 *            the current year wheel view
	 * @param month
	 *            the current month wheel view
	 */
	private void updateMonth(WheelView year, WheelView month) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);// home+86400s
		// curMonth is tomorrow's month, 1 to 12, the first month offered in the first year.
		int curMonth = c.get(Calendar.MONTH) + 1;

		int y_cur = year.getCurrentItem();
		int cur_value = 0;
		// The month shown before the rebuild, or 0 on the first call, when no adapter is set yet.
		NumericWheelAdapter adapter_m = (NumericWheelAdapter) month.getViewAdapter();
		if (adapter_m != null) {
			cur_value = adapter_m.getMinValue() + month.getCurrentItem();
		}

		NumericWheelAdapter adapter;
		// In the first year, months run from curMonth to 12, and the previous month is clamped
		// into that range. With curMonth 3: a previous 1, or the first call's 0, gives item 0; 7
		// gives item 4; and 12 gives item 9.
		if (y_cur == 0) {
			adapter = new NumericWheelAdapter(context, curMonth, 12, "%02d");
			month.setViewAdapter(adapter);
			int curItem = 0;
			if (cur_value == 12) {// at least the current month
				curItem = 12 - curMonth;
			} else {
				curItem = Math.min(12, Math.max(curMonth, cur_value)) - curMonth;
			}

			month.setCurrentItem(curItem);

		} else {
			// Other years show all twelve months and keep the previous month's position, so 7
			// stays at item 6.
			adapter = new NumericWheelAdapter(context, 1, 12, "%02d");
			month.setViewAdapter(adapter);
			month.setCurrentItem(cur_value - 1);
		}
		adapter.setLabel("月");

	}

	/**
	 * Wheel changed listener
	 */
	OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Month is rebuilt before day because updateDay reads the month wheel's new adapter
			// and item to size the day range.
			updateMonth(year, month);
			updateDay(year, month, day);
			// The stored values are read only after both rebuilds, so they match the clamped
			// wheels.
			int n_year = year.getCurrentItem();
			value_Year = ((NumericWheelAdapter) year.getViewAdapter()).getMinValue() + n_year;

			int n_month = month.getCurrentItem();
			value_Month = ((NumericWheelAdapter) month.getViewAdapter()).getMinValue() + n_month;

			int n_day = day.getCurrentItem();
			value_Day = ((NumericWheelAdapter) day.getViewAdapter()).getMinValue() + n_day;

		}
	};

	public interface OnSelectOkListener {
		void onSelectOk(int year, int month, int day);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Cancel closes without calling the listener; OK calls it, if one is set, with the stored
		// values and then closes.
		case R.id.date_cancel:
			popu.dismiss();
			break;
		case R.id.date_ok: {
			if (mOnSelectOkListener != null) {
				mOnSelectOkListener.onSelectOk(value_Year, value_Month, value_Day);
			}
			
			popu.dismiss();

		}
			break;
		}
	}

	public OnSelectOkListener getmOnSelectOkListener() {
		return mOnSelectOkListener;
	}

	public void setmOnSelectOkListener(OnSelectOkListener mOnSelectOkListener) {
		this.mOnSelectOkListener = mOnSelectOkListener;
	}

	@SuppressWarnings("unused")
	private long isTime() throws ParseException {

		Date Mdate = new Date();
		DateFormat formats = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String Mtime = formats.format(Mdate);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String time = value_Year + "-" + String.format("%02d", value_Month) + "-" + String.format("%02d", value_Day);
		Date todayDate = format.parse(Mtime);
		Date chosenDate = format.parse(time);
		long todayTime = todayDate.getTime();
		newTime = chosenDate.getTime();
		if (newTime > todayTime) {
			Toast.makeText(context, "您选择的生日不能大于当前时间", Toast.LENGTH_SHORT).show();
			return 0;
		} else {
			return newTime;
		}

	}
}
