/*
 * Popup for picking a day, an hour and a minute in ten-minute steps on three NumberPickers. The
 * day list comes from DateTimeUtils. Each picker shows string labels over the index range
 * 0..length-1, so its value is an index into its label array. onFragmentCreate binds the buttons,
 * sets an optional title from the "title" argument and adds the picker view, which is built once
 * and reused. Confirm turns the three indexes back into text, passes two text forms to the
 * callback, and dismisses with state loss allowed.
 */
package com.daltaria.orangeshare.widget.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.alviro.xui.fragment.PopupDialogFragment;
import cn.alviro.xui.res.ViewFinder;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.DateTimeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectDateMinuteFragment extends PopupDialogFragment implements View.OnClickListener {
    private NumberPicker view_day;
    private NumberPicker view_hour;
    private NumberPicker view_minute;

    private LinearLayout view_root;
    private ImageView img_cancel;
    private ImageView img_confirm;
    private View view_picker;

    private TextView tv_title;

    private SelectDateCallback selectDateCallback;

    /**
     * Day labels in picker order; confirm looks up the chosen day label here by index.
     */
    private List<String> datelist;

    /**
     * When the flag is true, wrapping is turned off, so the day list stops at its ends while hour
     * and minute keep wrapping. Blocking descendant focus keeps the inner text field from taking
     * focus for editing. The range 0..length-1 maps each index to one label.
     */
    private void setNumberPicker(NumberPicker picker, String[] data, boolean openWrapSelectorWheel) {
        picker.setDisplayedValues(data);
        if(openWrapSelectorWheel) {
            picker.setWrapSelectorWheel(false);
        }
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(picker);
        picker.setMinValue(0);
        picker.setMaxValue(data.length-1);
    }

    // 通过反射修改分割线颜色
    private void setNumberPickerDividerColor(NumberPicker numberPicker) {
        // Finds the private divider field by name; if no such field is declared, the loop ends
        // with no change and the default divider stays.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // Replaces the divider drawable with a flat colour taken from
                    // R.color.line_btn.
                    pf.set(numberPicker, new ColorDrawable(getResources().getColor(R.color.line_btn)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public View createDatePickerView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        view_picker = LayoutInflater.from(getActivity())
                .inflate(R.layout.wheel_date_picker_minute, null);
        view_day = (NumberPicker) view_picker.findViewById(R.id.day);
        view_hour = (NumberPicker) view_picker.findViewById(R.id.hour);
        view_minute = (NumberPicker) view_picker.findViewById(R.id.minute);

        datelist = new ArrayList<>();
        // Each label joins the entity's month, "月", day, "日" and its temp_we value.
        for (DateTimeUtils.DateEntity date : DateTimeUtils.getDatatime(year, month, day))
            datelist.add(date.temp_mm + "月" + date.temp_dd + "日" + date.temp_we);
        String[] dd1 = new String[datelist.size()];
        for (int i = 0; i < datelist.size(); i++)
            dd1[i] = datelist.get(i);

        String[] dd2 = new String[24];
        for (int i = 0; i < dd2.length; i++){
            // Pads hours 0..23 to two digits: 7 gives "07", 15 stays "15".
            dd2[i] = ""+ (i>9?i:"0"+i);
        }

        // Six labels, one per ten minutes; index i stands for minute i*10.
        String[] dd3 = {"00","10","20","30","40","50"};

        setNumberPicker(view_day,dd1,true);
        setNumberPicker(view_hour,dd2,false);
        setNumberPicker(view_minute,dd3,false);

        // Starts on the DateTimeUtils value minus one, falling back to index 0 when that value is
        // 0 or below.
        view_day.setValue(DateTimeUtils.getCurentData()>0?DateTimeUtils.getCurentData()-1:0);
        // The hour label index equals the hour itself.
        view_hour.setValue(hour);
        // Integer division rounds the current minute down to its ten-minute slot: 37 gives index
        // 3, shown as "30".
        view_minute.setValue(minute/10);

        return view_picker;
    }

    @Override
    protected int getContentView() {
        return R.layout.dialog_select_time;
    }

    @Override
    public void onClick(View view) {
        if (ViewUtils.isThrottled(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_cancel:
                // Allows dismissing even after the host has saved its state, where plain dismiss
                // would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.img_confirm:

                int nd = view_day.getValue();
                int hour = view_hour.getValue();
                int minute = view_minute.getValue();
                String day = "";

                // An index past the end of the list leaves day empty, so the result starts with
                // the time part.
                if (datelist != null && datelist.size() > nd) {
                    day = datelist.get(nd);
                }
                String shour="";
                if (hour < 10) {
                    shour = "0" + hour;
                } else {
                    shour = Integer.toString(hour);
                }

                // Appending "0" to the slot index gives the minute text: index 0 gives "00", index
                // 4 gives "40".
                String sminute = Integer.toString(minute) + "0";

                // For a day label D, hour 9 and slot 3, this gives "D  09:30" (two spaces) and
                // "D09时30分".
                String selectResult = day + "  " + shour + ":" + sminute;
                String selectResultHanzi = day + shour + "时" + sminute + "分";

                // setSelectDateCallback must have been called before confirm is tapped.
                selectDateCallback.onSelectDate(selectResult, selectResultHanzi);

                dismissAllowingStateLoss();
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

        // Built once and kept, then detached from any earlier parent before being added to the new
        // root.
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
