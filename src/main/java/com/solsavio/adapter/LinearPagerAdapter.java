/*
 * Shows a fixed list of prebuilt page views in a ViewPager. Each view is added on instantiateItem
 * and removed on destroyItem. The view itself is the key, so isViewFromObject compares by
 * identity.
 */
package com.solsavio.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LinearPagerAdapter extends PagerAdapter {
    
    private List<LinearLayout> pages;
    
    public LinearPagerAdapter(List<LinearLayout> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        // The page view doubles as the key object passed back to destroyItem and isViewFromObject.
        return pages.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }
    
    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }
}
