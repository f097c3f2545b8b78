/*
 * Converts between date strings and epoch milliseconds through shared SimpleDateFormat patterns
 * picked by a picker Type, derives day counts and due-date hints from them, and computes reference
 * instants such as this hour, tomorrow or a month away. parseDate and formatDate are the two
 * switches every string conversion runs through, and a failed parse yields 0, which the hint
 * methods treat as no date. The picker methods build a TimePickerDialog whose chosen time is
 * written back into a TextView through formatDate. The bind variants attach that dialog to the
 * view's clicks, so the same dialog is shown each time.
 */
package app.common;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jzxiang.pickerview.data.Type;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.util.CC;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import picker.TimePickerListener;

import static com.jzxiang.pickerview.data.Type.ALL;
import static com.jzxiang.pickerview.data.Type.HOURS_MINS;
import static com.jzxiang.pickerview.data.Type.MONTH_DAY_HOUR_MIN;
import static com.jzxiang.pickerview.data.Type.YEAR;
import static com.jzxiang.pickerview.data.Type.YEAR_MONTH;
import static com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY;
import static com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY_HOUR;
import static com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY_HOUR_HIDDEN_MIN;

/**
 * 日期工具
 */
public class DateUtils2 {

    /**
     * 24*60*60*1000 = 86,400,000, worked out in int arithmetic (it fits) and widened to long;
     * every day count and day offset below divides or multiplies by it.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;


    /**
     * The formatter instances are shared by every parse and format call; this "yyyy-MM-dd HH:mm"
     * pattern serves both ALL and YEAR_MONTH_DAY_HOUR_HIDDEN_MIN.
     */
    public static SimpleDateFormat FORMAT_MINUTES = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * Returns day1 minus day2 in whole days, both read as "yyyy-MM-dd" at local midnight; day1
     * three days after day2 gives 3, the reverse gives -3. An unparsable string counts as 0
     * milliseconds.
     */
    public static int daysBetween(String day1, String day2) {
        Type type = YEAR_MONTH_DAY;
        long parseDate1 = parseDate(day1, type);
        long parseDate12 = parseDate(day2, type);
        return diffDays(parseDate1, parseDate12);
    }

    /**
     * Hint for a "yyyy-MM-dd" finish date against today: "剩余N天", "今天到期" or "超期N天".
     * A null, empty or unparsable date gives "".
     */
    public static String finishTimeHint(String finishDate) {
        // The parse check is needed because parseDate signals failure with 0; without it
        // daysBetween would count days from the epoch and produce a huge overdue figure.
        if (finishDate == null || parseDate(finishDate, YEAR_MONTH_DAY) == 0) {
            return "";
        }
        // Today is formatted back to a "yyyy-MM-dd" string so both sides are compared at midnight
        // and the current time of day drops out.
        int days = daysBetween(finishDate, FORMAT_DAY.format(new Date()));
        if (days > 0) {
            return "剩余" + days + "天";
        }
        return days == 0 ? "今天到期" : "超期" + (-days) + "天";
    }

    /**
     * True when a "yyyy-MM-dd" finish date lies before today; a missing date is never overdue.
     */
    public static boolean isOverdue(String finishDate) {
        // Same guard as finishTimeHint; only a result below zero counts, so a finish day equal to
        // today is not overdue.
        return finishDate != null && parseDate(finishDate, YEAR_MONTH_DAY) != 0
                && daysBetween(finishDate, FORMAT_DAY.format(new Date())) < 0;
    }


    /**
     * Static fields are initialized in textual order before any method can run, so the methods
     * above may use this even though it is declared after them.
     */
    public static SimpleDateFormat FORMAT_DAY = new SimpleDateFormat(
            "yyyy-MM-dd");

    public static SimpleDateFormat FORMAT_MONTH_DAY = new SimpleDateFormat(
            "MM-dd");

    public static SimpleDateFormat FORMAT_HOURS_MINS = new SimpleDateFormat(
            "HH:mm");

    public static SimpleDateFormat FORMAT_DAY_MINUTES = new SimpleDateFormat(
            "dd HH:mm");

    public static SimpleDateFormat FORMAT_YEAR_MONTH = new SimpleDateFormat(
            "yyyy-MM");

    public static SimpleDateFormat FORMAT_YEAR = new SimpleDateFormat("yyyy"
    );

    public static SimpleDateFormat FORMAT_DAY_HOUR = new SimpleDateFormat(
            "yyyy-MM-dd HH");


