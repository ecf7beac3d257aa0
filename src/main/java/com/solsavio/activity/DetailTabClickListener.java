/*
 * Maps the three tab views to pager pages 0 to 2 by view id, so a view in either row with id tag1
 * picks page 0, tag2 page 1 and tag3 page 2.
 */
package com.solsavio.activity;

import android.view.View;

import com.solsavio.R;

/**
 * tag1..tag3 of either tab row switch the pager; DetailPageChangeListener does the rest.
 */
class DetailTabClickListener implements View.OnClickListener {

    final DetailActivity activity;

    DetailTabClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag1:
                // false skips the slide animation; onPageSelected still fires whenever the page
                // actually changes.
                activity.viewPager.setCurrentItem(0, false);
                break;
            case R.id.tag2:
                activity.viewPager.setCurrentItem(1, false);
                break;
            case R.id.tag3:
                activity.viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }
}
