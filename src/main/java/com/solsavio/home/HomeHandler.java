/*
 * Runs the UI side of HomeFragment's loading sequence, reacting to the numbered messages posted by
 * onResult and by the handler itself. Message 1 sizes appLists and builds the pages, and message 2
 * fills the carousel. Whichever of the two comes second posts message 6, which builds the module
 * header on tab 0 and then requests the first page of home recommendations. Message 3 refreshes a
 * tab's adapter, message 5 stops its loading indicator and message 4 shows a toast. The handler
 * reads and writes the fragment's package-visible fields directly.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.BannerAdapter;
import com.solsavio.data.BannerData;
import com.solsavio.data.ParentBannerData;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.view.LoadingListview;
import com.squareup.picasso.Picasso;

import java.util.List;

class HomeHandler extends Handler {
	final HomeFragment homeFragment;

	HomeHandler(HomeFragment f) {
		homeFragment = f;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			// One list slot per category, including the local tab 0, allocated before setupPages
			// fills them.
			homeFragment.appLists = new List[homeFragment.categories.size()];
			homeFragment.setupPages(homeFragment.categories.size());
			homeFragment.pagesBuilt = true;
			if (homeFragment.bannerMapLoaded)
				homeFragment.handler.sendEmptyMessage(6);
			break;

		case 2:
			homeFragment.bannerMapLoaded = true;
			if (homeFragment.pagesBuilt)
				homeFragment.handler.sendEmptyMessage(6);
			// Page 0 of the carousel was built in initViews, and its first child is that
			// ImageView, now loaded with banner 0. This needs a non-empty banners list.
			Picasso.with(homeFragment.context)
					.load(homeFragment.banners.get(0).getItem().getImage())
					.placeholder(R.drawable.banner_default)
					.error(R.drawable.banner_default)
					.into((ImageView) homeFragment.bannerViews.get(0).getChildAt(0));
			homeFragment.setupBanner();
			break;

		case 3:
			BaseAdapter adapter = (BaseAdapter) homeFragment.pageViews
					.get(msg.arg1).getTag();
			adapter.notifyDataSetChanged();
			if (homeFragment.headerLayout != null) {
				// Passing 0 for both specs means UNSPECIFIED, which gives the header's natural
				// height.
				homeFragment.headerLayout.measure(0, 0);
				if (msg.arg1 == 0
						&& homeFragment.appLists[0].size() > 0) {
					// The reported top is header height plus pager top: a 600-pixel header over a
					// pager at 900 reports 1500.
					homeFragment.listener.onHeaderMeasured(homeFragment.headerLayout
							.getMeasuredHeight()
							+ homeFragment.getViewPagerTop(),
							homeFragment.appLists[0].get(0),
							homeFragment.viewPager);
				}
			}
			break;

		case 4:
			AppUtils.showToast(homeFragment.context, (String) msg.obj);
			break;

		case 5:
			LoadingListview loadView = (LoadingListview) (homeFragment.pageViews
					.get(msg.arg1)).findViewById(R.id.loading_listview);
			// Stops both the layout's loading flag and the list's load-more state for tab arg1.
			loadView.getPullToRefreshView().setLoading(false);
			loadView.onLoadComplete();
			break;

		case 6:
			homeFragment.headerLayout = new LinearLayout(
					homeFragment.context);
			homeFragment.headerLayout.setOrientation(LinearLayout.VERTICAL);
			homeFragment.headerLayout.setBackgroundColor(homeFragment
					.getResources().getColor(R.color.gray_bg));
			int pad = AppUtils.dpToPx(homeFragment.context, 8.0F);
			homeFragment.headerLayout.setPadding(0, 0, 0, pad);
			// Keys "2" through the map's size become modules, because key "1" is the carousel. A
			// map with keys "1" to "4" builds modules from "2", "3" and "4".
			for (int i = 2; i <= homeFragment.bannerMap.size(); i++) {
				List<ParentBannerData> items = homeFragment.bannerMap
						.get(String.valueOf(i));
				if (items.size() > 0) {
					// Module "1" is a three-tile grid and reads items 0 to 2, so the group needs
					// at least three entries.
					if (items.get(0).getModule().equals("1")) {
						View module = LayoutInflater.from(
								homeFragment.context).inflate(
								R.layout.ad_module_layout_1, null);
						TextView nameLeftTopView = (TextView) module
								.findViewById(R.id.nameLeftTopView);
						TextView nameRightTopView = (TextView) module
								.findViewById(R.id.nameRightTopView);
						TextView nameRightBottomView = (TextView) module
								.findViewById(R.id.nameRightBottomView);
						ImageView imgBigView = (ImageView) module
								.findViewById(R.id.imgBigView);
						ImageView imgSmallTopView = (ImageView) module
								.findViewById(R.id.imgSmallTopView);
						ImageView imgSmallBottomView = (ImageView) module
								.findViewById(R.id.imgSmallBottomView);
						LinearLayout dataLayout = (LinearLayout) module
								.findViewById(R.id.dataLayout);
						LinearLayout smallImgLayout = (LinearLayout) module
								.findViewById(R.id.smallImgLayout);
						// Tile 0 is the large left tile, and tiles 1 and 2 are stacked on the
						// right.
						BannerData[] tiles = new BannerData[3];
						tiles[0] = items.get(0).getItem();
						tiles[1] = items.get(1).getItem();
						tiles[2] = items.get(2).getItem();
						nameLeftTopView.append(homeFragment
								.buildBannerTitle(tiles[0]));
						nameRightTopView.append(homeFragment
								.buildBannerTitle(tiles[1]));
						nameRightBottomView.append(homeFragment
								.buildBannerTitle(tiles[2]));
						Picasso.with(homeFragment.context)
								.load(tiles[0].getImage())
								.placeholder(R.drawable.banner_small_default)
								.error(R.drawable.banner_small_default)
								.into(imgBigView);
						Picasso.with(homeFragment.context)
								.load(tiles[1].getImage())
								.placeholder(R.drawable.banner_small_default)
								.error(R.drawable.banner_small_default)
								.into(imgSmallTopView);
						Picasso.with(homeFragment.context)
								.load(tiles[2].getImage())
								.placeholder(R.drawable.banner_small_default)
								.error(R.drawable.banner_small_default)
								.into(imgSmallBottomView);
						module.findViewById(R.id.dataLayout)
								.setOnClickListener(
										new BannerClickListener(
												homeFragment, tiles[0]));
						module.findViewById(R.id.reco_banner2_ll)
								.setOnClickListener(
										new BannerClickListener(
												homeFragment, tiles[1]));
						module.findViewById(R.id.reco_banner3_ll)
								.setOnClickListener(
										new BannerClickListener(
												homeFragment, tiles[2]));
						// Each column is half the screen width, with a 1-pixel left margin between
						// them.
						dataLayout
								.setLayoutParams(new LinearLayout.LayoutParams(
										homeFragment.screenSize.x / 2,
										LayoutParams.MATCH_PARENT));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								homeFragment.screenSize.x / 2,
								LayoutParams.MATCH_PARENT);
						params.leftMargin = 1;
						smallImgLayout.setLayoutParams(params);
						homeFragment.headerLayout.addView(module,
								new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT));
					} else if (items.get(0).getModule().equals("2")) {
						View module = LayoutInflater.from(
								homeFragment.context).inflate(
								R.layout.ad_module_layout_2, null);
						TextView nameView = (TextView) module
								.findViewById(R.id.nameView);
						ImageView adImgView = (ImageView) module
								.findViewById(R.id.adImgView);
						TextView adCaptionView = (TextView) module
								.findViewById(R.id.adCaptionView);
						ListView adListView = (ListView) module
								.findViewById(R.id.adListView);
						// Keeps a 72:25 ratio: 1080 pixels wide gives 375 pixels high.
						int height = homeFragment.screenSize.x * 25 / 72;
						adImgView.setLayoutParams(new FrameLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, height));
						nameView.setText(items.get(0).getTitle());
						adCaptionView.setText(items.get(0).getItem()
								.getCaption());
						Picasso.with(homeFragment.context)
								.load(items.get(0).getItem().getImage())
								.placeholder(R.drawable.banner_default)
								.error(R.drawable.banner_default).into(adImgView);
						// subList drops item 0, which is why BannerItemClickListener adds 1 to the
						// row position.
						List<ParentBannerData> listItems = items.subList(1,
								items.size());
						BannerAdapter listAdapter = new BannerAdapter(
								homeFragment.context, listItems);
						adListView.setAdapter(listAdapter);
						// Sizes the list to show all its rows inside the header.
						AppUtils.setListViewHeight(adListView);
						adImgView
								.setOnClickListener(new BannerClickListener(
										homeFragment, items.get(0)
												.getItem()));
						adListView.setOnItemClickListener(new BannerItemClickListener(
								this, items));
						homeFragment.headerLayout.addView(module,
								new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.MATCH_PARENT));
					}
				}
			}
			LoadingListview lv = (LoadingListview) (homeFragment.pageViews
					.get(0)).findViewById(R.id.loading_listview);
			// The header becomes row 0 of tab 0's list, so AppItemClickListener subtracts 1 on
			// that tab.
			lv.getListview().addHeaderView(homeFragment.headerLayout);
			// Tab 0 is not loaded until its header is attached, and this requests its page 1.
			HttpEngine.getInstance().getHomeAppRecommend(homeFragment.context,
					1, homeFragment);
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
