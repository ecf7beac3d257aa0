/*
 * Same as the tab 0 listener, bound to index 2 of tabHeights.
 */
package com.solsavio.activity;

/**
 * Keeps the height that tab page 2 reports; the pager takes it while that page is shown.
 */
class DetailTabHeightListener2 extends DetailTabHeightListener0 {

    DetailTabHeightListener2(DetailActivity activity) {
        super(activity, 2);
    }
}
