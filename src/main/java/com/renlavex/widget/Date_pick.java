/*
 * Shows a popup at the bottom of the activity with year, month and day wheels for picking a date
 * no later than today, and writes the pick into a given TextView as yyyy-MM-dd. The popup dims the
 * activity window while shown and restores it on dismiss. The year and month wheels keep fixed
 * ranges, so any wheel change rebuilds only the day wheel and then refreshes the stored year,
 * month and day. OK checks the stored date against today in isTime and closes the popup only when
 * that date is accepted.
 */
package com.renlavex.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * 滚轮选择器类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class Date_pick implements View.OnClickListener {
	private Activity context;
	private WheelView year, month, day;
	private int value_Year, value_Month, value_Day;
	private ViewGroup parent, container;
	private PopupWindow popu;
	private Button cancel, ok;
	private long newTime;
	/**
	 * The TextView that receives the accepted date.
	 */
	private TextView time;

	public Date_pick(Activity context, TextView time) {
		this.context = context;
		this.time = time;
		parent = (ViewGroup) context.findViewById(android.R.id.content);
		createPopu();
	}

	/**
	 * 显示
	 */
	public void showPopu() {
		popu.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		// Window alpha 0.5 dims the activity behind the popup; the dismiss listener sets it back
		// to 1.
		backgroundAlpha(0.5f);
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
		// 80% of screen width; WRAP_CONTENT height.
		popu = new PopupWindow((int) (MyApp.getScreenWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
		popu.setFocusable(true);
		// Touches outside the popup do not close it.
		popu.setOutsideTouchable(false);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popu.setBackgroundDrawable(dw);
		popu.setContentView(getWheelDateView());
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
		View view = LayoutInflater.from(context).inflate(R.layout.wheel_date, container, false);
		year = (WheelView) view.findViewById(R.id.date_year);
		month = (WheelView) view.findViewById(R.id.date_month);
		day = (WheelView) view.findViewById(R.id.date_day);
		cancel = (Button) view.findViewById(R.id.date_cancel);
		ok = (Button) view.findViewById(R.id.date_ok);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		// 从系统获取时间。
		c.add(Calendar.DATE, 1);// home+86400s
		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH) + 1;

		// 左->右依次是年，月，日
		NumericWheelAdapter adapter_year = new NumericWheelAdapter(context, curYear - 50, curYear);
		// Years span 51 values, from 50 years before tomorrow's year up to that year; item 10
		// starts the wheel 40 years back.
		year.setViewAdapter(adapter_year);
		year.setCurrentItem(10);
		year.addChangingListener(changedListener);
		year.setDrawShadows(false);
		year.setWheelBackground(R.color.white);
		year.setWheelForeground(R.drawable.wheel_date_foreground);
		year.setCyclic(false);

		// 月
		NumericWheelAdapter adapter_month = new NumericWheelAdapter(context, 1, 12);
		// Months are always 1 to 12, so a year change never rebuilds this wheel.
		month.setViewAdapter(adapter_month);
		month.setCurrentItem(0);
		month.addChangingListener(changedListener);
		month.setDrawShadows(false);
		month.setWheelBackground(R.color.white);
		month.setWheelForeground(R.drawable.wheel_date_foreground);
		month.setCyclic(false);
		// day
		updateDay(year, month, day);
		// On this first build updateDay passed item -1, since no day adapter existed and cur_value
		// was 0; item 0 here selects the 1st.
		day.setCurrentItem(0);
		day.setDrawShadows(false);
		day.addChangingListener(changedListener);
		day.setWheelBackground(R.color.white);
		day.setWheelForeground(R.drawable.wheel_date_foreground);
		day.setCyclic(false);

		// Each stored value is the adapter minimum plus the item; with minimum curYear - 50 and
		// item 10, the year is curYear - 40.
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

		// 年份滚轮的起始年份
		int y = ((NumericWheelAdapter) year.getViewAdapter()).getMinValue();

		int y_cur = year.getCurrentItem();
		int m = month.getCurrentItem();

		// The month minimum is 1, so 1 + m - 1 is the zero-based month getDay expects; item 1
		// gives index 1, February.
		int maxDays = getDay((y + y_cur), ((NumericWheelAdapter) month.getViewAdapter()).getMinValue() + m - 1);

		int cur_value = 0;
		NumericWheelAdapter nwa = (NumericWheelAdapter) day.getViewAdapter();
		if (nwa != null) {
			cur_value = nwa.getMinValue() + day.getCurrentItem();
		}

		// The previous day is kept, pulled back to the month's last day when it no longer fits:
		// the 31st moved into a 28-day February selects item 27, the 28th.
		day.setViewAdapter(new NumericWheelAdapter(context, 1, maxDays));
		day.setCurrentItem(Math.min(maxDays - 1, cur_value - 1));

	}

	/**
	 * 设置成天平年的类型为29天
	 * 
	 * @param years
	 * @param months
	 * @return
	 */
	private int getDay(int years, int months) {
		int days = 30;

		// Month is zero-based. A year divisible by 4 gives February 29 days, e.g. 2024 gives 29
		// and 2023 gives 28.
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
	 * Wheel changed listener
	 */
	OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Only the day range depends on the other wheels, so it is the only one rebuilt before
			// the stored values are refreshed.
			updateDay(year, month, day);
			int n_year = year.getCurrentItem();
			value_Year = ((NumericWheelAdapter) year.getViewAdapter()).getMinValue() + n_year;

			int n_month = month.getCurrentItem();
			value_Month = ((NumericWheelAdapter) month.getViewAdapter()).getMinValue() + n_month;

			int n_day = day.getCurrentItem();
			value_Day = ((NumericWheelAdapter) day.getViewAdapter()).getMinValue() + n_day;

		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.date_cancel:
			popu.dismiss();
			break;
		case R.id.date_ok:
			// Time stays 0 when isTime rejects a future date or parsing fails, and then the popup
			// stays open with the text unchanged.
			long Time = 0;
			try {
				Time = isTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (Time != 0) {
				// The accepted millis are formatted back to yyyy-MM-dd for the TextView.
				time.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Time)));
				popu.dismiss();
			}
			break;
		}
	}

	private long isTime() throws ParseException {

		// Today is formatted and parsed back to drop the time of day, so both dates are local
		// midnight. Picking today passes, while tomorrow compares greater and returns 0 after a
		// toast.
		Date Mdate = new Date();
		DateFormat formats = new SimpleDateFormat("yyyy-MM-dd");
		String Mtime = formats.format(Mdate);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Month and day are padded to two digits, so 2001, 3, 7 becomes 2001-03-07.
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
