/*
 * Builds and shows a dialog with today's date, a weekday header and an endless pager of three
 * SignMonthView pages that share one sign-record list. Page changes arrive through
 * SignPageChangeListener, which calls updateDirection and then onPageSelected. The direction set
 * there moves the newly selected view one month forward or back. The arrow buttons only step the
 * pager, so they follow the same path as a swipe.
 */
package com.solsavio.sign;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.SignData;
import com.solsavio.view.ForbidScrollViewpager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SignCalendarDialog implements View.OnClickListener, MonthChangeCallback {

    private Context context;


	private Dialog dialog;

	private TextView dateText;
	private ImageView prevButton;
	private ImageView nextButton;
	private ForbidScrollViewpager pager;
	private LinearLayout weekHeader;

	private SignMonthView monthViews[];
	private List<SignData> signDataList;

	/**
	 * Matches the pager's starting item, so the first selection is compared against where paging
	 * begins.
	 */
	private int lastPosition = 498;
	private SlideDirection slideDirection;
	private CalendarPagerAdapter<SignMonthView> adapter;

    @Override
    public void onMonthChanged(CalendarDate calendarDate) {

    }

	public SignCalendarDialog(Context context, List<SignData> signDataList) {
		this.context = context;
		this.signDataList = signDataList;
		slideDirection = SlideDirection.NO_SILDE;
		initView();
	}

	//向左翻还是向右翻
	void updateDirection(int position) {
		// An equal position keeps the previous direction; moving from 498 to 499, for example,
		// sets RIGHT.
		if (position > lastPosition)
			this.slideDirection = SlideDirection.RIGHT;
		else if (position < lastPosition)
			this.slideDirection = SlideDirection.LEFT;
		lastPosition = position;
	}

	private void initView() {
		View root = LayoutInflater.from(context).inflate(R.layout.mz_calendar_main, null);

		nextButton = (ImageView) root.findViewById(R.id.button_next);
		prevButton = (ImageView) root.findViewById(R.id.button_pre);
		dateText = (TextView) root.findViewById(R.id.text_current);
		pager = (ForbidScrollViewpager) root.findViewById(R.id.calendar_view);
		weekHeader = (LinearLayout) root.findViewById(R.id.day_of_week);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Set once to today's date in yyyy-MM-dd form.
		dateText.setText(sdf.format(new Date()));


		// 添加week标题栏
		String strWeeks[] = context.getResources().getStringArray(
				R.array.mz_calendar_week_entries);
		for (int i = 0; i < strWeeks.length; i++) {
			TextView weekText = new TextView(context);
			weekText.setTextColor(context.getResources().getColor(
					R.color.member_colour_8));
			weekText.setTextSize(14);
			weekText.setText(strWeeks[i]);
			weekText.setGravity(Gravity.CENTER);
			// Weight 1 on each label gives every weekday an equal share of the header width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			weekHeader.addView(weekText, params);
		}

		// The adapter reuses these three views by position modulo 3.
		SignMonthView views[] = new SignMonthView[3];
		for (int i = 0; i < 3; i++) {
			views[i] = new SignMonthView(context, this, signDataList);
		}
		adapter = new CalendarPagerAdapter<>(views);
		setupPager();

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		dialog = new Dialog(context);
		// The no-title request must come before setContentView, because Android rejects window
		// features once content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
	}

	final void onPageSelected(int position) {
		monthViews = adapter.getViews();

		//根据滑动方向切换当前页的月份
		if (slideDirection == SlideDirection.RIGHT) {
			monthViews[position % monthViews.length].nextMonth();
		} else if (slideDirection == SlideDirection.LEFT) {
			monthViews[position % monthViews.length].previousMonth();
		}
		slideDirection = SlideDirection.NO_SILDE;
	}

	private void setupPager() {
		pager.setAdapter(adapter);
		// Starting far from zero lets the user page backwards many times before reaching position
		// 0.
		pager.setCurrentItem(498);
		pager.setOnPageChangeListener(new SignPageChangeListener(this));
	}

	public void show() {
		dialog.show();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_next:
			// Changing the item fires the page-change listener, so the month switch happens there.
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			break;
		case R.id.button_pre:
			pager.setCurrentItem(pager.getCurrentItem() - 1);
			break;
		}
	}

}
