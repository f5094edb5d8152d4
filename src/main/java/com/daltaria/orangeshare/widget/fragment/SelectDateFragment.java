/*
 * Popup for picking a calendar date on three wheels: year (1950 to the current year), month and
 * day. onFragmentCreate binds the header buttons, sets an optional title from the "title" argument
 * and adds the picker view, which createDatePickerView builds once. When the year or month wheel
 * stops scrolling, the day wheel is rebuilt with the right number of days for that month. Confirm
 * reads the three wheel positions, turns them back into numbers by fixed offsets, and passes the
 * date to the callback as "yyyy-MM-dd" and as a Chinese-labelled form before dismissing.
 */
package com.daltaria.orangeshare.widget.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.fragment.PopupDialogFragment;
import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.widget.wheelview.OnWheelScrollListener;
import com.daltaria.orangeshare.widget.wheelview.WheelView;
import com.daltaria.orangeshare.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class SelectDateFragment extends PopupDialogFragment implements View.OnClickListener {
    private WheelView view_year;
    private WheelView view_month;
    private WheelView view_day;

    private LinearLayout view_root;
    private ImageView img_cancel;
    private ImageView img_confirm;
    private View view_picker;

    private TextView tv_title;

    private SelectDateCallback selectDateCallback;

    /**
     * A year is a leap year when divisible by 4 but not by 100, or when divisible by 400, so 2024
     * and 2000 give February 29 days while 1900 and 2023 give 28. Months 4, 6, 9 and 11, and any
     * value outside 1..12, fall to the default of 30.
     */
    private int getDay(int year, int month) {
        int day;
        // 闰年判断
        boolean flag = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                if (flag) {
                    day = 29;
                } else {
                    day = 28;
                }
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Replaces the day adapter with 1..N shown as two digits (for 2024-02, "01" to "29") and moves
     * the selection back to the first day, so an earlier day choice is not kept.
     */
    private void initDay(int year, int month) {
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(
                getActivity(), 1, getDay(year, month), "%02d");
        numericWheelAdapter.setLabel("日");
        numericWheelAdapter.setTextColor(ResourceUtils.getColor(R.color.color_font_black_33));
        view_day.setViewAdapter(numericWheelAdapter);
        view_day.setCurrentItem(0);
    }

    /**
     * Attached to the year and month wheels only; the day wheel has no scroll listener.
     */
    OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {

        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            // Wheel positions map to values by offset: year item 0 is 1950, so item 74 is 2024,
            // and month item 0 is January.
            int n_year = view_year.getCurrentItem() + 1950;
            int n_month = view_month.getCurrentItem() + 1;
            initDay(n_year, n_month);
        }
    };

    public View createDatePickerView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        view_picker = LayoutInflater.from(getActivity())
                .inflate(R.layout.wheel_date_picker, null);
        view_year = (WheelView) view_picker.findViewById(R.id.year);
        // Items run from 1950 through the current year inclusive, so position = year - 1950.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(
                getActivity(), 1950, year);
        numericWheelAdapter1.setLabel("年");
        view_year.setViewAdapter(numericWheelAdapter1);
        numericWheelAdapter1.setTextColor(ResourceUtils.getColor(R.color.color_font_black_33));

        // Cyclic wheels wrap from the last item to the first.
        view_year.setCyclic(true);
        view_year.addScrollingListener(scrollListener);

        view_month = (WheelView) view_picker.findViewById(R.id.month);
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(
                getActivity(), 1, 12, "%02d");
        numericWheelAdapter2.setLabel("月");
        numericWheelAdapter2.setTextColor(ResourceUtils.getColor(R.color.color_font_black_33));

        view_month.setViewAdapter(numericWheelAdapter2);
        view_month.setCyclic(true);
        view_month.addScrollingListener(scrollListener);

        view_day = (WheelView) view_picker.findViewById(R.id.day);
        // The day adapter is built for the current month before the selection is set, so the day
        // index below stays in range.
        initDay(year, month);
        view_day.setCyclic(true);

        view_year.setVisibleItems(7);
        view_month.setVisibleItems(7);
        view_day.setVisibleItems(7);

        view_year.setCurrentItem(year - 1950);
        view_month.setCurrentItem(month - 1);
        // These positions select today; for March 9, month item 2 and day item 8.
        view_day.setCurrentItem(day - 1);

        return view_picker;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_select_time;
    }

    @Override
    public void onClick(View view) {
        // Ignores rapid repeat taps on the same view.
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            case R.id.img_confirm:

                int year = view_year.getCurrentItem() + 1950;
                int month = view_month.getCurrentItem() + 1;
                int day = view_day.getCurrentItem() + 1;
                // Pads to two digits, so 3 becomes "03" while 11 stays "11", keeping the
                // yyyy-MM-dd shape.
                String smonth = "";
                if (month < 10) {
                    smonth = "0" + month;
                } else {
                    smonth = Integer.toString(month);
                }
                String sday = "";
                if (day < 10) {
                    sday = "0" + day;
                } else {
                    sday = Integer.toString(day);
                }

                // For 2024-03-09 this yields "2024-03-09" and "2024年03月09日".
                String selectResult = year + "-" + smonth + "-" + sday;
                String selectResultHanzi = year + "年" + smonth + "月" + sday + "日";

                // setSelectDateCallback must have been called before confirm is tapped.
                selectDateCallback.onSelectDate(selectResult, selectResultHanzi);

                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentCreate(ViewFinder finder) {
        view_root = finder.findView(R.id.view_root);
        img_cancel = finder.findView(R.id.img_cancel);
        img_confirm = finder.findView(R.id.img_confirm);
        tv_title = finder.findView(R.id.tv_title);
        img_cancel.setOnClickListener(this);
        img_confirm.setOnClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            if (title != null) {
                tv_title.setText(title);
            }
        }

        // The picker is built once per fragment instance and kept. removeFromParent detaches it
        // from an earlier root, so adding it again on a later create does not hit the rule that a
        // view with a parent cannot be added.
        if (view_picker == null) {
            view_picker = createDatePickerView();
        }
        ViewUtils.removeFromParent(view_picker);
        view_root.addView(view_picker);
    }

    public void setSelectDateCallback(SelectDateCallback selectDateCallback) {
        this.selectDateCallback = selectDateCallback;
    }

    public interface SelectDateCallback {
        void onSelectDate(String date, String dateHanzi);
    }
}