    /**
     * Picks the format matching type and returns the parsed epoch milliseconds; a ParseException
     * or a type with no branch leaves d null and yields 0, so callers cannot tell a failure from
     * the epoch itself.
     */
    public static long parseDate(String date, Type type) {
        Date d = null;
        try {
            if (type == ALL) {
                d = FORMAT_MINUTES.parse(date);
            } else if (type == YEAR_MONTH_DAY) {
                d = FORMAT_DAY.parse(date);
            } else if (type == HOURS_MINS) {
                d = FORMAT_HOURS_MINS.parse(date);
            } else if (type == MONTH_DAY_HOUR_MIN) {
                d = FORMAT_DAY_MINUTES.parse(date);
            } else if (type == YEAR_MONTH) {
                d = FORMAT_YEAR_MONTH.parse(date);
            } else if (type == YEAR) {
                d = FORMAT_YEAR.parse(date);
            } else if (type == YEAR_MONTH_DAY_HOUR) {
                d = FORMAT_DAY_HOUR.parse(date);
            } else if (type == YEAR_MONTH_DAY_HOUR_HIDDEN_MIN) {
                d = FORMAT_MINUTES.parse(date);
            }
        } catch (ParseException ex) {
            // 解析失败时返回 0
        }
        return d == null ? 0 : d.getTime();
    }


    /**
     * Mirrors parseDate over the same patterns, and a type with no branch returns "". A date of 0
     * formats as the epoch rather than blank, so callers that treat 0 as unset, like createPicker,
     * clear the text themselves.
     */
    public static String formatDate(long date, Type type) {
        Date d = new Date(date);
        if (type == ALL) {
            return FORMAT_MINUTES.format(d);
        } else if (type == YEAR_MONTH_DAY) {
            return FORMAT_DAY.format(d);
        } else if (type == HOURS_MINS) {
            return FORMAT_HOURS_MINS.format(d);
        } else if (type == MONTH_DAY_HOUR_MIN) {
            return FORMAT_DAY_MINUTES.format(d);
        } else if (type == YEAR_MONTH) {
            return FORMAT_YEAR_MONTH.format(d);
        } else if (type == YEAR) {
            return FORMAT_YEAR.format(d);
        } else if (type == YEAR_MONTH_DAY_HOUR) {
            return FORMAT_DAY_HOUR.format(d);
        } else if (type == YEAR_MONTH_DAY_HOUR_HIDDEN_MIN) {
            return FORMAT_MINUTES.format(d);
        }
        return "";
    }


    /**
     * @return 当前小时的起始时间加上 offser 天
     */
    public static long getDayStartOffset(int offser) {
        // getCurrentHourStart zeroes only the minute, so the result keeps the current seconds and
        // milliseconds; offser -1 gives this moment yesterday with the minutes cleared. The int
        // offset is promoted to long before the multiplication.
        return getCurrentHourStart() + (offser * ONE_DAY_MILLIS);
    }


