/*
 * A calendar where tapping a day formats it as year.month.day, with month and day padded to two
 * digits. The tap then opens SelectTimeIntervalActivity for a result, passing an isToday flag.
 * When an hour comes back, the activity returns hour, key, Text and the stored date to its own
 * caller and finishes. The date field carries the picked day from the tap to the returned result.
 */
package com.drabevo.owner.tool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.andexert.calendarlistview.library.DatePickerController;
import com.andexert.calendarlistview.library.DayPickerView;
import com.andexert.calendarlistview.library.SimpleMonthAdapter;
import com.drabevo.owner.lib.BaseActivity;
import com.drabevo.owner.tool.StringUtil;
import com.drabevo.owner.main.R;
import com.drabevo.owner.utils.TimeUtils;
import com.drabevo.owner.view.FontTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Lets the user pick a departure date, then a departure hour, and returns both as the result.
 */
public class SelectCalendar extends BaseActivity implements DatePickerController {

    /**
     * Written by onDayOfMonthSelected and read in onActivityResult, so the date returned is the
     * last day tapped before an hour came back.
     */
    String date = "";

    @ViewInject(R.id.pickerView)
    private DayPickerView dayPickerView;
    @ViewInject(R.id.title_tv_title)
    FontTextView title;
    int key;
    String Text;
    Intent lastIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar);
        // Created once here and filled with extras only when the hour result arrives.
        lastIntent = new Intent();
    }

    @Override
    protected void initViews() {
        // Registering this activity as controller routes day taps to onDayOfMonthSelected and
        // supplies getMaxYear to the picker.
        dayPickerView.setController(this);
        title.setText("选择发车时间");
    }

    @Override
    public int getMaxYear() {
        // Last year the picker asks this controller for.
        return 2030;
    }

    @Override
    public void onDayOfMonthSelected(int year, int month, int day) {
        // Single-digit values get a leading zero: month 3 and day 7 become "03" and "07", giving
        // year.03.07.
        String monthstr = "";
        if(month < 10){
            monthstr = StringUtil.appand("0", Integer.toString(month));
        }
        else{
            monthstr = Integer.toString(month);
        }
        String daystr = "";
        if(day < 10){
            daystr = StringUtil.appand("0", Integer.toString(day));
        }
        else{
            daystr = Integer.toString(day);
        }
        date = "";
        date = StringUtil.appand(Integer.toString(year),".", monthstr,".", daystr);
        String currentTime = TimeUtils.getYMD();
        Intent time = new Intent(this, SelectTimeIntervalActivity.class);
        // isToday is true only when the formatted string equals TimeUtils.getYMD() exactly; the
        // hour screen uses it to refuse hours already past.
        if(currentTime.compareTo(date) == 0){
            time.putExtra("isToday", true);
        }
        else{
            time.putExtra("isToday", false);
        }
        // Request code 1001 must match the case handled in onActivityResult.
        startActivityForResult(time, 1001);

    }

    @Override
    public void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays) {
        // Range selections are only logged and never finish the screen.
        Log.e("Date range selected", selectedDays.getFirst().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-OK result, such as leaving the hour screen with back, keeps this calendar open so
        // another day can be tapped.
        if (resultCode == RESULT_OK){

            switch (requestCode) {
                case 1001:
                    if(data !=null){
                        String hour = data.getStringExtra("hour");
                        lastIntent.putExtra("hour", hour);
                        lastIntent.putExtra("key", key);
                        lastIntent.putExtra("Text", Text);
                        lastIntent.putExtra("date", date);
                        // The result is set before finish so the caller receives these extras.
                        this.setResult(RESULT_OK, lastIntent);
                        finish();

                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back icon finishes without setting a result.
     */
    @Event(value=R.id.title_iv_back,type=View.OnClickListener.class)
    private void OnClick(View view){
        switch (view.getId()) {
            case R.id.title_iv_back:
                finish();
                break;
        }
    }

}
