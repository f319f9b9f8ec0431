/*
 * Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView library, not served by any
 * Maven registry). Written from the project's call site (TourHallRecordListActivity) only:
 *   new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY), setRange(startYear, endYear),
 *   setTime(date), setCyclic(b), setCancelable(b), setOnTimeSelectListener(listener), show().
 * show() opens an android.app.DatePickerDialog limited to 1 January of startYear .. 31 December of
 * endYear, preset to the date given by setTime (or the last date picked). Its positive button calls
 * OnTimeSelectListener.onTimeSelect with the picked day at 00:00:00.000 local time.
 * A test reaches the dialog as ShadowDialog.getLatestDialog() (a DatePickerDialog), calls
 * updateDate(year, monthOfYear0Based, day) and clicks getButton(DialogInterface.BUTTON_POSITIVE).
 */
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    /** Which fields the picker offers; the project picks a day. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Calendar current = Calendar.getInstance();
    private int startYear;
    private int endYear;
    private boolean cancelable = true;
    private OnTimeSelectListener onTimeSelectListener;

    /** The picker shows a date dialog for the one type the project uses, YEAR_MONTH_DAY. */
    public TimePickerView(Context context, Type type) {
        this.context = context;
    }

    /** Years the picker offers, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** Day the picker shows when it opens. */
    public void setTime(Date date) {
        if (date != null) {
            current.setTime(date);
        }
    }

    /** Wheel wrap-around has no counterpart in a date picker dialog; accepted and ignored. */
    public void setCyclic(boolean cyclic) {
    }

    /** Whether back or a tap outside closes the dialog without a pick. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                current.setTime(picked.getTime());
                if (onTimeSelectListener != null) {
                    onTimeSelectListener.onTimeSelect(picked.getTime());
                }
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        if (startYear > 0) {
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(startYear, Calendar.JANUARY, 1);
            picker.setMinDate(min.getTimeInMillis());
        }
        if (endYear >= startYear && endYear > 0) {
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
            picker.setMaxDate(max.getTimeInMillis());
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
