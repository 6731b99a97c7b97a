/*
 * Builds a dialog with date and hour pickers for choosing a booking time at least three days
 * ahead. showPicker inflates the layout, starts both pickers at the current date and hour, and
 * stores the earliest allowed time. Every date or time change recomputes selectedTime on the hour
 * and updates the weekday label. The Set button hands selectedTime to setTimeText, and Cancel only
 * marks an empty target view.
 */
package com.bridarex.kidsphotography.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bridarex.babygue.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/* 时间选择器 */
public class TimeLimitPicker  implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	private DatePicker datePicker;
	private String dateString;
	private TimePicker timePicker;
	private Activity activity;
	private AlertDialog dialog;
	private TextView workTimeView;
	/**
	 * Earliest allowed booking time in epoch milliseconds, set by showPicker.
	 */
	private long minTime=0;
	private SimpleDateFormat formatter;
	private String timeText;
	/**
	 * Package-private so SetTimeListener can read it; always on a whole hour.
	 */
	long selectedTime=0;
	private TextView weekView;
	private String weekDay;
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching weekNames by index.
	 */
	private int[] weekNums = {1,2,3,4,5,6,7};//每天的星期数
	private String[]  weekNames = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};
    private TimeSelectListener listener=null;
    
	public TimeLimitPicker(Activity activity) {
		super();
		this.activity = activity;
	}

	public AlertDialog showPicker(final TextView v, final String workTime,TimeSelectListener listener) {
	    this.listener = listener;
		final LinearLayout timepickerview = (LinearLayout) activity
				.getLayoutInflater().inflate(R.layout.order_time_picker, null);
		this.workTimeView = (TextView) timepickerview.findViewById(R.id.work_time_view);
		workTimeView.setText("摄影师工作时间为："+workTime);
		datePicker = (DatePicker) timepickerview.findViewById(R.id.datePicker2);
		timePicker = (TimePicker) timepickerview.findViewById(R.id.timePicker2);
		weekView = (TextView )timepickerview.findViewById(R.id.week_view);
		initPickers(datePicker,timePicker);
		timePicker.setIs24HourView(true);
		timePicker.setOnTimeChangedListener(this);
		
		minTime=System.currentTimeMillis();
		// 259200000 ms is 3 × 24 × 60 × 60 × 1000, three days from now.
		minTime+=259200000L;//三天
		formatter = new SimpleDateFormat("yyyy年MM月dd日 HH点", Locale.CHINA);
		final String nowTime=formatter.format(new Date(minTime));//最小的预约时间
		timeText=nowTime;
		dialog = new AlertDialog.Builder(activity).setView(timepickerview)
				.setPositiveButton("设置", new SetTimeListener(this,v))
				.setNegativeButton("取消", new CancelTimeListener(this,v)).show();
		// Computes selectedTime and the weekday label for the initial picker values, so both are
		// set before the user changes anything.
		onDateChanged(null,0,0,0);
		return dialog;
	}
    
	/**
	 * Starts the pickers at the current date and hour with minute 0, and registers this object for
	 * date changes.
	 */
	public void initPickers(DatePicker datePicker,TimePicker timePicker){
		Calendar calendar = Calendar.getInstance();
		dateString = new StringBuilder().append(
				 calendar.get(Calendar.YEAR)).append("年").append(
				 calendar.get(Calendar.MONTH)).append("月").append(
				 calendar.get(Calendar.DAY_OF_MONTH)).append("日").append(" ")
				 .append(calendar.get(Calendar.HOUR_OF_DAY)).append(":").append(
				 calendar.get(Calendar.MINUTE)).toString();
		timePicker.setIs24HourView(true);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(0);
	}
	
	/**
	 * Times below minTime get a red warning and no callback; otherwise the view shows the
	 * formatted hour and the listener from showPicker is called without a null check.
	 */
	public void setTimeText(TextView v, long selectedTime){
		if(selectedTime<minTime){
			v.setTextColor(0xffff0000);
			v.setText("请至少提前三天预约");
		}else{
			formatter = new SimpleDateFormat("yyyy年MM月dd日 HH点",Locale.CHINA);
			final String nowTime=formatter.format(new Date(selectedTime));
			v.setTextColor(Color.rgb(0x32, 0xc5, 0xf9));
			v.setText(nowTime);
			listener.onTimeSelected(selectedTime);
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// Minute changes have no effect on the result, since onDateChanged reads only the hour.
		onDateChanged(null,0,0,0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Values are read from the pickers, not the arguments, because callers pass null and
		// zeros. Seconds and milliseconds are cleared after this set call.
		calendar.set(datePicker.getYear(), datePicker.getMonth(),
				datePicker.getDayOfMonth(), timePicker.getCurrentHour(), 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH点");
		selectedTime = calendar.getTimeInMillis();
		int currentWeek = calendar.get(Calendar.DAY_OF_WEEK);
		// Example: a Wednesday gives DAY_OF_WEEK 4, which matches index 3, so weekNames[3] is
		// shown.
		for(int i =0; i<weekNums.length;i++){
			if(currentWeek == weekNums[i]){
				weekDay = weekNames[i];
				weekView.setText("期望拍摄时间："+weekNames[i]);
			}
		}
	}
}
