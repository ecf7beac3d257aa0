package com.solsavio.sign;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//日历工具类
public class CalendarUtil
{

    /**
     * Seven entries, Sunday first, matching the column order of firstWeekdayIndex.
     */
    public static String WEEK_NAMES[] = {
        "\u5468\u65E5", "\u5468\u4E00", "\u5468\u4E8C", "\u5468\u4E09", "\u5468\u56DB", "\u5468\u4E94", "\u5468\u516D"
    };

    public CalendarUtil()
    {
    }

    public static int currentDay()
    {
        // Field 5 is DAY_OF_MONTH, 1-based.
        return Calendar.getInstance().get(5);   //得到Calendar的当前日期
    }

    public static int currentMonth()
    {
        // Field 2 is MONTH, 0-based, so 1 is added to get 1 to 12.
        return 1 + Calendar.getInstance().get(2);   //得到Calendar的当前月
    }

    public static int currentYear()
    {
        return Calendar.getInstance().get(1);   //得到Calendar的当前年
    }

    /**
     * Any month above 12 counts as January of the next year and any below 1 as December of the
     * previous, so 13 and 20 both give 31.
     */
    public static int daysInMonth(int i, int j)
    {
        if(j > 12)
        {
            i++;
            j = 1;
        } else
        if(j < 1)
        {
            i--;
            j = 12;
        }
        int ai[] = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 
            30, 31
        };
        // Gregorian leap rule: 2000 and 2024 give 29, 1900 gives 28.
        if(i % 4 == 0 && i % 100 != 0 || i % 400 == 0)
            ai[1] = 29;
        int k = 0;
        try
        {
            k = ai[j - 1];
        }
        catch(Exception exception)
        {
            exception.getStackTrace();
        }
        return k;
    }

    public static int firstWeekdayIndex(int i, int j)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDayOfMonth(i, j));
        // Field 7 is DAY_OF_WEEK, 1 for Sunday to 7 for Saturday, so the result is 0 (Sunday) to
        // 6.
        int k = -1 + calendar.get(7);
        if(k < 0)
            k = 0;
        return k;
    }

    public static Date firstDayOfMonth(int i, int j)
    {
        String s = "";
        // Both branches build an unpadded string: year 2024, month 3 gives "2024-3-1".
        if(j <= 9)
            s = i + "-" + (j + 0) + -1;
        else
            s = i + "-" + j + -1;
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try
        {
            date = simpledateformat.parse(s);
        }
        catch(ParseException parseexception)
        {
            System.out.println(parseexception.getMessage());
        }
        // Null when parsing fails.
        return date;
    }

    public static boolean isCurrentMonth(CalendarDate calendardate)
    {
        return calendardate.year == currentYear() && calendardate.month == currentMonth();
    }
}
