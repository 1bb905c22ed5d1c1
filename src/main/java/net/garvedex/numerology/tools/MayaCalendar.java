package net.garvedex.numerology.tools;

import java.util.Calendar;

/**
 * Maya long count of a Gregorian date, counted from the Julian day number given as the correlation.
 */
public class MayaCalendar
{
    /**
     * Days in a baktun, katun, tun, uinal and kin.
     */
    private static final int[] PERIODS = {144000, 7200, 360, 20, 1};

    private final int correlation;
    private int julianDay;

    /**
     * Built only through create.
     */
    private MayaCalendar(int correlation)
    {
        this.correlation = correlation;
    }

    public static MayaCalendar create(int correlation)
    {
        return new MayaCalendar(correlation);
    }

    public void set(Calendar calendar)
    {
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so this makes March 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Julian day number current at the date's midnight (a Julian day starts at noon, so that is
        // the date's own number less one), with the year counted from March.
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        // Worked example for 15 Feb 1990: a=1, y=6789, m=11, so 15+337+2477985+1697-67+16-32045-1
        // = 2447937.
        julianDay = day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045 - 1;
    }

    /**
     * {baktun, katun, tun, uinal, kin}
     */
    public int[] toLongCount()
    {
        // A date before the correlation day makes every part zero or negative, because Java
        // division truncates toward zero.
        int days = julianDay - correlation;
        int[] result = new int[PERIODS.length];
        for (int i = 0; i < PERIODS.length; i++)
        {
            // Baktuns are never wrapped; any count beyond the largest period stays in the first
            // part. For example, 1234 days gives 0.0.3.7.14.
            result[i] = days / PERIODS[i];
            days %= PERIODS[i];
        }
        return result;
    }

    public String toLongCountString()
    {
        int[] longCount = toLongCount();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < longCount.length; i++)
        {
            if (i > 0)
                result.append('.');
            result.append(longCount[i]);
        }
        return result.toString();
    }
}
