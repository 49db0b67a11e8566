package com.lantatia.emulian.utils;

import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import org.junit.Test;

/** Times as the lists show them, dates as the forms send them, and the count-downs. */
public class DateUtilsTest {

    private static final long MAY_1_0805 = new GregorianCalendar(2019, 4, 1, 8, 5, 9).getTimeInMillis();

    @Test
    public void listsShowTheMinuteAndFormsSendTheDayTheyShow() {
        assertEquals("2019-05-01 08:05", DateUtils.format(MAY_1_0805));
        assertEquals("2019年05月01日", DateUtils.format(MAY_1_0805, "yyyy年MM月dd日"));
        // the purchase form sends its delivery day back as the start of that day
        assertEquals(new GregorianCalendar(2019, 4, 1).getTimeInMillis(), DateUtils.parseDate("2019年05月01日", "yyyy年MM月dd日"));
        assertEquals(0, DateUtils.parseDate("", "yyyy年MM月dd日"));
    }

    @Test
    public void aCountDownShowsMinutesUnderAnHourAndHoursFromThere() {
        assertEquals("00:59", DateUtils.formatSeconds(59));
        assertEquals("59:59", DateUtils.formatSeconds(3599));
        assertEquals("01:00:00", DateUtils.formatSeconds(3600));
        assertEquals("25:01:01", DateUtils.formatSeconds(25 * 3600 + 61));
        // a count-down that ran past its end
        assertEquals("00:00", DateUtils.formatSeconds(-3));
    }
}
