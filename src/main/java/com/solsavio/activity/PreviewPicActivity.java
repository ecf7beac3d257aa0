/*
 * Displays a swipeable set of pictures. Their URLs come from the intent's "preview" string list,
 * and the start position from "index" (default 0). initPager builds one full-size ImageView per
 * URL, loads each with Picasso using pic_default as both placeholder and error image, and gives
 * each view a PreviewClickListener before handing them all to a ViewPagerAdapter.
 */
package com.solsavio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsavio.R;
import com.solsavio.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviewPicActivity extends BaseAnimActivity{
	
	private List<String> picUrls;
	private List<View> pageViews;
	
	private ViewPager viewPager;
	private int startIndex;
	
	private ViewPagerAdapter adapter;

	/**
	 * 初始化viewpager
	 */
	private void initPager() {
		viewPager=(ViewPager) findViewById(R.id.main_pager);
		pageViews=new ArrayList<View>();
		
		// One page per URL in list order, so "index" must be a position in this list; the caller
		// must supply the "preview" extra because it is iterated here.
		for (int i=0;i<picUrls.size();i++) {
			ImageView picView=new ImageView(this);
			//布局属性
			picView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			
			com.squareup.picasso.Picasso.with(this).load(picUrls.get(i)).placeholder(R.drawable.pic_default).error(R.drawable.pic_default).into(picView);
			picView.setOnClickListener(new PreviewClickListener(this));
			pageViews.add(picView);
		}
		
		adapter=new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(startIndex);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_pic);
		getSupportActionBar().hide();
		picUrls=getIntent().getStringArrayListExtra("preview");
		startIndex=getIntent().getIntExtra("index", 0);
		
		initPager();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("PreviewPicActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("PreviewPicActivity");
	}
}
