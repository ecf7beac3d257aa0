/*
 * Draws a week row by drawing each filled cell in column order.
 */
package com.solsavio.sign;

import android.graphics.Canvas;

/**
 * One row of the month grid: seven day cells, column 0 being Sunday. SignMonthView fills the
 * cells; columns outside the month stay null.
 */
class CalendarWeekRow
{
    /**
     * Always seven slots, indexed by column.
     */
    public DayCell cells[] = new DayCell[7];

    /**
     * The month view and row index are accepted but not stored.
     */
    public CalendarWeekRow(SignMonthView monthView, int row)
    {
    }

    public void draw(Canvas canvas)
    {
        for(int i = 0; i < cells.length; i++)
            if(cells[i] != null)
                cells[i].draw(canvas);
    }
}
