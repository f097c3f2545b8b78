/*
 * Checks DateUtils2's formatting and parsing for each picker Type against a fixed local time, and
 * checks the sign and size of daysBetween.
 */
package app.common;

import org.junit.Test;

import java.util.Calendar;

import static com.jzxiang.pickerview.data.Type.ALL;
import static com.jzxiang.pickerview.data.Type.YEAR_MONTH;
import static com.jzxiang.pickerview.data.Type.YEAR_MONTH_DAY;
import static org.junit.Assert.assertEquals;

/** The date helpers the screens format, parse and count days with. */
public class DateUtils2Test {

    @Test
    public void formatsAndParsesByPickerType() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so the parsed millis can match exactly.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 14, 30);
        long millis = c.getTimeInMillis();
        assertEquals("2024-03-05 14:30", DateUtils2.formatDate(millis, ALL));
        assertEquals("2024-03-05", DateUtils2.formatDate(millis, YEAR_MONTH_DAY));
        assertEquals("2024-03", DateUtils2.formatDate(millis, YEAR_MONTH));
        assertEquals(millis, DateUtils2.parseDate("2024-03-05 14:30", ALL));
        // trailing text is ignored, and what does not parse is 0 ("no date")
        assertEquals(DateUtils2.parseDate("2024-03-05", YEAR_MONTH_DAY), DateUtils2.parseDate("2024-03-05 14:30", YEAR_MONTH_DAY));
        assertEquals(0, DateUtils2.parseDate("五号", YEAR_MONTH_DAY));
    }

    @Test
    public void daysBetweenIsPositiveWhenTheFirstDayIsLater() {
        assertEquals(2, DateUtils2.daysBetween("2016-01-03", "2016-01-01"));
        // 2024 is a leap year: Jan 31 to Feb 29 is 29 days, plus 2 more to Mar 2 gives 31,
        // negative because the first date is the earlier one.
        assertEquals(-31, DateUtils2.daysBetween("2024-01-31", "2024-03-02"));
    }
}