    /**
     * 当前月第一天，分钟置零
     */
    public static long getMonthStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // set(year, month, 1) changes only the date fields, so the hour, seconds and milliseconds
        // of now are kept alongside the zeroed minute.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
        calendar.set(Calendar.MINUTE, 0);
        return calendar.getTimeInMillis();
    }


    /**
     * 两个时间相差多少天
     *
     * @param milliSeconds 毫秒数
     */
    public static int diffDays(long milliSeconds, long milliSeconds1) {
        // Integer division truncates toward zero: 1.5 days apart gives 1 and -1.5 days gives -1.
        // The result is positive when the first argument is later.
        return (int) ((milliSeconds - milliSeconds1) / (ONE_DAY_MILLIS));
    }


    /**
     * Fixed earliest instant the pickers allow; returns null only if parsing the literal fails.
     */
    public static Date getBaseDate() {
        try {
            return FORMAT_MINUTES.parse("2016-01-01 00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取时间控件
     */
    public static TimePickerDialog createPicker(long value, final
    TextView view, Type type, final Type formatType, OnDateSetListener listener, long mills) {
        if (view != null) {
            // A value of 0 means no date and leaves the view blank instead of showing the epoch.
            view.setText(value == 0 ? "" : formatDate(value, formatType));
        }
        // The upper limit is fixed when the picker is built, not when it is shown.
        long now = System.currentTimeMillis();
        return buildPicker(value, view, type, formatType, listener, mills, now, null);
    }

    /**
     * A non-null title replaces the default one (the view's hint, or "选择时间" without a view).
     */
    public static TimePickerDialog buildPicker(long value, final
    TextView view, Type type, final Type formatType, OnDateSetListener listener, long mills, long now,
                                               @Nullable String title) {


        Date date = DateUtils2.getBaseDate();


        // Without a listener, the picked time is formatted with formatType and written into view;
        // a supplied listener replaces this, so the view then changes only if that listener does
        // it. type chooses which wheels appear, and formatType only the text. The range runs from
        // the base date to now + mills, and a value of 0 opens at the current time. With no title
        // and a non-null view, the view needs a non-null hint, because the hint is converted to a
        // string.
        return new TimePickerDialog.Builder().setCallBack(listener == null ? new TimePickerListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                String time = formatDate(millseconds, formatType);
                if (view != null) {
                    view.setText(time);
                }
            }
        } : listener).setCancelStringId(AppContext.getContext().getResources().getString(R.string.cancel)).setSureStringId(AppContext.getContext().getResources().getString(R.string.sure)).setTitleStringId(title != null ? title : view == null ? "选择时间" : view
                .getHint().toString()
                .trim()).setYearText(AppContext.getContext().getResources().getString(R.string.year)).setMonthText(AppContext.getContext().getResources().getString(R
                .string.month)).setDayText(AppContext.getContext().getResources().getString(R.string.day)).setHourText(AppContext.getContext().getResources().getString(R
                .string.hour)).setMinuteText(AppContext.getContext().getResources().getString(R
                .string.minute)).setCyclic(false)
                .setMinMillseconds(date.getTime())
                .setMaxMillseconds(now + mills)
                .setCurrentMillseconds(value == 0 ? System.currentTimeMillis() : value)
                .setThemeColor(AppContext.getContext().getResources().getColor(R.color.bg_blue))
                .setType(type).setWheelItemTextNormalColor(CC.black)
                .setWheelItemTextSelectorColor(AppContext.getContext().getResources().getColor(R.color
                        .timepicker_toolbar_bg))
                .setWheelItemTextSize(16
                ).build();
    }


    public static TimePickerDialog showPicker(long value, final TextView
            tvDate, FragmentManager fragmentManager, @Nullable String tag, Type defaultDateType) {
        // defaultDateType serves as both wheel type and text format, and with no listener the
        // picks go straight into tvDate; the range ends one day after now.
        return bindPicker(value, tvDate, fragmentManager, tag, defaultDateType, null);
    }


    public static TimePickerDialog bindPickerToView(long value, final TextView
            tvDate, final FragmentManager fragmentManager, @Nullable final
                                                    String tag, Type type
            , final Type formatType, OnDateSetListener listener, long mills) {
        // Built once here; tvDate must be non-null since a click listener is attached to it.
        final TimePickerDialog mDialogAll = createPicker(value, tvDate, type, formatType, listener, mills);
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click shows this same dialog instance, which keeps the range computed at
                // bind time.
                mDialogAll.show(fragmentManager, tag);
            }
        });
        return mDialogAll;
    }

    public static TimePickerDialog bindPicker(long value, final TextView
            tvDate, final FragmentManager fragmentManager, @Nullable final
                                              String tag, final Type formatType, OnDateSetListener
                                                      listener) {
        // formatType doubles as the wheel type, and the selectable range ends one day after
        // binding.
        return bindPickerToView(value, tvDate, fragmentManager, tag, formatType, formatType, listener, ONE_DAY_MILLIS);
    }

    /**
     * 上个月的同一时刻，分钟置零
     */
    public static long getLastMonthStart() {
        Calendar now = Calendar.getInstance();
        now.clear();
        now.setTimeInMillis(System.currentTimeMillis());
        // The lenient Calendar turns month -1 into December of the previous year, and a day
        // missing in the target month rolls forward, so day 31 becomes the first of the following
        // month. The hour, seconds and milliseconds are kept.
        now.set(Calendar.MONTH, now.get(Calendar.MONTH) - 1);
        now.set(Calendar.MINUTE, 0);
        return now.getTimeInMillis();
    }

    public static long getPreviousMonthStart(long startTime) {
        Calendar now = Calendar.getInstance();
        now.clear();
        now.setTimeInMillis(startTime);

        // Same month step and rollover as getLastMonthStart, but from startTime instead of now.
        now.set(Calendar.MONTH, now.get(Calendar.MONTH) - 1);
        now.set(Calendar.MINUTE, 0);
        return now.getTimeInMillis();
    }

    public static long getNextMonthStart(long startTime) {
        Calendar now = Calendar.getInstance();
        now.clear();
        now.setTimeInMillis(startTime);
        // Month 12 normalizes to January of the next year; the same day-of-month rolling applies.
        now.set(Calendar.MONTH, now.get(Calendar.MONTH) + 1);
        now.set(Calendar.MINUTE, 0);
        return now.getTimeInMillis();
    }


    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getTomorrowStart() {
        // Gives the same result as getDayStartOffset(1).
        return getCurrentHourStart() + ONE_DAY_MILLIS;
    }

    public static long getTomorrowHourStart() {
        Calendar now = Calendar.getInstance();
        now.clear();
        // Adds one day first and then zeroes the minute, leaving the seconds and milliseconds of
        // now.
        now.setTimeInMillis(System.currentTimeMillis() + ONE_DAY_MILLIS);
        now.set(Calendar.MINUTE, 0);
        return now.getTimeInMillis();
    }

    public static long getCurrentHourStart() {
        Calendar now = Calendar.getInstance();
        now.clear();
        now.setTimeInMillis(System.currentTimeMillis());
        // Only the minute field is cleared; the seconds and milliseconds of now remain in the
        // result.
        now.set(Calendar.MINUTE, 0);
        return now.getTimeInMillis();
    }

}
