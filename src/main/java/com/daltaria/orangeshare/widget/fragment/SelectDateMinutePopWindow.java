/*
 * A bottom popup for picking a day, an hour and a ten-minute slot, with the day, hour and minute
 * wheels built when the popup is constructed. On confirm, the chosen wheel indices are turned into
 * a display label and a "year-MM-dd HH:mm" string, and both are handed to the registered
 * SelectDateCallback. The day strings come from the DateEntity list kept in datelist. That list is
 * later indexed by the day wheel's value, so the two must stay the same length and in the same
 * order.
 */
package com.daltaria.orangeshare.widget.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;
import cn.alviro.xui.util.ViewUtils;

import com.daltaria.orangeshare.R;
import com.daltaria.orangeshare.utils.DateTimeUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The popup is its own click listener for the cancel and confirm icons. Each NumberPicker value is
 * an index into that picker's displayed strings, not a real hour or minute.
 */
public class SelectDateMinutePopWindow extends PopupWindow implements View.OnClickListener{
    private LinearLayout view_root;
    private View view_picker;
    private ImageView img_cancel,img_confirm;
    private TextView tv_title;
    private NumberPicker view_hour,view_minute,view_day;
    private List<DateTimeUtils.DateEntity> datelist;
    private View inflater;
    private Context mcontext;

