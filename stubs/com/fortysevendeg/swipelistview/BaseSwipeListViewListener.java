package com.fortysevendeg.swipelistview;

/**
 * Stand-in for the SwipeListView library's listener base (not served by any package registry):
 * what a {@link SwipeListView} tells about its rows. Each hook does nothing until overridden.
 */
public class BaseSwipeListViewListener {

    /** The adapter's data changed. */
    public void onListChanged() {
    }

    /** The front view of the row at position was clicked. */
    public void onClickFrontView(int position) {
    }

    /** The row at position starts to open; direction is the side it was swiped to. */
    public void onStartOpen(int position, int direction, boolean shouldDismiss) {
    }

    /** The open row at position starts to close; right: its front slides back to the right. */
    public void onStartClose(int position, boolean right) {
    }

    /** The rows at positions were swiped away (only with the dismiss action). */
    public void onDismiss(int[] positions) {
    }
}
