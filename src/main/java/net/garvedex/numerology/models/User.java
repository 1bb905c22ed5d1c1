/*
 * Holds one person's name, gender, picture string and birth date, and derives numerology numbers,
 * Pythagoras and Aleksandrov grid cells, and horoscope sign codes from them as strings. The
 * setters only store values. Every derived method recomputes from the current fields on each call,
 * so a change to the birth date shows up in the next call with nothing cached. The birth month is
 * kept zero-based, as java.util.Calendar expects, and most methods add 1 to get the calendar
 * month. The grid methods build on each other: the digit string feeds a per-digit count array,
 * which feeds both the Pythagoras grid and the Aleksandrov line counts.
 */
package net.garvedex.numerology.models;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;

import net.garvedex.numerology.tools.ChineseCalendar;
import net.garvedex.numerology.tools.MayaCalendar;

public class User
{
    /**
     * Identifier stored and returned as given; nothing in this class reads it.
     */
    private int id;
    
    private String userName;
    private int userBirthDay;
    /**
     * Zero-based month (0 = January), as getStringFullBirthday hands it straight to Calendar.set
     * while the other date methods add 1.
     */
    private int userBirthMonth;
    private int userBirthYear;
    /**
     * Picture reference returned by getUserpic; the class only stores it.
     */
    private String userImage;
    private boolean isMale;
    
    public int getId()
    {
        return id;
    }
    
    public boolean isMale()
    {
        return isMale;
    }
    