    public SelectDateMinutePopWindow(Context context){
        super(context);
        this.mcontext = context;
        inflater = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null);
        view_root = (LinearLayout) inflater.findViewById(R.id.view_root);
        img_cancel= (ImageView) inflater.findViewById(R.id.img_cancel);
        img_confirm= (ImageView) inflater.findViewById(R.id.img_confirm);
        tv_title = (TextView) inflater.findViewById(R.id.tv_title);
        img_cancel.setOnClickListener(this);
        img_confirm.setOnClickListener(this);
        // This check passes on every construction, because view_picker only gets a value from
        // createDatePickerView.
        if (view_picker==null) {
            view_picker = createDatePickerView();
        }
        // A view that already has a parent cannot be added to another one, so it is detached first
        // and then placed into view_root.
        ViewUtils.removeFromParent(view_picker);
        view_root.addView(view_picker);
        this.setContentView(inflater);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The width fills the screen, and the height is a fixed dimension rather than the
        // content's measured height.
        this.setHeight(ResourceUtils.getDimen(R.dimen.y420));

    }

    /**
     * Sets the labels first and then the range from 0 to strings.length-1, so each value maps
     * directly to a label. The flag turns off wrapping, which is used for the day wheel only.
     * Blocking descendant focus stops the inner edit field from taking focus or bringing up the
     * keyboard.
     */
    private void setNumberPicker(NumberPicker picker, String [] strings, boolean flag) {
        picker.setDisplayedValues(strings);
        if (flag)
            picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setNumberPickerDividerColor(picker);
        picker.setMinValue(0);
        picker.setMaxValue(strings.length-1);
    }

    /**
     * Replaces NumberPicker's private selection-divider drawable through reflection with a solid
     * line_btn colour. If no field has that name, the loop ends and the default divider stays.
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(mcontext.getResources().getColor(R.color.line_btn));
                    pf.set(picker, colorDrawable);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                break;
            }
        }
    }


    /**
     * Also assigns view_day, view_hour, view_minute and datelist, which onClick reads later.
     */
    public View createDatePickerView() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int date = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        view_picker = LayoutInflater.from(mcontext).inflate(R.layout.wheel_date_picker_minute, null);
        view_day = (NumberPicker) view_picker.findViewById(R.id.day);
        view_hour = (NumberPicker) view_picker.findViewById(R.id.hour);
        view_minute = (NumberPicker) view_picker.findViewById(R.id.minute);
        datelist = new ArrayList<>();
        // The list built on the line above is thrown away at once; the list from getDatatime is
        // the one used for labels and by onClick.
        datelist = DateTimeUtils.getDatatime(year, month, date);
        String [] str_day = new String[datelist.size()];
        for (int i =0;i<datelist.size();i++){
            str_day[i]=datelist.get(i).temp_mm+"月"+datelist.get(i).temp_dd+"日"+datelist.get(i).temp_we;
        }
        String [] str_hh = new String[24];
        for (int i = 0; i <str_hh.length; i++)
            str_hh[i] = ""+(i>9?i:("0"+i));
        String [] str_mm = new String[] { "00", "10", "20", "30", "40", "50" };

        setNumberPicker(view_day,str_day,true);
        setNumberPicker(view_hour,str_hh,false);
        setNumberPicker(view_minute,str_mm,false);

        // getCurentData's result is treated as a 1-based position and shifted to a 0-based wheel
        // index, with anything 0 or below falling back to the first day.
        view_day.setValue(DateTimeUtils.getCurentData()>0?DateTimeUtils.getCurentData()-1:0);
        // Rounds up to the next ten-minute slot. For 14:37, 37/10+1 = 4 selects "40". For 14:55,
        // the index 6 is past the last slot, so it becomes "00" and the hour moves to 15.
        int minuteIndex = minute/10+1;
        if (minuteIndex > str_mm.length-1) {
            minuteIndex = 0;
            hour++;
        }
        // Carry into the next day. For 23:55 the hour becomes 24, which resets to 0 and moves the
        // day wheel forward by one.
        if (hour > 23) {
            hour = 0;
            view_day.setValue(view_day.getValue()+1);
        }
        view_hour.setValue(hour);
        view_minute.setValue(minuteIndex);

        return view_picker;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps that the throttle catches are ignored.
        if (ViewUtils.isThrottled(v))
            return;
        int id = v.getId();
        if (R.id.img_cancel == id) {
            dismiss();
        } else if (R.id.img_confirm == id) {
            int org_day =view_day.getValue();
            int org_hour = view_hour.getValue();
            int org_mm = view_minute.getValue();
            // The day value is used as an index into datelist, which relies on the day labels
            // having been built from that same list.
            if(datelist != null) {
                int temp_yy = datelist.get(org_day).temp_yy;
                int temp_mm = datelist.get(org_day).temp_mm;
                int temp_dd = datelist.get(org_day).temp_dd;
                String temp_we = datelist.get(org_day).temp_we;
                // Month and day are zero-padded only in the machine string, so 3 becomes "03"
                // there. The display label keeps the plain number.
                String str_mm = temp_mm < 10 ? "0" + temp_mm : Integer.toString(temp_mm);
                String str_dd = temp_dd < 10 ? "0" + temp_dd : Integer.toString(temp_dd);
                String str_show = temp_mm + "月" + temp_dd + "日" + " " + temp_we;
                String str_hh = org_hour < 10 ? "0" + org_hour : Integer.toString(org_hour);
                // A slot index followed by "0" gives the minutes, so index 4 gives "40" and index
                // 0 gives "00".
                String str_minute = Integer.toString(org_mm)+"0";
                str_show += "  "+str_hh + ":" + str_minute;
                String date = temp_yy + "-" + str_mm + "-" + str_dd + " " + str_hh + ":" + str_minute;
                // A callback is expected to have been set through setSelectDateCallback before the
                // user confirms.
                selectDateCallback.onSelectDate(str_show, date);
                dismiss();
            }
        }
    }
    public interface SelectDateCallback{
        void onSelectDate(String show_desc,String date);
    }

    private SelectDateCallback selectDateCallback;

    public void setSelectDateCallback(SelectDateCallback selectDateCallback){
        this.selectDateCallback = selectDateCallback;
    }

    public void setTv_title(String title){
        if(tv_title!=null)
            tv_title.setText(title);
    }

    /**
     * Focusable plus outside-touchable with a background drawable lets a touch outside close the
     * popup. The background is a translucent black tint (alpha 0x90), and the popup is always
     * placed at the bottom of root.
     */
    public void show(View root,int gravity) {
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.transanim);
        this.setBackgroundDrawable(new ColorDrawable(0x90000000));
        this.showAtLocation(root, Gravity.BOTTOM ,0,0);
    }
    @Override
    public void showAsDropDown(View anchor) {
        // From Android N onward, the height is set to the space below the anchor's visible bottom
        // edge. For a screen 1920 px tall with the anchor ending at 300, the height is 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }


}
