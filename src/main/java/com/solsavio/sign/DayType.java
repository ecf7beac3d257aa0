package com.solsavio.sign;

//日期类型
enum DayType
{
    /**
     * Set per cell by SignMonthView.buildWeeks, relative to today's date.
     */
    TODAY,//今天
    CURRENT_MONTH_DAY, //当前月的日期
    PAST_MONTH_DAY,//上个月的日期
	NEXT_MONTH_DAY,//下个月的日期
	UNREACH_DAY//未到天数
}