    public void setMale(boolean male)
    {
        isMale = male;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public String getName()
    {
        return userName;
    }
    
    public void setName(String name)
    {
        this.userName = name;
    }
    
    public int getBirthDay()
    {
        return userBirthDay;
    }
    
    public String getStringBirthDay()
    {
        return String.valueOf(userBirthDay);
    }
    
    public void setBirthDay(int birthDay)
    {
        this.userBirthDay = birthDay;
    }
    
    public int getBirthMonth()
    {
        return userBirthMonth;
    }
    
    public String getStringBirthMonth()
    {
        return String.valueOf(userBirthMonth);
    }
    
    public void setBirthMonth(int birthMonth)
    {
        this.userBirthMonth = birthMonth;
    }
    
    public String getStringBirthYear()
    {
        return String.valueOf(userBirthYear);
    }
    
    public int getBirthYear()
    {
        return userBirthYear;
    }
    
    public void setBirthYear(int birthYear)
    {
        this.userBirthYear = birthYear;
    }
    
    /**
     * Formats the birth date in the JVM default locale, so year 1985, month 2, day 14 gives "14
     * March 1985" under an English locale.
     */
    public String getStringFullBirthday()
    {
        // The instance starts at the current moment; set below replaces only year, month and day,
        // so the time of day stays but is not printed.
        Calendar cal = Calendar.getInstance();
        // The month goes in without +1 because Calendar months are zero-based too; with the
        // default lenient calendar an out-of-range day rolls over, e.g. day 32 of month 0 becomes
        // 1 February.
        cal.set(userBirthYear, userBirthMonth, userBirthDay);
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMMM yyyy");
        
        return sdf1.format(cal.getTime());
    }
    
    public String getUserpic()
    {
        return userImage;
    }
    
    public void setUserpic(String img)
    {
        this.userImage = img;
    }
    
    public String upperCasedName()
    {
        return userName.toUpperCase();
    }
    
    /**
     * Collects each distinct character of the upper-cased name, spaces included, as one-character
     * strings. Apostrophes are skipped, so "D'ARC" yields D, A, R, C.
     */
    public HashSet<String> symbolsOfNameNotRepeatedHashSet()
    {
        HashSet<String> charsHashSet = new HashSet<String>();
        // Upper-casing first makes "a" and "A" one entry; it uses the default locale and needs a
        // non-null name.
        String userName = upperCasedName();
        for (int i = 0; i < userName.length(); i++)
            if (userName.charAt(i) != '\'')
                charsHashSet.add(String.valueOf(userName.charAt(i)));
        return charsHashSet;
    }
    
    /**
     * Joins the distinct characters with commas. The order follows HashSet iteration, not the
     * order of letters in the name.
     */
    public String symbolsOfNameNotRepeated()
    {
        HashSet<String> charsHashSet = symbolsOfNameNotRepeatedHashSet();
        String result = "";
        Iterator<String> iter = charsHashSet.iterator();
        while (iter.hasNext())
            result += iter.next() + ",";
        // Drops the comma that the loop leaves after the last character.
        result = result.substring(0, result.length() - 1);
        return result;
    }
    
    /**
     * Each recognised letter adds a value from 1 to 9, and the total is then reduced to one digit.
     * For example "ANNA" gives 1+5+5+1 = 12, which reduces to 3.
     */
    public String numberOfName() // имя (сумма букв слова имени)
    {
        // Upper-casing makes lower-case input match the capital letters tested below.
        String userName = upperCasedName(); // в имени все буквы - заглавные
        int counter = 0;
        for (int i = 0; i < userName.length(); i++)
        {
            // Cyrillic letters take values 1 to 9 in repeating alphabet order, with Ё counted as
            // 7. Latin A–Z do the same from A=1. Spaces, digits, hyphens and any other character
            // add 0, so a name with no listed letter yields "0".
            String s = String.valueOf(userName.charAt(i));
            if (s.equals("А") || s.equals("И") || s.equals("С") || s.equals("Ъ"))
            {
                counter++;
            }
            else if (s.equals("Б") || s.equals("Й") || s.equals("Т") || s.equals("Ы"))
            {
                counter += 2;
            }
            else if (s.equals("В") || s.equals("К") || s.equals("У") || s.equals("Ь"))
            {
                counter += 3;
            }
            else if (s.equals("Г") || s.equals("Л") || s.equals("Ф") || s.equals("Э"))
            {
                counter += 4;
            }
            else if (s.equals("Д") || s.equals("М") || s.equals("Х") || s.equals("Ю"))
            {
                counter += 5;
            }
            else if (s.equals("Е") || s.equals("Н") || s.equals("Ц") || s.equals("Я"))
            {
                counter += 6;
            }
            else if (s.equals("Ё") || s.equals("О") || s.equals("Ч"))
            {
                counter += 7;
            }
            else if (s.equals("Ж") || s.equals("П") || s.equals("Ш"))
            {
                counter += 8;
            }
            else if (s.equals("З") || s.equals("Р") || s.equals("Щ"))
            {
                counter += 9;
            }
            ///// теперь английские символы:
            else if (s.equals("A") || s.equals("J") || s.equals("S"))
            {
                counter++;
            }
            else if (s.equals("B") || s.equals("K") || s.equals("T"))
            {
                counter += 2;
            }
            else if (s.equals("C") || s.equals("L") || s.equals("U"))
            {
                counter += 3;
            }
            else if (s.equals("D") || s.equals("M") || s.equals("V"))
            {
                counter += 4;
            }
            else if (s.equals("E") || s.equals("N") || s.equals("W"))
            {
                counter += 5;
            }
            else if (s.equals("F") || s.equals("O") || s.equals("X"))
            {
                counter += 6;
            }
            else if (s.equals("G") || s.equals("P") || s.equals("Y"))
            {
                counter += 7;
            }
            else if (s.equals("H") || s.equals("Q") || s.equals("Z"))
            {
                counter += 8;
            }
            else if (s.equals("I") || s.equals("R"))
            {
                counter += 9;
            }
        }
        // simplifyNumberFull keeps summing digits until one digit remains.
        return String.valueOf(simplifyNumberFull(counter));
    }
    
    /**
     * Returns the day of the month unreduced, so day 29 stays "29".
     */
    public String numberOfBirthday() // день рождения (день месяца рождения)
    {
        return String.valueOf(userBirthDay);
    }
    
    /**
     * Packs the date into one decimal number YYYYMMDD so that its digits are the date's digits.
     */
    public String numberOfFate() // судьба (сумма цифр даты рождения)
    {
        // Example: 1985, month index 2, day 14 gives 19850314. Its digits sum to 31, which reduces
        // to 4.
        int sum = (userBirthMonth + 1) * 100 + userBirthDay + userBirthYear * 10000;
        int sumNumber1 = simplifyNumberFull(sum);
        return String.valueOf(sumNumber1);
    }
    
    /**
     * Repeats digit summing until one digit is left. For example, 19850314 goes to 31 and then to
     * 4. Single-digit input, including 0, comes back unchanged.
     */
    public int simplifyNumberFull(int number1) // полное упрощение числа
    {
        String numStr = Integer.toString(number1);
        int summa = 0;
        if (numStr.length() == 1) // если число однозначное
            summa = number1;
        else
        {
            // Each pass replaces numStr with the digit sum of the previous value, so the loop
            // stops at the first one-digit sum.
            while (numStr.length() > 1)
            {
                summa = 0;
                for (int i = 0; i < numStr.length(); i++)
                    summa = summa + Integer.valueOf(numStr.substring(i, i + 1));
                numStr = String.valueOf(summa);
            }
        }
        return summa;
    }
    
    /**
     * Sums the digits only once, so 19850314 gives 31 and 29 gives 11, where simplifyNumberFull
     * would give 4 and 2.
     */
    public int simplifyNumberHalf(int number1) // однократное сложение цифр числа
    {
        String numStr = Integer.toString(number1);
        int summa = 0;
        if (numStr.length() == 1) // если число однозначное
            summa = number1;
        else
        {
            summa = 0;
            for (int i = 0; i < numStr.length(); i++)
                summa = summa + Integer.valueOf(numStr.substring(i, i + 1));
            numStr = String.valueOf(summa);
        }
        return summa;
    }
    
    // следующие функции для прорисовки Таблицы Пифагора *********************************************
    public String matrixPyphagoresBirthdayNumber()
    {
        // Adds 1 to the month so it reads as a calendar month, e.g. "14 3 1985". This string
        // starts the digit sequence counted in the grid.
        String result = String.valueOf(userBirthDay) + " " + String.valueOf(userBirthMonth + 1) + " "
                + String.valueOf(userBirthYear);
        return result;
    }
    
    public String matrixPyphagoresFirstNumber()
    {
        // Same YYYYMMDD packing as numberOfFate; one digit-sum pass turns 19850314 into 31.
        int number = (userBirthMonth + 1) * 100 + userBirthDay + userBirthYear * 10000;
        return String.valueOf(simplifyNumberHalf(number));
    }
    
    public String matrixPyphagoresSecondNumber()
    {
        int number = (userBirthMonth + 1) * 100 + userBirthDay + userBirthYear * 10000;
        // Two single passes: 19850314 becomes 31 and then 4.
        return String.valueOf(simplifyNumberHalf(simplifyNumberHalf(number)));
    }
    
    public String matrixPyphagoresThirdNumber()
    {
        int number = (userBirthMonth + 1) * 100 + userBirthDay + userBirthYear * 10000;
        // Takes the first character of the day as written, so day 14 gives 1 and day 5 gives 5.
        int firstDigit = Integer.parseInt(String.valueOf(String.valueOf(userBirthDay).charAt(0)));
        // Example: 31 − 2·1 = 29. Math.abs keeps the result non-negative when twice the digit is
        // larger, e.g. 4 − 2·5 gives 6.
        int resultNum = Math.abs(simplifyNumberHalf(number) - 2 * firstDigit);
        return String.valueOf(resultNum);
    }
    
    public String matrixPyphagoresFourthNumber()
    {
        // Builds on the third number, so 29 becomes 11.
        int number = Integer.valueOf(matrixPyphagoresThirdNumber());
        return String.valueOf(simplifyNumberHalf(number));
    }
    
    public String matrixPyphagoresAllNumbers()
    {
        // Joins the birth date and the four extra numbers with spaces, e.g. "14 3 1985 31 4 29
        // 11". Only the digits matter to the callers.
        String result = matrixPyphagoresBirthdayNumber() + " " + matrixPyphagoresFirstNumber() + " "
                + matrixPyphagoresSecondNumber() + " " + matrixPyphagoresThirdNumber() + " "
                + matrixPyphagoresFourthNumber();
        return result;
    }
    
    /**
     * Returns ten cells in which cell d (1–9) repeats digit d once per occurrence in the joined
     * number string. A digit that never occurs gets "0" followed by the digit, e.g. "07". Cell 0
     * always stays "".
     */
    public String[] matrixPyphagoresAllNumbersArray()
    {
        String result[] = new String[10];
        for (int i = 0; i < 10; i++)
            result[i] = "";
        // For "14 3 1985 31 4 29 11" the counts put "11111" in cell 1, "2" in 2, "33" in 3, "44"
        // in 4, "5" in 5, "06" in 6, "07" in 7, "8" in 8 and "99" in 9.
        String data = matrixPyphagoresAllNumbers();
        String s = "";
        for (int i = 0; i < data.length(); i++)
        {
            s = String.valueOf(data.charAt(i));
            // Spaces are skipped and zeros are dropped. Every other character is a digit, because
            // the string is built only from numbers and spaces.
            if (!s.equals(" "))
                if (Integer.valueOf(s) != 0)
                {
                    int number = Integer.valueOf(s);
                    result[number] += String.valueOf(data.charAt(i)); // прибавляем к этой ячейке число
                }
        }
        // The "0d" placeholder keeps an empty cell non-blank, and callers spot it by its leading
        // '0'.
        for (int i = 1; i <= 9; i++)
            if (result[i].equals(""))
                result[i] = "0" + String.valueOf(i);
        return result;
    }
    
    /**
     * Turns cells 1–9 into nine display cells, with index i holding digit i+1. A placeholder
     * becomes "-", so with the example above index 5 (digit 6) shows "-".
     */
    public String[] matrixPyphagoresGridData()
    {
        String result[] = new String[9];
        for (int i = 0; i < 9; i++)
            result[i] = "";
        String data[] = matrixPyphagoresAllNumbersArray();
        String ch = "";
        // Runs 9 times, because cell 0 of the ten-cell array is skipped.
        for (int i = 0; i < data.length - 1; i++)
        {
            // Only placeholders start with '0', since real cells consist of a non-zero digit
            // repeated.
            ch = String.valueOf(data[i + 1].charAt(0)); // берем первый символ числа
            if (ch.equals("0")) // если это 0
                result[i] = "-";
            else
                result[i] = data[i + 1];
        }
        return result;
    }
    
    /**
     * Builds a multi-line text from the same numbers the grid uses. Each extra number is
     * recomputed here rather than read from the grid.
     */
    public String matrixPyphagoresGridDescription()
    {
        String result = "";
        result += "Цифры даты рождения: " + matrixPyphagoresBirthdayNumber() + "\n\n";
        result += "Первое дополнительное число: " + matrixPyphagoresFirstNumber() + "\n";
        result += "Второе дополнительное число: " + matrixPyphagoresSecondNumber() + "\n";
        result += "Третье дополнительное число: " + matrixPyphagoresThirdNumber() + "\n";
        result += "Четвертое дополнительное число: " + matrixPyphagoresFourthNumber() + "\n\n";
        result += "Все числа: " + matrixPyphagoresAllNumbers();
        return result;
    }
    
    // ************** следующие функции для прорисовки таблицы пифагора-Александрова ****
    public String[] matrixAleksandrovAllNumbersArray()
    {
        // The grid cell lengths give the digit counts for each group of three digits. A
        // placeholder adds nothing, because its first character '0' matches no group.
        String result[] = new String[10]; // результат возвращаем массив длины 10 (по колонкам и диагоналям)
        // 0 (1, 4, 7), 1 (2, 5, 8), 2 (3, 6, 9), 3 (1, 2, 3), 4 (4, 5, 6), 5 (7, 8, 9), 6 (3, 5, 7), 7 (1, 5, 9)
        // 8 произведение по (3, 5, 7), (3, 6, 9) и (2, 5, 8)
        // 9 произведение по (1, 5, 9), (1, 4, 7) и (1, 2, 3)
        for (int i = 0; i < 10; i++)
            result[i] = "";
        String data[] = matrixPyphagoresAllNumbersArray();
        String s = "";
        int firstColumn = 0;
        int secondColumn = 0;
        int thirdColumn = 0;
        int firstString = 0;
        int secondString = 0;
        int thirdString = 0;
        int firstDiagonal = 0;
        int secondDiagonal = 0;
        // With the example counts (1:5, 2:1, 3:2, 4:2, 5:1, 6:0, 7:0, 8:1, 9:2) the groups are
        // 1-4-7 = 7, 2-5-8 = 3, 3-6-9 = 4, 1-2-3 = 8, 4-5-6 = 3, 7-8-9 = 3, 3-5-7 = 3 and 1-5-9 =
        // 8.
        for (int i = 1; i <= 9; i++)
        {
            // A real cell begins with its own digit, so this character is the digit i.
            s = String.valueOf(data[i].charAt(0));
            if ((s.equals("1") || s.equals("4") || s.equals("7")))
                firstColumn += data[i].length();
            if (s.equals("2") || s.equals("5") || s.equals("8"))
                secondColumn += data[i].length();
            if (s.equals("3") || s.equals("6") || s.equals("9"))
                thirdColumn += data[i].length();
            if (s.equals("1") || s.equals("2") || s.equals("3"))
                firstString += data[i].length();
            if (s.equals("4") || s.equals("5") || s.equals("6"))
                secondString += data[i].length();
            if (s.equals("7") || s.equals("8") || s.equals("9"))
                thirdString += data[i].length();
            if (s.equals("3") || s.equals("5") || s.equals("7"))
                firstDiagonal += data[i].length();
            if (s.equals("1") || s.equals("5") || s.equals("9"))
                secondDiagonal += data[i].length();
        }
        result[0] = String.valueOf(firstColumn);
        result[1] = String.valueOf(secondColumn);
        result[2] = String.valueOf(thirdColumn);
        result[3] = String.valueOf(firstString);
        result[4] = String.valueOf(secondString);
        result[5] = String.valueOf(thirdString);
        result[6] = String.valueOf(firstDiagonal);
        result[7] = String.valueOf(secondDiagonal);
        // Products of three group counts. With the example, result[8] is 3·4·3 = 36 and result[9]
        // is 8·7·8 = 448. A group count of zero makes the product 0.
        result[8] = String.valueOf(firstDiagonal * thirdColumn * secondColumn);
        result[9] = String.valueOf(secondDiagonal * firstColumn * firstString);
        return result;
    }
    
    /**
     * Lays out a four-by-four table in reading order. The first three rows hold the grid cells for
     * digits 1-4-7, 2-5-8 and 3-6-9, each followed by that group's count. The fourth row holds the
     * counts for 1-2-3, 4-5-6 and 7-8-9, then both diagonals.
     */
    public String[]
            matrixAleksandrovGridData() // возврат массива, содержащего в ячейках строки (при концовке квадрата)
    {
        String result[] = new String[16];
        for (int i = 0; i < 16; i++)
            result[i] = "";
        String[] preData = matrixPyphagoresGridData();
        String[] data = matrixAleksandrovAllNumbersArray();
        // preData index is digit minus one, so indexes 0, 3, 6 are digits 1, 4, 7.
        result[0] = preData[0];
        result[1] = preData[3];
        result[2] = preData[6];
        result[3] = data[0]; // колонки
        
        result[4] = preData[1];
        result[5] = preData[4];
        result[6] = preData[7];
        result[7] = data[1];
        
        result[8] = preData[2];
        result[9] = preData[5];
        result[10] = preData[8];
        result[11] = data[2];
        
        // These counts line up under the three grid columns of this layout, because digits 1-2-3
        // fill the first column.
        result[12] = data[3]; // строки
        result[13] = data[4];
        result[14] = data[5];
        
        // Both diagonal counts go in one cell, e.g. "(3/8)" for the 3-5-7 and 1-5-9 counts.
        result[15] = "(" + data[6] + "/" + data[7] + ")"; // ряды
        return result;
    }
    
    /**
     * The labels follow the layout of matrixAleksandrovGridData: data[0..2] are counts along its
     * displayed rows and data[3..5] along its columns.
     */
    public String matrixAleksandrovGridDescription()
    {
        String result = "";
        String[] data = matrixAleksandrovAllNumbersArray();
        result += "Количество цифр в первой строке: " + data[0] + "\n";
        result += "Количество цифр во второй строке: " + data[1] + "\n";
        result += "Количество цифр в третьей строке: " + data[2] + "\n\n";
        result += "Количество цифр в первом столбце: " + data[3] + "\n";
        result += "Количество цифр во втором столбце: " + data[4] + "\n";
        result += "Количество цифр в третьем столбце: " + data[5] + "\n\n";
        // data[7] is the 1-5-9 diagonal and data[6] the 3-5-7 diagonal, so they are printed in
        // reverse index order.
        result += "Количество цифр в плотской диагонале: " + data[7] + "\n";
        result += "Количество цифр в духовной диагонале: " + data[6];
        return result;
    }
    
    // ******************************* следующие функции для расчета гороскопов *****************************
    public String horoscopeZodiac()
    {
        String result = "";
        // Converts to the calendar month 1–12 before testing the ranges.
        int month = userBirthMonth + 1;
        int day = userBirthDay;
        // The ranges are tested in order and cover every day except 21 February to 20 March. Those
        // days fall through to "12", so March 14 gives "12", as does any date outside valid
        // ranges.
        if ((month == 3 && day >= 21) || (month == 4 && day <= 20)) // овен
            result = "1";
        else if ((month == 4 && day >= 21) || (month == 5 && day <= 20)) // телец
            result = "2";
        else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) // Близнецы
            result = "3";
        else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) // рак
            result = "4";
        else if ((month == 7 && day >= 23) || (month == 8 && day <= 23)) // лев
            result = "5";
        else if ((month == 8 && day >= 24) || (month == 9 && day <= 23)) // дева
            result = "6";
        else if ((month == 9 && day >= 24) || (month == 10 && day <= 23)) // весы
            result = "7";
        else if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) // скорпион
            result = "8";
        else if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) // стрелец
            result = "9";
        else if ((month == 12 && day >= 22) || (month == 1 && day <= 20)) // козерог
            result = "10";
        else if ((month == 1 && day >= 21) || (month == 2 && day <= 20)) // водолей
            result = "11";
        else
            result = "12"; // рыбы
        return result;
    }
    
    public String horoscopeChinese()
    {
        String result = "";
        
        // Receives the calendar month (+1), unlike the GregorianCalendar used by the Mayan
        // methods. The Chinese fields are computed before the year is read.
        ChineseCalendar cc = new ChineseCalendar();
        cc.setGregorian(userBirthYear, userBirthMonth + 1, userBirthDay);
        cc.computeChineseFields();
        
        int num = cc.getChineseYear();
        // Shifts the value into 1–12. A remainder of 0 becomes 12, e.g. 9 gives (9+3) % 12 = 0 and
        // so 12. A negative remainder is also raised by 12.
        num = (num + 3) % 12;
        if (num < 1)
            num += 12;
        result = String.valueOf(num);
        return result;
    }
    
    public String horoscopeTurk()
    {
        String result = "";
        int num = userBirthYear;
        // Example: 1985 % 12 = 5. A year divisible by 12, such as 1980, gives 0 and is shown as
        // 12.
        num = num % 12;
        if (num == 0)
            num = 12;
        result = String.valueOf(num);
        return result;
    }
    
    public String horoscopeSlavic()
    {
        String result = "";
        // Starts from the calendar month and moves to the next sign after the 10th day, so March
        // 14 gives 4 and March 5 gives 3.
        int num = userBirthMonth + 1;
        if (userBirthDay > 10)
            num += 1;
        // Only December after the 10th reaches 13, and it wraps to 1.
        if (num > 12)
            num = 1;
        result = String.valueOf(num);
        return result;
    }
    
    public String horoscopeMayan() // по словарю в MayaCalendar, возвращаем число (20)
    {
        String result = "";
        // Takes the zero-based month directly, as GregorianCalendar expects.
        Calendar calendar = new GregorianCalendar(userBirthYear, userBirthMonth, userBirthDay);
        // сдвиг даты на один день вперёд
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // The same constant and the same one-day shift are used in horoscopeMayanDay, so the two
        // Mayan results describe the same day.
        MayaCalendar mc = MayaCalendar.create(584283);
        mc.set(calendar);
        // Uses element 4 of the long-count array. A value below 1 is raised by 20, so 0 is shown
        // as 20.
        int num = mc.toLongCount()[4];
        if (num < 1)
            num += 20;
        result = String.valueOf(num);
        return result;
    }
    
    public String horoscopeMayanDay() // длинный счёт майя в виде строки
    {
        String result = "";
        Calendar calendar = new GregorianCalendar(userBirthYear, userBirthMonth, userBirthDay);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        MayaCalendar mc = MayaCalendar.create(584283);
        mc.set(calendar);
        // Returns the long count as text for the day after the stored birth date, matching
        // horoscopeMayan.
        result = mc.toLongCountString();
        return result;
    }
    
    public String horoscopeZoroastrian()
    {
        String result = "";
        // Example: 1985 % 32 = 1. Multiples of 32 give 32 rather than 0.
        int num = userBirthYear % 32;
        if (num == 0)
            num = 32;
        result = String.valueOf(num);
        return result;
    }
    
    public String horoscopeDruids()
    {
        String result = "";
        // Calendar month 1–12. For example, March 22 matches "10" before "19" is tested, so "19"
        // is reached only for March 21; likewise September 23 gives "21", June 24 "20", and
        // December 21–22 "22".
        int month = userBirthMonth + 1;
        int day = userBirthDay;
        // Ranges are tried in order, so the one-day trees at the end take only the days that no
        // earlier range holds. A date that matches none returns "".
        if ((month == 12 && day >= 23) || (month == 6 && day >= 25) || (month == 7 && day <= 4))
            result = "1";
        else if ((month == 1 && day >= 1 && day <= 11) || (month == 7 && day >= 5 && day <= 14))
            result = "2";
        else if ((month == 1 && day >= 12 && day <= 24) || (month == 7 && day >= 15 && day <= 25))
            result = "3";
        else if ((month == 1 && day >= 25) || (month == 2 && day <= 3) || (month == 7 && day >= 26)
                || (month == 8 && day <= 4))
            result = "4";
        else if ((month == 2 && day >= 4 && day <= 8) || (month == 8 && day >= 5 && day <= 13))
            result = "5";
        else if ((month == 2 && day >= 9 && day <= 18) || (month == 8 && day >= 14 && day <= 23))
            result = "6";
        else if ((month == 2 && day >= 19) || (month == 8 && day >= 24) || (month == 9 && day <= 2))
            result = "7";
        else if ((month == 3 && day >= 1 && day <= 10) || (month == 9 && day >= 3 && day <= 12))
            result = "8";
        else if ((month == 3 && day >= 11 && day <= 20) || (month == 9 && day >= 13 && day <= 22))
            result = "9";
        else if ((month == 3 && day >= 22) || (month == 9 && day >= 24) || (month == 10 && day <= 3))
            result = "10";
        else if ((month == 4 && day >= 1 && day <= 10) || (month == 10 && day >= 4 && day <= 13))
            result = "11";
        else if ((month == 4 && day >= 11 && day <= 20) || (month == 10 && day >= 14 && day <= 23))
            result = "12";
        else if ((month == 4 && day >= 21) || (month == 10 && day >= 24) || (month == 11 && day <= 2))
            result = "13";
        else if ((month == 5 && day >= 1 && day <= 14) || (month == 11 && day >= 3 && day <= 11))
            result = "14";
        else if ((month == 5 && day >= 15 && day <= 24) || (month == 11 && day >= 12 && day <= 21))
            result = "15";
        else if ((month == 5 && day >= 25) || (month == 6 && day <= 3) || (month == 11 && day >= 22)
                || (month == 12 && day <= 1))
            result = "16";
        else if ((month == 6 && day >= 4 && day <= 13) || (month == 12 && day >= 2 && day <= 11))
            result = "17";
        else if ((month == 6 && day >= 14 && day <= 23) || (month == 12 && day >= 12 && day <= 20))
            result = "18";
        else if (month == 3 && day >= 21 && day <= 22)
            result = "19";
        else if (month == 6 && day == 24)
            result = "20";
        else if (month == 9 && day >= 23 && day <= 24)
            result = "21";
        else if (month == 12 && day >= 21 && day <= 22)
            result = "22";
            
        // December 31 takes the first branch, since it starts the "1" range on December 23.
        return result;
    }
    
    /**
     * Splits each month into thirds at days 10 and 20, giving 36 codes. The code is (month − 1)·3
     * plus 1, 2 or 3.
     */
    public String horoscopeFlower()
    {
        String result = "";
        int month = userBirthMonth + 1;
        int day = userBirthDay;
        int num = 0;
        num = (month - 1) * 3;
        // Example: March 14 gives 2·3 + 2 = 8, and December 25 gives 33 + 3 = 36.
        if (day > 20)
            num += 3;
        else if (day > 10)
            num += 2;
        else
            num += 1;
        result = String.valueOf(num);
        return result;
    }
    
    public String horoscopeEgyptian()
    {
        String result = "";
        int month = userBirthMonth + 1;
        int day = userBirthDay;
        // The chain is tested top to bottom, so the first matching range wins. A date matching
        // none leaves "". For example March 14 first matches "5" (March from the 11th).
        if ((month == 1 && day <= 7) || (month == 6 && day >= 19 && day <= 28) || (month == 9 && day <= 7)
                || (month == 11 && day >= 18 && day <= 26))
            result = "1";
        else if ((month == 1 && day >= 8 && day <= 21) || (month == 2 && day <= 11))
            result = "2";
        else if ((month == 1 && day >= 22) || (month == 9 && day >= 8 && day <= 22))
            result = "3";
        else if ((month == 2 && day >= 12) || (month == 8 && day >= 20))
            result = "4";
        else if ((month == 3 && day >= 11) || (month == 10 && day >= 18 && day <= 29) || (month == 12 && day >= 19))
            result = "5";
        else if ((month == 3 && day <= 10) || (month == 11 && day >= 27) || (month == 12 && day <= 18))
            result = "6";
        else if ((month == 4 && day <= 19) || (month == 11 && day >= 8 && day <= 17))
            result = "7";
        else if ((month == 5 && day <= 7) || (month == 4 && day >= 20) || (month == 8 && day >= 12 && day <= 19))
            result = "8";
        else if ((month == 5 && day >= 8 && day <= 27) || (month == 6 && day >= 29) || (month == 7 && day <= 13))
            result = "9";
        else if ((month == 5 && day >= 28) || (month == 6 && day <= 18) || (month == 9 && day >= 28)
                || (month == 10 && day <= 2))
            result = "10";
        else if ((month == 7 && day >= 14 && day <= 28) || (month == 9 && day >= 23 && day <= 27)
                || (month == 10 && day >= 3 && day <= 17))
            result = "11";
        else if ((month == 7 && day >= 29) || (month == 8 && day <= 11) || (month == 10 && day >= 30)
                || (month == 11 && day <= 7))
            result = "12";
            
        // Returns "" when no range held the date.
        return result;
    }
    
    public String horoscopeIndian()
    {
        String result = "";
        int month = userBirthMonth + 1;
        int day = userBirthDay;
        // The segments run from April 13 through the year. April 1–12 and any date matching no
        // range fall through to "27". March 14, for example, gives "25".
        if ((month == 4 && day >= 13 && day <= 27))
            result = "1";
        else if ((month == 4 && day >= 28) || (month == 5 && day <= 11))
            result = "2";
        else if ((month == 5 && day >= 12 && day <= 25))
            result = "3";
        else if ((month == 5 && day >= 26) || (month == 6 && day <= 8))
            result = "4";
        else if ((month == 6 && day >= 9 && day <= 21))
            result = "5";
        else if ((month == 6 && day >= 22) || (month == 7 && day <= 5))
            result = "6";
        else if ((month == 7 && day >= 6 && day <= 19))
            result = "7";
        else if ((month == 7 && day >= 20) || (month == 8 && day <= 2))
            result = "8";
        else if ((month == 8 && day >= 3 && day <= 16))
            result = "9";
        else if ((month == 8 && day >= 17 && day <= 30))
            result = "10";
        else if ((month == 8 && day >= 31) || (month == 9 && day <= 13))
            result = "11";
        else if ((month == 9 && day >= 14 && day <= 26))
            result = "12";
        else if ((month == 9 && day >= 27) || (month == 10 && day <= 10))
            result = "13";
        else if ((month == 10 && day >= 11 && day <= 23))
            result = "14";
        else if ((month == 10 && day >= 24) || (month == 11 && day <= 6))
            result = "15";
        else if ((month == 11 && day >= 7 && day <= 19))
            result = "16";
        else if ((month == 11 && day >= 20) || (month == 12 && day <= 2))
            result = "17";
        else if ((month == 12 && day >= 3 && day <= 15))
            result = "18";
        else if ((month == 12 && day >= 16 && day <= 28))
            result = "19";
        else if ((month == 12 && day >= 29) || (month == 1 && day <= 11))
            result = "20";
        else if ((month == 1 && day >= 12 && day <= 24))
            result = "21";
        else if ((month == 1 && day >= 25) || (month == 2 && day <= 6))
            result = "22";
        else if ((month == 2 && day >= 7 && day <= 19))
            result = "23";
        else if ((month == 2 && day >= 20) || (month == 3 && day <= 4))
            result = "24";
        else if ((month == 3 && day >= 5 && day <= 17))
            result = "25";
        else if ((month == 3 && day >= 18))
            result = "26";
        else
            result = "27";
            
        // Every input yields a code here, because the final else catches all dates not matched
        // above.
        return result;
    }
}
