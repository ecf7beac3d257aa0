/*
 * Opens a banner through the fragment on click. The banner is either given directly or found by
 * position in the fragment's banners list.
 */
package com.solsavio.home;

import android.view.View;

import com.solsavio.data.BannerData;

class BannerClickListener implements View.OnClickListener
{
    
    /**
     * Null until the first click when the listener is built with a position.
     */
    private BannerData banner;
    
    /**
     * Only read when no banner was supplied; the banner constructor leaves it at 0 unused.
     */
    private int position;
    
    final HomeFragment fragment;
    
    public BannerClickListener(HomeFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }
    
    public BannerClickListener(HomeFragment fragment,
            BannerData banner)
    {
        this.fragment = fragment;
        this.banner = banner;
    }
    
    /**
     * When built with a position, the banner is looked up on the first click and then cached, so
     * later clicks open the same banner even if fragment.banners changes. The position must index
     * a ParentBannerData.
     */
    @Override
    public void onClick(View view)
    {
        // Resolve the banner lazily from the fragment's list when only a position was given
        if (this.banner == null)
        {
            this.banner = this.fragment.banners.get(this.position).getItem();
        }
        this.fragment.openBanner(this.banner);
    }
}
