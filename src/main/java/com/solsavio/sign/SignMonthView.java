/*
 * Custom view that draws a six-row, seven-column month grid of DayCell objects with sign states.
 * buildWeeks lays out the displayed month, taking each day's state and amount from the sign list
 * only when that month is the current one. previousMonth and nextMonth step the month and call
 * refresh to rebuild and redraw. Cell pixels depend on cellSize, which onSizeChanged sets from the
 * view width.
 */
package com.solsavio.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewConfiguration;

import com.solsavio.data.SignData;

import java.util.List;

public class SignMonthView extends View
{
    /**
     * Static, so all SignMonthView instances share one displayed month. Each construction or
     * setSignDataList call resets it to today, and a month step on any view moves it for all of
     * them.
     */
    private static CalendarDate displayedDate;
    private CalendarWeekRow weeks[];
    private int viewWidth;
    private int viewHeight;
    private int touchSlop;
    private boolean sized;
    int cellSize;
    private MonthChangeCallback callback;
    private Context context;

    Paint textPaint;
    private Paint markPaint;
    private List<SignData> signDataList;


    public SignMonthView(Context context, MonthChangeCallback callback, List<SignData> signDataList)
    {
        super(context);
        weeks = new CalendarWeekRow[6];
        // Assigned before init because building the grid notifies this callback.
        this.callback = callback;
        this.context = context;
        this.signDataList = signDataList;
        init(context);
    }


    private void init(Context context)
    {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(Color.parseColor("#F24949"));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initCalendar();
    }

    private void initCalendar()
    {
        displayedDate = new CalendarDate();
        buildWeeks();
    }

    private void buildWeeks()
    {
        // Records are indexed by day minus one, so they are read only for the current month; other
        // months show every day as UNSIGN with an empty amount.
        List<SignData> signDataList = CalendarUtil.isCurrentMonth(displayedDate) ? this.signDataList : null; // the records are this month's
        int today = CalendarUtil.currentDay();
        CalendarUtil.daysInMonth(displayedDate.year, displayedDate.month - 1);
        int days = CalendarUtil.daysInMonth(displayedDate.year, displayedDate.month);
        int firstWeekday = CalendarUtil.firstWeekdayIndex(displayedDate.year, displayedDate.month);
        boolean currentMonth = false;
        if(CalendarUtil.isCurrentMonth(displayedDate))
            currentMonth = true;
        int day = 0;
        for(int row = 0; row < 6; row++)
        {
            weeks[row] = new CalendarWeekRow(this, row);
            for(int column = 0; column < 7; column++)
            {
                // Day index from 0. If the month starts on Wednesday, firstWeekday is 3, so row 0
                // column 3 gives 0, which is day 1.
                int dayIndex = (row * 7 + column) - firstWeekday;


                // Cells before the first day or after the last stay null. With firstWeekday 3 and
                // 30 days, indexes 3 to 32 are filled, so row 4 column 4 (index 32) is day 30.
                if(dayIndex >= 0 && dayIndex < days  && row * 7 + column >= firstWeekday && row * 7 + column < firstWeekday + days){
                    day++;
                    weeks[row].cells[column] = new DayCell(this, CalendarDate.withDay(displayedDate, day), DayType.CURRENT_MONTH_DAY, column, row, signDataList == null ? SignState.UNSIGN : signDataList.get(row * 7 + column - firstWeekday).getState(), signDataList == null ? "" : signDataList.get(row * 7 + column - firstWeekday).getAmount());
                    // In the current month the cell is rebuilt as TODAY for today's date and as
                    // UNREACH_DAY for later days; earlier days keep CURRENT_MONTH_DAY.
                    if(currentMonth && day == today){
                        CalendarDate todayDate = CalendarDate.withDay(displayedDate, day);
                        weeks[row].cells[column] = new DayCell(this, todayDate, DayType.TODAY, column, row,
                                signDataList == null ? SignState.UNSIGN : signDataList.get(row * 7 + column - firstWeekday).getState(), signDataList == null ? "" : signDataList.get(row * 7 + column - firstWeekday).getAmount());
                    }

                    if(currentMonth && day > today){
                        weeks[row].cells[column] = new DayCell(this, CalendarDate.withDay(displayedDate, day), DayType.UNREACH_DAY, column, row,
                                signDataList == null ? SignState.UNSIGN : signDataList.get(row * 7 + column - firstWeekday).getState(), signDataList == null ? "" : signDataList.get(row * 7 + column - firstWeekday).getAmount());
                    }

                }
            }

        }

        // Fires after every rebuild, including the one run from the constructor.
        callback.onMonthChanged(displayedDate);
    }

    public void previousMonth()
    {
        // January steps back to December of the previous year, so 2024-1 becomes 2023-12.
        if(displayedDate.month == 1)
        {
            displayedDate.month = 12;
            displayedDate.year--;
        } else
        {
            displayedDate.month--;
        }
        refresh();
    }

    public void nextMonth()
    {
        // December wraps to January of the next year.
        if(displayedDate.month == 12)
        {
            displayedDate.month = 1;
            displayedDate.year++;
        } else
        {
            displayedDate.month++;
        }
        refresh();
    }

    public void refresh()
    {
        buildWeeks();
        invalidate();
    }

    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for(int i = 0; i < 6; i++)
            if(weeks[i] != null)
                weeks[i].draw(canvas);

    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Seven columns span the width: 700 pixels give a cellSize of 100 and a text size of 33.
        cellSize = viewWidth / 7;
        if(!sized)
            sized = true;
        textPaint.setTextSize(cellSize / 3);
    }

    public void setSignDataList(List<SignData> signDataList) {
        this.signDataList = signDataList;

        // Running init again also resets the shared displayed month to today and rebuilds the grid
        // with the new list.
        init(context);
    }
}
