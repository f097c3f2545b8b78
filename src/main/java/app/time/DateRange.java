/*
 * Splits epoch milliseconds into calendar fields in the default time zone. An input of exactly 0
 * sets dateBased and returns at once, leaving every field 0.
 */
package app.time;

import java.util.Calendar;

/**
 * 时间选择器的一个时间点（年、月、日、时、分），月份从 1 开始。
 * 由 0 毫秒构造时不限定范围（isDateBased），DateLimiter 改用固定的默认范围。
 */
public class DateRange {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public boolean dateBased;

    public DateRange(long millis) {
        if (millis == 0) {
            dateBased = true;
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added: January gives 1 and December gives 12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    public boolean isDateBased() {
        return dateBased;
    }
}
