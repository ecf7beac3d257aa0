/*
 * First-run guide: a ViewPager shows one full-screen image for each entry in guideImages, and a
 * row of dots beneath it marks the current page. onCreate first records in preferences that the
 * guide has been shown, then builds the pager and the dots. GuidePageChangeListener and
 * GuideEnterListener receive this activity, and selectIndicator recolours the dots for a given
 * position.
 */
package com.solsavio.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsavio.R;
import com.solsavio.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 初次使用时的引导页
 */
public class UserGuideActivity extends BaseAnimActivity {
    private ViewPager pager;
    private List<View> pages;
    private ViewPagerAdapter pagerAdapter;

    private LinearLayout indicatorContainer;
    private ImageView[] indicators;
    /**
     * Both the page count and the dot count come from this array's length, so adding an image here
     * adds a page and a dot together.
     */
    int[] guideImages = { R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03,
            R.drawable.guide_04
    };

    ImageView skipButton;

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.viewpager_user_guide);
        indicatorContainer = (LinearLayout) findViewById(R.id.layout_pager_indicator);
        skipButton = (ImageView) findViewById(R.id.img_user_guide_skip);

        pages = new ArrayList<View>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView img = new ImageView(this);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            img.setImageResource(guideImages[i]);
            pages.add(img);
        }
        pagerAdapter = new ViewPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(new GuidePageChangeListener(this));

        skipButton.setOnClickListener(new GuideEnterListener(this));
    }

    /**
     * Works only after initIndicators has filled indicators. A position outside 0 to length - 1
     * matches no dot and leaves every dot unfocused.
     */
    final void selectIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setBackgroundResource(R.drawable.point_focus);
            } else {
                indicators[i].setBackgroundResource(R.drawable.point_unfocus);
            }
        }
    }
    private void initIndicators() {
        indicators = new ImageView[guideImages.length];
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            // These 25x25 params are replaced when addView below supplies its own, so each dot
            // ends up wrap-content sized with 8-pixel side margins.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(25, 25));
            indicators[i] = imageView;
            // The first dot starts focused to match the pager's initial page 0.
            if (i == 0) {
                // selected
                indicators[i].setBackgroundResource(R.drawable.point_focus);
            } else {
                // default
                indicators[i].setBackgroundResource(R.drawable.point_unfocus);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            // The margins are raw pixels, not density-independent units, so the gap between dots
            // varies with screen density.
            layoutParams.leftMargin = 8;
            layoutParams.rightMargin = 8;
            indicatorContainer.addView(imageView, layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        // The flag is written before the UI is built, so the guide counts as seen even if the user
        // leaves right away; commit writes it synchronously.
        SharedPreferences preference = getSharedPreferences("USER_GUIDE_SETTING", MODE_PRIVATE);
        preference.edit().putBoolean("user_guide", true).commit();

        getSupportActionBar().hide();
        initPager();
        // Must follow initPager, which is where indicatorContainer is looked up.
        initIndicators();
    }
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("UserGuideActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("UserGuideActivity");
    }
}
