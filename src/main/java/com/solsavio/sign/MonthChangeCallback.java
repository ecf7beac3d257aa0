/*
 * Receives the displayed month whenever a month view rebuilds its grid.
 */
package com.solsavio.sign;

public interface MonthChangeCallback
{

    void onMonthChanged(CalendarDate date);
}
