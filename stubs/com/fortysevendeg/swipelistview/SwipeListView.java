/*
 * Keeps open rows as adapter positions in openedPositions. Positions past the end are pruned when
 * the data changes, and the set is emptied when a new adapter is set. A touch records its down
 * point and row in onInterceptTouchEvent. Once startSwipe sees a sideways move, it cancels the
 * list's own handling, and onTouchEvent drags the front view between 0 and the open distance. On
 * release, settle opens the row only if it was let go past half that distance: for a 400 px row
 * with offsetLeft 100, that means below −150 px. layoutChildren reapplies these offsets to
 * recycled rows.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Stand-in for the SwipeListView library (not served by any package registry): a ListView whose
 * rows open with a swipe to the left. A row is a ViewGroup whose first child is its back view and
 * whose last child, drawn on top, is its front view. Opening slides the front view left until only
 * offsetLeft pixels of it show, revealing the back view; a swipe right on an open row, or
 * {@link #closeOpenedItems()}, slides it back. The listener hears of each start of an opening
 * or closing, of clicks on a row and of changes of the adapter's data.
 */
public class SwipeListView extends ListView {

    private static final int SWIPE_MODE_LEFT = 3;

    private BaseSwipeListViewListener listener = new BaseSwipeListViewListener();
    private int swipeMode;
    private float offsetLeft;
    private final Set<Integer> openedPositions = new HashSet<Integer>();
    private ListAdapter observedAdapter;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            for (Iterator<Integer> it = openedPositions.iterator(); it.hasNext();) {
                if (it.next() >= observedAdapter.getCount()) {
                    it.remove();
                }
            }
            listener.onListChanged();
        }
    };

    private final int touchSlop;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    /** 3: rows swipe to the left; any other mode keeps rows still. */
    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    /** A row swiped left stays open (0, the app's choice); this stand-in has no other action. */
    public void setSwipeActionLeft(int swipeActionLeft) {
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    /** Rows move at once (0, the app's choice). */
    public void setAnimationTime(long animationTime) {
    }

    /** Rows open by a swipe only (false, the app's choice). */
    public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
    }

    public void closeOpenedItems() {
        for (Integer position : new ArrayList<Integer>(openedPositions)) {
            settle(position, false);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        openedPositions.clear();
        super.setAdapter(adapter);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        listener.onClickFrontView(position);
        return super.performItemClick(view, position, id);
    }

    /** Rows are recycled: each shown row's front view takes the place its position's state gives. */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        for (int i = 0; i < getChildCount(); i++) {
            int position = getFirstVisiblePosition() + i;
            View front = frontOf(getChildAt(i));
            if (front != null && !(swiping && position == downPosition)) {
                front.setTranslationX(openedPositions.contains(position) ? -openDistance(getChildAt(i)) : 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swiping && (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !startSwipe(ev))) {
            return super.onTouchEvent(ev);
        }
        View row = rowAt(downPosition);
        float open = row == null ? 0 : openDistance(row);
        float x = (openedPositions.contains(downPosition) ? -open : 0) + ev.getX() - downX;
        x = Math.max(-open, Math.min(0, x));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (row != null) {
                    frontOf(row).setTranslationX(x);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                settle(downPosition, open > 0 && x < -open / 2);
                break;
        }
        return true;
    }

    /** A move sideways past the touch slop, left on a closed row or right on an open one. */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        boolean opened = openedPositions.contains(downPosition);
        if (swipeMode != SWIPE_MODE_LEFT || frontOf(rowAt(downPosition)) == null || Math.abs(dx) <= touchSlop
                || Math.abs(dx) <= Math.abs(dy) || (opened ? dx < 0 : dx > 0)) {
            return false;
        }
        swiping = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /** Opens or closes the row at position, telling the listener when its state changes. */
    private void settle(int position, boolean open) {
        boolean wasOpen = openedPositions.contains(position);
        if (open && !wasOpen) {
            listener.onStartOpen(position, SWIPE_MODE_LEFT, false);
            openedPositions.add(position);
        } else if (!open && wasOpen) {
            listener.onStartClose(position, true);
            openedPositions.remove(position);
        }
        View row = rowAt(position);
        if (frontOf(row) != null) {
            frontOf(row).setTranslationX(open ? -openDistance(row) : 0);
        }
    }

    private View rowAt(int position) {
        return position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
    }

    private static View frontOf(View row) {
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) row;
            return group.getChildAt(group.getChildCount() - 1);
        }
        return null;
    }

    private float openDistance(View row) {
        return Math.max(0, row.getWidth() - offsetLeft);
    }
}
