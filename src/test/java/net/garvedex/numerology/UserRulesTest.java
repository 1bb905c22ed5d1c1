/*
 * Checks, under Robolectric, the numerology values that User derives from a name and a birth date,
 * and the Chinese and Maya calendar tools behind two of them. Each test builds users through the
 * user helper and compares User's string results with fixed expected values. The calendar tests
 * also drive ChineseCalendar and MayaCalendar directly. One test walks every day of 2000 to prove
 * that no date falls outside the druid and Egyptian ranges.
 */
package net.garvedex.numerology;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.GregorianCalendar;

import net.garvedex.numerology.models.User;
import net.garvedex.numerology.tools.ChineseCalendar;
import net.garvedex.numerology.tools.MayaCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules that a user's numerology list rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRulesTest
{
    /**
     * Takes the month as 1 to 12 and stores month - 1, so each expected value below is read with
     * the calendar month as written.
     */
    private static User user(String name, int day, int month, int year)
    {
        User user = new User();
        user.setName(name);
        user.setBirthDay(day);
        user.setBirthMonth(month - 1);
        user.setBirthYear(year);
        return user;
    }

    @Test
    public void letterValuesFollowTheAlphabetsInNines()
    {
        String[] alphabets = {"АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ", "ABCDEFGHIJKLMNOPQRSTUVWXYZ"};
        // Letters score their alphabet position modulo 9: Й, the eleventh Russian letter, and J,
        // the tenth Latin one, both give 2 and 1 respectively (10 % 9 + 1, 9 % 9 + 1); names are
        // passed in lower case.
        for (String alphabet : alphabets)
            for (int i = 0; i < alphabet.length(); i++)
                assertEquals(alphabet.substring(i, i + 1), String.valueOf(i % 9 + 1),
                        user(alphabet.substring(i, i + 1).toLowerCase(), 1, 1, 2000).numberOfName());
        // Other characters add nothing: А + Н + Н + А = 14, reduced to 5.
        assertEquals("5", user("Ан-на'", 1, 1, 2000).numberOfName());
        // An empty name gives "0", not an empty string.
        assertEquals("0", user("", 1, 1, 2000).numberOfName());
    }

    @Test
    public void reductions()
    {
        User user = user("Анна", 15, 3, 1990);
        // Full reduction repeats digit sums down to one digit: 1+9+9+0+0+3+1+5 = 28, 2+8 = 10, 1+0
        // = 1; the half form stops after one pass at 28.
        assertEquals(1, user.simplifyNumberFull(19900315));
        assertEquals(28, user.simplifyNumberHalf(19900315));
        assertEquals(9, user.simplifyNumberFull(99));
        assertEquals(7, user.simplifyNumberHalf(7));
        // The fate number is the full reduction of the whole date, while the birthday number is
        // the day itself, unreduced.
        assertEquals("1", user.numberOfFate());
        assertEquals("15", user.numberOfBirthday());
    }

    @Test
    public void pythagorasMatrix()
    {
        User user = user("Анна", 15, 3, 1990);
        // 28 is the digit sum of the date, 10 its digit sum, 26 = 28 - 2 * 1 (the day 15 starts
        // with 1), and 8 = 2 + 6.
        assertEquals("15 3 1990 28 10 26 8", user.matrixPyphagoresAllNumbers());
        // Entry d repeats digit d as often as it appears in those numbers (1 three times gives
        // "111"); an absent digit shows as "0" followed by the digit, and index 0 stays empty.
        assertArrayEquals(new String[] {"", "111", "22", "3", "04", "5", "6", "07", "88", "99"},
                user.matrixPyphagoresAllNumbersArray());
        // The grid keeps digits 1 to 9 only and shows an absent digit as "-".
        assertArrayEquals(new String[] {"111", "22", "3", "-", "5", "6", "-", "88", "99"},
                user.matrixPyphagoresGridData());
        // The third number takes the day's first digit and never goes below zero: |10 - 2 * 7| = 4.
        assertEquals("4", user("Анна", 7, 1, 2000).matrixPyphagoresThirdNumber());
    }

    @Test
    public void aleksandrovMatrix()
    {
        User user = user("Анна", 15, 3, 1990);
        assertArrayEquals(new String[] {"3", "5", "4", "6", "2", "4", "2", "6", "40", "108"},
                user.matrixAleksandrovAllNumbersArray());
        // Sixteen cells, several of them the Pythagoras cells of the same date, such as "111" and
        // "88".
        assertArrayEquals(new String[] {"111", "-", "-", "3", "22", "5", "88", "5", "3", "6", "99", "4",
                "6", "2", "4", "(2/6)"}, user.matrixAleksandrovGridData());
    }

    @Test
    public void zodiacBoundaries()
    {
        // Each pair checks both sides of a boundary; 22 December and 20 January share sign 10
        // across the year end.
        assertEquals("12", user("", 20, 3, 2000).horoscopeZodiac());
        assertEquals("1", user("", 21, 3, 2000).horoscopeZodiac());
        assertEquals("3", user("", 21, 6, 2000).horoscopeZodiac());
        assertEquals("4", user("", 22, 6, 2000).horoscopeZodiac());
        assertEquals("10", user("", 22, 12, 2000).horoscopeZodiac());
        assertEquals("10", user("", 20, 1, 2000).horoscopeZodiac());
        assertEquals("11", user("", 21, 1, 2000).horoscopeZodiac());
        assertEquals("12", user("", 29, 2, 2000).horoscopeZodiac());
    }

    @Test
    public void yearCycles()
    {
        assertEquals("8", user("", 1, 1, 2024).horoscopeTurk());
        assertEquals("12", user("", 1, 1, 2028).horoscopeTurk());
        // Two years apart, the count goes from 32 to 2, so it wraps between them.
        assertEquals("32", user("", 1, 1, 1984).horoscopeZoroastrian());
        assertEquals("2", user("", 1, 1, 1986).horoscopeZoroastrian());
    }

    @Test
    public void dayRangeHoroscopes()
    {
        assertEquals("1", user("", 10, 1, 2000).horoscopeSlavic());
        assertEquals("2", user("", 11, 1, 2000).horoscopeSlavic());
        // Sign 1 covers 11 December through 10 January, spanning the year end.
        assertEquals("1", user("", 11, 12, 2000).horoscopeSlavic());
        assertEquals("8", user("", 15, 3, 2000).horoscopeFlower());
        assertEquals("36", user("", 31, 12, 2000).horoscopeFlower());
        // Druids: where two ranges meet, and the one-day trees.
        assertEquals("4", user("", 26, 7, 2000).horoscopeDruids());
        assertEquals("19", user("", 21, 3, 2000).horoscopeDruids());
        assertEquals("10", user("", 22, 3, 2000).horoscopeDruids());
        assertEquals("17", user("", 2, 12, 2000).horoscopeDruids());
        assertEquals("22", user("", 21, 12, 2000).horoscopeDruids());
        assertEquals("1", user("", 23, 12, 2000).horoscopeDruids());
        // The Egyptian numbers don't follow date order: 11 August is 12, the next day 8.
        assertEquals("12", user("", 11, 8, 2000).horoscopeEgyptian());
        assertEquals("8", user("", 12, 8, 2000).horoscopeEgyptian());
        assertEquals("4", user("", 20, 8, 2000).horoscopeEgyptian());
        // The Indian count starts at 13 April, so 31 March is near the end at 26.
        assertEquals("27", user("", 12, 4, 2000).horoscopeIndian());
        assertEquals("1", user("", 13, 4, 2000).horoscopeIndian());
        assertEquals("26", user("", 31, 3, 2000).horoscopeIndian());
    }

    @Test
    public void everyDateHasADruidAndEgyptianSign()
    {
        GregorianCalendar day = new GregorianCalendar(2000, 0, 1);
        // 2000 is a leap year, so all 366 days, 29 February included, are checked.
        while (day.get(GregorianCalendar.YEAR) == 2000)
        {
            // GregorianCalendar's month is 0-based, hence + 1 for the helper.
            User user = user("", day.get(GregorianCalendar.DAY_OF_MONTH), day.get(GregorianCalendar.MONTH) + 1, 2000);
            // An empty result means no range matched the date.
            assertEquals(false, user.horoscopeDruids().isEmpty() || user.horoscopeEgyptian().isEmpty());
            day.add(GregorianCalendar.DAY_OF_MONTH, 1);
        }
    }

    @Test
    public void chineseYearTurnsAtTheNewYear()
    {
        ChineseCalendar calendar = new ChineseCalendar();
        // setGregorian takes the month 1-based here (2 is February), and computeChineseFields must
        // follow each set before getChineseYear is read.
        calendar.setGregorian(2024, 2, 9);
        calendar.computeChineseFields();
        assertEquals(4720, calendar.getChineseYear());
        calendar.setGregorian(2024, 2, 10);
        calendar.computeChineseFields();
        assertEquals(4721, calendar.getChineseYear());
        // The animal changes on the same day as the year, not on 1 January.
        assertEquals("7", user("", 9, 2, 2024).horoscopeChinese());
        assertEquals("8", user("", 10, 2, 2024).horoscopeChinese());
    }

    @Test
    public void mayaLongCount()
    {
        MayaCalendar calendar = MayaCalendar.create(584283);
        // A date's midnight still counts the day before's Julian day.
        calendar.set(new GregorianCalendar(2012, 11, 22));
        assertArrayEquals(new int[] {13, 0, 0, 0, 0}, calendar.toLongCount());
        calendar.set(new GregorianCalendar(2013, 0, 9));
        // 9 January 2013 is 18 days after 22 December 2012, so only the last place moves, to 18.
        assertEquals("13.0.0.0.18", calendar.toLongCountString());
        // User moves the day one ahead first; kin 0 (21 Dec 2012) is the twentieth sign.
        assertEquals("20", user("", 21, 12, 2012).horoscopeMayan());
        assertEquals("13.0.0.0.0", user("", 21, 12, 2012).horoscopeMayanDay());
        // The next day starts the signs again at 1.
        assertEquals("1", user("", 22, 12, 2012).horoscopeMayan());
    }
}
