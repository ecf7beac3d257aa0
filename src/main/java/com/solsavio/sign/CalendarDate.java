/*
 * Serializable year, month and day triple; the default constructor uses today, and toString gives
 * unpadded year-month-day such as 2024-3-5.
 */
package com.solsavio.sign;

import java.io.Serializable;

public class CalendarDate implements Serializable{
	public int year;
	public int month;
	public int day;

	public CalendarDate() {
		super();
		this.year = CalendarUtil.currentYear();
		this.month = CalendarUtil.currentMonth();
		this.day = CalendarUtil.currentDay();
	}
	
	public CalendarDate(int year, int month, int day){
		// Any month above 12 becomes January of the next year and any below 1 becomes December of
		// the previous year; day is not checked.
		if(month > 12){
			year++;
			month = 1;
		}else if(month < 1){
			year --;
			month = 12;
		}
		this.year = year;
		this.month = month;
		this.day = day;
	}
	
	public static CalendarDate withDay(CalendarDate date, int day){
		return new CalendarDate(date.year, date.month, day);
	}
	
	
	@Override
	public String toString() {
		return this.year+"-"+this.month+"-"+this.day;
	}
	
}
