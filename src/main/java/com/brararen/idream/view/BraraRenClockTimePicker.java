/*
 * Combines an hour wheel, a minute wheel and a ClockTimeView into one layout that edits a 24-hour
 * time. Construction inflates the layout and seeds both wheels from the values the ClockTimeView
 * already shows. It then installs listeners that write each wheel change back to the view as a
 * two-digit string, so the view holds the value that finishSetUp and getTime return. Callers
 * reveal the wheels with startSetUp, can poll isFlingFinish, then hide the wheels and read the
 * result with finishSetUp.
 */
package com.brararen.idream.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.NumberPicker;

@TargetApi(11)
public class BraraRenClockTimePicker extends LinearLayout {
	NumberPicker minutepicker;
	NumberPicker hourpicker;
	ClockTimeView timeView;
	View root;
	private int hourMaxValue,hourMinValue;
	
	/**
	 * Both shorter constructors chain here, so every construction path inflates and wires the
	 * wheels.
	 */
	public BraraRenClockTimePicker(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		inItTimePicker(context, attrs);
	}
	public BraraRenClockTimePicker(Context context) {
		   this(context, null);
		   
	}
	public BraraRenClockTimePicker(Context context, AttributeSet attrs) {
		   this(context, attrs, 0);
		   
	}
	
	private void inItTimePicker(Context context, AttributeSet attrs){
		// With attachToRoot true the inflated children are added to this LinearLayout, so the
		// lookups below search them.
		root = LayoutInflater.from(context).inflate(R.layout.layout_clocktimepicker, this, true);
		hourpicker = (NumberPicker)root.findViewById(R.id.hourpicker);
		minutepicker = (NumberPicker)root.findViewById(R.id.minutpicker);
    	timeView = (ClockTimeView)root.findViewById(R.id.timeview_in_timepicker);
    	inItNumberPicker(hourMaxValue, hourMinValue);

	}
	
	

	@TargetApi(11) 
	private void inItNumberPicker(int hourMaxValue,int hourMinValue){
		//得到默认时间
    	String[]displaytime =timeView.getDisplayValue();
    	// Index 0 of the display value is taken as the hour and index 1 as the minute; a
    	// non-numeric entry makes parseInt throw during construction.
    	int defaulthour = Integer.parseInt(displaytime[0]);
    	int defaultminute = Integer.parseInt(displaytime[1]);
    	NumberPicker.Formatter formatter = new NumberPicker.Formatter(){
			
			@Override
			public String format(int value) {
				// Pads single digits so every wheel entry has two characters: 7 becomes "07", 12
				// stays "12".
				String stringvalue;
				if(value < 10){
					stringvalue = "0"+value;
				}
				else{
					stringvalue = ""+value;
				}
				return stringvalue;
			}
		};
    	//设置小时
         	hourpicker.setMaxValue(23);
    		hourpicker.setMinValue(0);
    		hourpicker.setValue(defaulthour);
    		hourpicker.setFormatter(formatter);
    		//屏蔽子控件焦点，避免弹出键盘选框
    		hourpicker.setFocusable(true);
			hourpicker.setFocusableInTouchMode(true);
			hourpicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); 

    		hourpicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() 
    		{
				@Override
				public void onValueChange(NumberPicker picker, int oldVal,
						int newVal) {
					String slecthour;
					if(newVal < 10){
						slecthour = "0"+newVal;
			     	}
			     	else{
			     		slecthour = ""+newVal;
			     	}
					// Keeps the ClockTimeView in step with the wheel, so scrolling to 9 sends
					// "09".
					timeView.sethour(slecthour);
				
				}
			});
    		
    		//设置分钟
    		minutepicker.setMaxValue(59);
    		minutepicker.setMinValue(0);
    		minutepicker.setFormatter(formatter);
    		minutepicker.setValue(defaultminute);
    		//屏蔽子控件焦点，避免弹出键盘选框
    		minutepicker.setFocusable(true);
			minutepicker.setFocusableInTouchMode(true);
			minutepicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS); 

    		minutepicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				@Override
				public void onValueChange(NumberPicker picker, int oldVal,
						int newVal) {
					String slectminute;
					if(newVal < 10){
						slectminute = "0"+newVal;
			     	}
			     	else{
			     		slectminute = ""+newVal;
			     	}
					timeView.setminute(slectminute);

				}
			});	
	}
	
	//判断时间是否已经好了
	public boolean isFlingFinish(){
		// True only when neither wheel is still flinging, meaning the displayed time has stopped
		// changing.
		return (minutepicker.isFlingFinish()&&hourpicker.isFlingFinish());
	}
	
	//确定时间设置好了
	public String[] finishSetUp(){
		// INVISIBLE keeps the wheels' space in the layout; the returned value is whatever the
		// listeners last pushed into the ClockTimeView.
		hourpicker.setVisibility(View.INVISIBLE);
		minutepicker.setVisibility(View.INVISIBLE);
		return timeView.getDisplayValue();
        
	}
	
	public String getTime(){
		String[] times = timeView.getDisplayValue();
		// Joins the two display values, so {"07","30"} gives "07:30".
		return times[0]+":"+times[1];
	}
	
	//开始设置时间
	public void startSetUp(){
		hourpicker.setVisibility(View.VISIBLE);
		minutepicker.setVisibility(View.VISIBLE);
	}
	
	//开始闪烁
	public void startFlash(){
		timeView.startflash();
		
	}
	
	//停止闪烁
	public void stopFlash(){
		timeView.stopflash();
	}
	
	public void settime(String time) {
		// Expects "HH:mm": "06:45" sends "06" and "45" to the view and moves the wheels to 6 and
		// 45; a string without a colon fails when reading savetimes[1].
		String[] savetimes = time.split(":");
		timeView.settime(savetimes[0], savetimes[1]);
		hourpicker.setValue(Integer.parseInt(savetimes[0]));
		minutepicker.setValue(Integer.parseInt(savetimes[1]));
	}
}
