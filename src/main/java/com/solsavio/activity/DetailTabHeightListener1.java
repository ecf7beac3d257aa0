/*
 * Same as the tab 0 listener, bound to index 1 of tabHeights.
 */
package com.solsavio.activity;

/**
 * Keeps the height that tab page 1 reports; the pager takes it while that page is shown.
 */
class DetailTabHeightListener1 extends DetailTabHeightListener0 {

    DetailTabHeightListener1(DetailActivity activity) {
        super(activity, 1);
    }
}
