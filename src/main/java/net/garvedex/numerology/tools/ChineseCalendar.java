package net.garvedex.numerology.tools;

import java.util.GregorianCalendar;

/**
 * Turns a Gregorian date into the Chinese year count, through the platform's android.icu calendar.
 */
public class ChineseCalendar
{
    /**
     * ICU counts years from 2637 BC; the traditional count starts 60 years (one cycle) earlier, in
     * 2697 BC.
     */
    private static final int ICU_TO_TRADITIONAL_YEARS = 60;

    private int gregorianYear;
    private int gregorianMonth;
    private int gregorianDay;
    private int chineseYear;

    /**
     * Month is 1-based here, 1 is January.
     */
    public void setGregorian(int year, int month, int day)
    {
        // Only stores the date. Nothing is converted until computeChineseFields runs.
        gregorianYear = year;
        gregorianMonth = month;
        gregorianDay = day;
    }

    public void computeChineseFields()
    {
        // Noon keeps the day the same in any time zone shift between the two calendars.
        GregorianCalendar gregorian = new GregorianCalendar(gregorianYear, gregorianMonth - 1, gregorianDay, 12, 0);
        android.icu.util.ChineseCalendar chinese = new android.icu.util.ChineseCalendar();
        chinese.setTimeInMillis(gregorian.getTimeInMillis());
        // EXTENDED_YEAR keeps counting across cycles, while YEAR restarts every 60. For example,
        // 15 Mar 1990 (after that year's new year) gives 4627 + 60 = 4687.
        chineseYear = chinese.get(android.icu.util.Calendar.EXTENDED_YEAR) + ICU_TO_TRADITIONAL_YEARS;
    }

    /**
     * The Gregorian year + 2697 once that year's new year has passed, else one less.
     */
    public int getChineseYear()
    {
        // Zero until computeChineseFields has run.
        return chineseYear;
    }
}
