package com.solsavio.sign;

//日历方向
enum SlideDirection
{
    /**
     * RIGHT means a higher pager position (next month), LEFT a lower one.
     */
    RIGHT,  //右边
	LEFT,  //左边
	NO_SILDE;//不滑动
}
