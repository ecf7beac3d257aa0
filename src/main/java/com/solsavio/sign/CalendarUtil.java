/*
 * Static date helpers built on java.util.Calendar with 1-based months: today's year, month and
 * day, month lengths with the Gregorian leap rule, the weekday index of a month's first day, and
 * whether a CalendarDate falls in the current month. firstWeekdayIndex parses the first day
 * through firstDayOfMonth and reads its weekday.
 */
package com.solsavio.sign;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

//日历工具类
public class CalendarUtil
{

    public static String WEEK_NAMES[] = {
        "\u5468\u65E5", "\u5468\u4E00", "\u5468\u4E8C", "\u5468\u4E09", "\u5468\u56DB", "\u5468\u4E94", "\u5468\u516D"
    };

    public CalendarUtil()
    {
    }

    public static int currentDay()
    {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);   //得到Calendar的当前日期
    }

    public static int currentMonth()
    {
        // MONTH is 0-based, so 1 is added to get 1 to 12.
        return 1 + Calendar.getInstance().get(Calendar.MONTH);   //得到Calendar的当前月
    }

    public static int currentYear()
    {
        return Calendar.getInstance().get(Calendar.YEAR);   //得到Calendar的当前年
    }

    public static int daysInMonth(int year, int month)
    {
        // A month just outside 1 to 12 is moved into the adjacent year, so daysInMonth(2024, 0)
        // returns 31 for December 2023.
        if(month > 12)
        {
            year++;
            month = 1;
        } else
        if(month < 1)
        {
            year--;
            month = 12;
        }
        int daysPerMonth[] = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 
            30, 31
        };
        // Leap rule: 2024 and 2000 give February 29 days, while 1900 keeps 28.
        if(year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
            daysPerMonth[1] = 29;
        int days = 0;
        try
        {
            days = daysPerMonth[month - 1];
        }
        catch(Exception exception)
        {
            exception.getStackTrace();
        }
        return days;
    }

    public static int firstWeekdayIndex(int year, int month)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(firstDayOfMonth(year, month));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the result is 0 (Sunday) to 6.
        int index = -1 + calendar.get(Calendar.DAY_OF_WEEK);
        if(index < 0)
            index = 0;
        return index;
    }

    public static Date firstDayOfMonth(int year, int month)
    {
        String text = "";
        // Both branches build the same text, because adding -1 to a string appends "-1": year 2024
        // and month 3 give "2024-3-1", which the yyyy-MM-dd pattern parses as March 1.
        if(month <= 9)
            text = year + "-" + (month + 0) + -1;
        else
            text = year + "-" + month + -1;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try
        {
            date = format.parse(text);
        }
        catch(ParseException e)
        {
            System.out.println(e.getMessage());
        }
        return date;
    }

    public static boolean isCurrentMonth(CalendarDate date)
    {
        // Compares against the live clock, so the answer changes when the month rolls over.
        return date.year == currentYear() && date.month == currentMonth();
    }
}
