/*
 * One cell of a month grid. It holds its date, day type, sign state, grid position and amount
 * text, and draws itself on the owning SignMonthView's canvas. Pixel positions come from the
 * view's cellSize. Drawing uses the view's shared textPaint, so any size or color a case sets
 * carries over to later cells.
 */
package com.solsavio.sign;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.solsavio.R;

class DayCell
{
    public CalendarDate date;
    public DayType dayType;
    public SignState signState;
    public int column;
    public int row;
    public String amount;
    final SignMonthView monthView;

    public DayCell(SignMonthView monthView, CalendarDate date, DayType dayType, int column, int row, SignState signState, String amount)
    {
        super();
        this.monthView = monthView;
        this.date = date;
        this.dayType = dayType;
        this.signState = signState;
        this.column = column;
        this.row = row;
        this.amount = amount;

    }
    public void draw(Canvas canvas) {
        Bitmap bitmap;
        // SIGN has no break, so a signed cell draws its mark and then falls into default to draw
        // its day number; UNSIGN takes default and draws only the number.
        switch (signState) {
            case SIGN:
                bitmap = BitmapFactory.decodeResource(monthView.getResources(), R.drawable.dinosaur_bitmap_sign);
                // Centers the bitmap in the cell: with cellSize 100, column 2 and a bitmap 40
                // pixels wide, the left edge is 250 - 20 = 230.
                canvas.drawBitmap(bitmap, (float) (monthView.cellSize * (column + 0.5) - bitmap.getWidth() / 2), (float) ((row + 0.5) * monthView.cellSize) - bitmap.getHeight() / 2, monthView.textPaint);
            default:
                monthView.textPaint.setTextSize(monthView.cellSize / 3);
                monthView.textPaint.setColor(monthView.getResources().getColor(R.color.member_colour_20));
                String text = date.day + "";
                // The number sits below the cell center, near 0.7 of the row height, offset by
                // half the width of its first digit.
                canvas.drawText(text, (float) ((column + 0.5) * monthView.cellSize - monthView.textPaint.measureText(text) / 2), (float) ((row + 0.7) * monthView.cellSize - monthView.textPaint.measureText(text, 0, 1) / 2), monthView.textPaint);
                break;

            case ALREDY_EXCHANGE:
                bitmap = BitmapFactory.decodeResource(monthView.getResources(), R.drawable.dinosaur_bitmap_alredy_exchange);
                canvas.drawBitmap(bitmap, (float) (monthView.cellSize * (column + 0.5) - bitmap.getWidth() / 2), (float) ((row + 0.5) * monthView.cellSize) - bitmap.getHeight() / 2, monthView.textPaint);
                break;
            case UN_EXCHANGE:
                monthView.textPaint.setColor(Color.parseColor("#57578a"));
                bitmap = BitmapFactory.decodeResource(monthView.getResources(), R.drawable.icon_diamond_small);
                canvas.drawBitmap(bitmap, (float) (monthView.cellSize * (column + 0.5) - bitmap.getWidth() / 2), (float) ((row + 0.5) * monthView.cellSize) - bitmap.getHeight() / 2, monthView.textPaint);
                // A fixed 20-pixel size for the amount, which stays on the shared paint until
                // another cell resets it.
                monthView.textPaint.setTextSize(20);
                canvas.drawText(amount, (float) ((column + 0.5) * monthView.cellSize - monthView.textPaint.measureText(amount) / 2), (float) ((row + 0.6) * monthView.cellSize - monthView.textPaint.measureText(amount, 0, 1) / 2), monthView.textPaint);
                break;
        }
    }
}
