/*
 * Static helpers that turn date strings, millisecond values and Date objects into each other,
 * using a set of shared static SimpleDateFormat fields. parseToMillis and parseDateTimeMillis
 * report failure as -1, and parseDate reports it as null. formatRelativeTime parses its input with
 * parseDate and dateTimeFormat, then either returns a short relative string or hands the original
 * string to reformatDate with one of the shared output formats. reformatDate tries several input
 * formats in a fixed order and formats the first successful parse. getGreeting and getWeekdayName
 * map the current hour and a yyyy-MM-dd string to fixed labels.
 */
package cn.alviro.xui.util;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The formatters are shared static instances, and any pattern or time-zone change made on one
 * affects every caller.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**日期标准格式 yyyy-MM-dd HH:mm:ss*/
    public final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**日期标准格式 yyyy-MM-dd HH:mm */
    public final static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** 在解析字符串的时候的容错对象 */
    public static final SimpleDateFormat fallbackParseFormat = new SimpleDateFormat("");
    /**日期标准格式 yyyy-MM-dd*/
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public final static SimpleDateFormat timeOnlyFormat = new SimpleDateFormat("");
    /** 一年以内的时间使用的格式 */
    public final static SimpleDateFormat sameYearFormat = new SimpleDateFormat("");
    public final static SimpleDateFormat monthDayFormat = new SimpleDateFormat("");
    public final static SimpleDateFormat weekFormat = new SimpleDateFormat("");
    /** 昨天的时间使用的格式 */
    public final static SimpleDateFormat yesterdayFormat = new SimpleDateFormat("");
    public final static SimpleDateFormat compactParseFormat = new SimpleDateFormat("");
    /**用/分割 的年月日 yyyy/MM/dd*/
    public final static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private static String[] labels = {"", "", "", "",
            "", "", ""};

    /**
     * 按指定格式将时间字符串解析为毫秒值
     * @return -1 on errors
     */
    public static long parseToMillis(DateFormat dataformat, String timetext) {
        long result = -1;
        try {
            // A ParseException is only logged and gives -1, so an unparseable string and a time
            // exactly 1 ms before the epoch give the same result.
            result = dataformat.parse(timetext).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * 返回系统时间位 yyyy-MM-dd 格式的字符串
     */
    public static String currentDate(){
        // The date is taken from the device clock and default time zone.
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * 毫秒变为日期时间
     *
     * @param msc      毫秒值
     * @param template 日期模版
     * @return 毫秒值对应的 dateformat形式
     */
    public static String formatMillis(long msc, SimpleDateFormat template) {
        // The millisecond value is taken as epoch milliseconds and shown in the template's time
        // zone.
        Date date = new Date();
        date.setTime(msc);
        return template.format(date);
    }

    /**
     * 生成相对时间的描述:
     *      一分钟以内显示 刚刚;
     *      今天之内显示分钟数或小时数;
     *      昨天按 yesterdayFormat 显示;
     *      一年以内按 sameYearFormat 显示;
     *      其余按 minuteFormat 显示.
     * @param str 日期字符串
     * @return 格式化的字符串日期
     */
    public static String formatRelativeTime(String str) {
        // A blank string becomes the current time in parseDate, so it returns "刚刚"; an unparseable
        // one becomes -1 and gets the error text.
        Date parsed = parseDate(str,dateTimeFormat);
        long time = parsed == null ? -1 : parsed.getTime();

        if (time < 0) {
            // 传递了非法参数
            return "传入参数不正确";
        }

        Date currentDate = new Date();
        Calendar instance1 = Calendar.getInstance(); // 当前系统时间日历
        Calendar instance2 = Calendar.getInstance(); // 参数传递进来的时间的日历类型
        instance2.setTimeInMillis(time);

        long delta = currentDate.getTime() - time;
        // Future times up to 10 s ahead are treated as their absolute distance, absorbing small
        // clock skew; anything further ahead is logged and still returned as "刚刚".
        if (delta < 0) {
            delta = Math.abs(delta);
            if (delta > 10000){
                LogUtil.error("时间转换错误：传入参数比现在还以后呢？%s" , str);
                return "刚刚";
            }
        }

        // Minutes and hours are truncated, so 59 s gives "刚刚" and 119 s gives 1 minute.
        long deltaMinutes = delta / 60000;
        if (delta < 60 * 1000) // 分钟以内
        {
            return "刚刚";
        } else {
            long deltaHours = deltaMinutes / 60;

            // Both calendars are cut to local midnight so that deltaDays counts calendar days, not
            // 24 h spans; e.g. 23:50 yesterday seen at 00:10 today is only 20 minutes old but
            // gives deltaDays = 1.
            Calendar instance_dateOnly1 = Calendar.getInstance();
            instance_dateOnly1.setTime(instance2.getTime());
            instance_dateOnly1.set(Calendar.HOUR_OF_DAY, 00);
            instance_dateOnly1.set(Calendar.MINUTE, 00);
            instance_dateOnly1.set(Calendar.SECOND, 00);
            instance_dateOnly1.set(Calendar.MILLISECOND, 000);

            Calendar instance_dateOnly2 = Calendar.getInstance();
            instance_dateOnly2.setTime(instance1.getTime());
            instance_dateOnly2.set(Calendar.HOUR_OF_DAY, 00);
            instance_dateOnly2.set(Calendar.MINUTE, 00);
            instance_dateOnly2.set(Calendar.SECOND, 00);
            instance_dateOnly2.set(Calendar.MILLISECOND, 000);

            // 相差的天数
            int deltaDays
                    = (int)((instance_dateOnly2.getTime().getTime()
                    - instance_dateOnly1.getTime().getTime()) / 86400000L);

            // Within the same day the result is the bare number of minutes under 60, otherwise the
            // bare number of hours.
            if(deltaDays < 1 ){ // 今天之内
                if(deltaMinutes < 60){
                    return (deltaMinutes+"");
                }else if(deltaHours < 24) {
                    return (deltaHours + "");
                }
            }else if(deltaDays == 1){ // 昨天
                // For yesterday and for dates under 365 days old the original string is
                // reformatted rather than the parsed Date, so reformatDate's parse chain runs
                // again.
                return ""+reformatDate(str,yesterdayFormat);
            }else if(deltaDays < 365){ // 1年以内
                return reformatDate(str, sameYearFormat);
            }
            // Dates 365 days old or more are shown with minuteFormat.
            return reformatDate(str, minuteFormat);


        }
    }
    /**
     * 将一个字符串日期变更格式
     * @param dateStr 日期字符串
     * @param outputDirFormat 输出的格式模版
     * @return 格式化的字符串日期
     */
    public static String reformatDate(String dateStr, SimpleDateFormat outputDirFormat){
        Date date = null;
        try {
            // dateTimeFormat is tried first because parse(String) may ignore trailing text, so the
            // date-only format would also accept a full datetime string and drop its time.
            date = dateTimeFormat.parse(dateStr);
        } catch (ParseException e) {
            LogUtil.dumpXuie(dateStr,"try parse failed",dateTimeFormat.toPattern());
        }
        // 第二次尝试转换, 不带时分的格式
        if(date == null){// 可能是yyyy-mm-dd格式
            try {
                // Each later attempt runs only when every earlier format failed, and the first
                // success wins.
                date = dateFormat.parse(dateStr);
            } catch (ParseException e) {
                LogUtil.dumpXuie(dateStr,"try parse failed",dateFormat.toPattern());
            }
        }
        // 第三次尝试转换, 使用容错格式
        if(date == null){
            try {
                date = fallbackParseFormat.parse(dateStr);
            } catch (ParseException e) {
                LogUtil.dumpXuie(dateStr,"try parse failed",fallbackParseFormat.toPattern());
            }
        }

        // 第四次尝试转换
        if(date == null){
            try {
                date = compactParseFormat.parse(dateStr);
            } catch (ParseException e) {
                LogUtil.dumpXuie(dateStr,"try parse failed",compactParseFormat.toPattern());
            }
        }
        // 第五次, 使用/分割的年月日
        if(date == null){
            try {
                date = slashDateFormat.parse(dateStr);
            } catch (ParseException e) {
                LogUtil.dumpXuie(dateStr,"try parse failed",slashDateFormat.toPattern());
            }
        }

        if(date == null){
            try {
                // This attempt builds a new formatter on each call instead of using a shared
                // field.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.s").parse(dateStr);
            } catch (ParseException e) {
                LogUtil.dumpXuie(dateStr,"try parse failed",slashDateFormat.toPattern());
            }
        }
        // 如果还是解析不出来, 那就返回一个空字符串吧
        if(date == null){
            // Any string that none of the six formats can parse yields an empty string, not an
            // exception.
            return "";
        }
        String result = outputDirFormat.format(date);
        return result;
    }

    /**
     * 获取当前时间的字符串形式, 具体形式由outputFormat而定
     * @param outputFormat 当前时间以什么格式返回数据
     */
    public static String formatNow(SimpleDateFormat  outputFormat)
    {
        // The current time is formatted with whatever pattern and time zone outputFormat has.
        Date currentTime = new Date();
        String dateString = outputFormat.format(currentTime);

        return dateString;
    }

    /**
     * 字符串时间转为 milseconds，该字符串需符合 [yyyy-MM-dd HH:mm:ss] 的格式
     * @return -1 on errors
     */
    public static long parseDateTimeMillis(String source){
        // The source must start with a yyyy-MM-dd HH:mm:ss date; a ParseException is logged and
        // gives -1.
        long result = -1;
        try {
            result = dateTimeFormat.parse(source).getTime(); //Date对象
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same instant as new Date(), written with an explicit millisecond value.
     */
    public static Date now(){
        return new Date(System.currentTimeMillis());
    }

    /**
     *
     * @param dateString 如果为null或空字符串, 返回现在的日期
     * @param dateFormat 格式
     * @return 解析后的日期, 解析失败时为null
     */
    public static Date parseDate(String dateString, SimpleDateFormat dateFormat) {

        // Blank input returns the current date instead of null, so callers cannot tell it apart
        // from a real timestamp for now.
        if (StringUtil.isBlank(dateString)) {
            return new Date();
        }
       // The ParsePosition overload returns null on failure instead of throwing, parsing from
       // index 0.
       return dateFormat.parse(dateString,new ParsePosition(0));
    }

    /**
     * 根据当前的小时返回对应的问候语
     */
    public final static  String getGreeting(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtils.now());

        // Hours 0 to 10 give the morning greeting, 11 to 12 noon, 13 to 17 afternoon and 18 to 23
        // evening.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hint = "";
        if(hour < 11){
            hint = "早上好";
        }else if(hour < 13){
            hint = "中午好";
        }else if(hour < 18){
            hint = "下午好";
        }else if(hour < 24){
            hint = "晚上好";
        }

       return hint;
    }


    /**
     * 根据指定的日期的字符串(日期格式为yyyy-mm-dd),获得对应的星期名称
     */
    public final static String  getWeekdayName(String dateStr){
        // 将日期字符拆分为年月日
        int year = Integer.parseInt(dateStr.substring(0, 4));
        // Fixed offsets need the yyyy-MM-dd layout with separators at index 4 and 7; shorter
        // strings throw StringIndexOutOfBoundsException and non-digits NumberFormatException.
        int month = Integer.parseInt(dateStr.substring(5, 7));
        int day = Integer.parseInt(dateStr.substring(8, 10));

        // Only year, month and day are set, so the time of day stays the current one, which does
        // not change the weekday.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1); // 月份从0开始
        cal.set(Calendar.DAY_OF_MONTH, day);

        String weekName = "";
        // Calendar numbers weekdays 1 (Sunday) to 7 (Saturday), so each case picks the label for
        // one weekday.
        switch(cal.get(Calendar.DAY_OF_WEEK)){
            case 1: weekName = "";break;
            case 2: weekName = "";break;
            case 3:  weekName = "";break;
            case 4:  weekName = "";break;
            case 5:  weekName = "";break;
            case 6:  weekName = "";break;
            case 7:  weekName = "";break;
        }

        return weekName;
    }


}
