/*
 * Home screen of an app store: a banner carousel with dots, a search box and a tab pager of app
 * lists, one tab per category. onCreateView fires banner, category and search-hint requests.
 * onResult turns each reply into state and posts a numbered message to HomeHandler, which builds
 * pages, banners and the module header. Tab 0 is a locally added recommendation tab whose list
 * carries that header. pageCounts records how many pages each tab has loaded and drives load-more
 * requests.
 */
package com.solsavio.home;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solsavio.R;
import com.solsavio.activity.DetailActivity;
import com.solsavio.activity.SearchActivity;
import com.solsavio.activity.WebBannerActivity;
import com.solsavio.adapter.AppAdapter;
import com.solsavio.adapter.LinearPagerAdapter;
import com.solsavio.adapter.ViewPagerAdapter;
import com.solsavio.data.AppCategoryData;
import com.solsavio.data.AppCategoryDataList;
import com.solsavio.data.AppData;
import com.solsavio.data.AppDataList;
import com.solsavio.data.BannerData;
import com.solsavio.data.BannerDataList;
import com.solsavio.data.ParentBannerData;
import com.solsavio.data.ParentBannerDataList;
import com.solsavio.data.SearchHintData;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.AppUtils;
import com.solsavio.view.AutoScrollViewPager;
import com.solsavio.view.LoadingListview;
import com.solsavio.view.PagerSlidingTabStrip;
import com.solsavio.view.PullToRefreshLayout;
import com.solsavio.view.ScrollableLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends PageFragment implements View.OnClickListener,
		HttpCallback {
	/**
	 * Full display size in pixels, filled lazily by getScreenSize. Banner and module widths and
	 * heights are derived from its x.
	 */
	Point screenSize;
	/**
	 * The hosting activity, captured on the first onCreateView and used by the helper listeners
	 * and the handler.
	 */
	Context context;
	ScrollableLayout scrollLayout;
	private View rootView;
	private PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	private EditText searchEdit;
	private AutoScrollViewPager bannerPager;
	private LinearLayout dotContainer;
	/**
	 * One inflated page per tab, index-aligned with categories and appLists. Each view's tag holds
	 * its AppAdapter.
	 */
	List<View> pageViews;
	/**
	 * Tab titles and URLs. Index 0 is the local recommendation entry that onResult prepends.
	 */
	List<AppCategoryData> categories;
	/**
	 * Number of non-empty pages loaded per tab. The next load-more request asks for this value
	 * plus one.
	 */
	List<Integer> pageCounts;
	/**
	 * Entries under key "1" of the banner map, one carousel page each.
	 */
	List<ParentBannerData> banners;
	List<LinearLayout> bannerViews;
	/**
	 * Allocated by HomeHandler message 1 with one slot per category. setupPages gives each slot
	 * the list its adapter shows, and onResult appends to it.
	 */
	List<AppData>[] appLists;
	private Dialog loadingDialog;
	private ImageView[] dotViews;
	private LinearPagerAdapter bannerAdapter;
	private AppAdapter appAdapter;
	private String searchHint, searchKeyword;
	/**
	 * All UI work triggered by network replies is routed through this handler.
	 */
	Handler handler = new HomeHandler(this);
	/**
	 * Module header built by message 6 and attached to tab 0's list. It is null until then, which
	 * message 3 checks.
	 */
	LinearLayout headerLayout;
	/**
	 * Module groups keyed "1", "2" and so on. Key "1" is the carousel and the rest become header
	 * modules.
	 */
	Map<String, List<ParentBannerData>> bannerMap;
	private final int tabCount = 4;
	/**
	 * pagesBuilt is set when the category pages exist (message 1), and bannerMapLoaded when the
	 * banner map arrives (message 2). Whichever is set second posts message 6, which needs both.
	 */
	boolean bannerMapLoaded = false, pagesBuilt = false;
	/**
	 * These codes must equal the literal case labels in HomeHandler.handleMessage.
	 */
	private final int categoriesWhat = 1, bannersWhat = 2, pageWhat = 3, toastWhat = 4,
			loadEndWhat = 5, headerWhat = 6;
	/**
	 * Message 3 calls this without a null check once tab 0 has rows, so it must be set before
	 * then.
	 */
	public HeaderListener listener;

	public void setListener(HeaderListener listener) {
		this.listener = listener;
	}

	private void initViews() {
		scrollLayout = (ScrollableLayout) rootView
				.findViewById(R.id.scrollLayout);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.my_tab);
		searchEdit = (EditText) rootView.findViewById(R.id.search_edit);
		bannerPager = (AutoScrollViewPager) rootView
				.findViewById(R.id.bannerPager);
		dotContainer = (LinearLayout) rootView.findViewById(R.id.dot_container);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		// Not focusable, so a tap goes to the click listener and opens search instead of editing
		// in place.
		searchEdit.setFocusable(false);
		searchEdit.requestFocus();
		searchEdit.setOnClickListener(this);
		categories = new ArrayList<AppCategoryData>();
		bannerViews = new ArrayList<LinearLayout>();
		// Must run before addBannerPage, which reads screenSize.
		getScreenSize();
		addBannerPage(0);
	}

	/**
	 * Appends carousel page i with a default image, which Picasso replaces with banner i's image
	 * once banners is non-empty. The adapter is recreated on every call so the pager sees the
	 * grown list.
	 */
	private void addBannerPage(final int i) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		final ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageResource(R.drawable.banner_default);
		if (banners != null && banners.size() > 0) {
			Picasso.with(context)
					.load(banners.get(i).getItem().getImage())
					.placeholder(R.drawable.banner_default)
					.error(R.drawable.banner_default).into(imageView);
		}
		// Keeps a 72:37 aspect ratio with integer division. A 1080-pixel-wide screen gives
		// 1080*37/72 = 555 pixels.
		int height = (screenSize.x) * 37 / 72;
		layout.addView(imageView, new LinearLayout.LayoutParams(screenSize.x, height, 1));
		bannerPager.getLayoutParams().height = height;
		bannerPager.requestLayout();
		bannerViews.add(layout);
		imageView.setOnClickListener(new BannerClickListener(this, i));
		bannerAdapter = new LinearPagerAdapter(bannerViews);
		bannerPager.setAdapter(bannerAdapter);
	}

	/**
	 * Called by message 2 after page 0's image is loaded. It adds pages 1 to len-1, since page 0
	 * already exists from initViews, builds one dot per banner with the first lit, then starts
	 * auto-scrolling. banners must be non-null.
	 */
	final void setupBanner() {
		final int len = banners.size();
		for (int i = 1; i < len; i++)
			addBannerPage(i);
		bannerAdapter.notifyDataSetChanged();
		int height = (screenSize.x) * 37 / 72;
		bannerPager.getLayoutParams().height = height;
		bannerPager.requestLayout();
		dotContainer.removeAllViews();
		// Dots are rebuilt from scratch, and updateDots indexes this array.
		dotViews = new ImageView[len];
		for (int i = 0; i < len; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new LinearLayout.LayoutParams(15, 15));
			dotViews[i] = imageView;
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.point_on);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.point_off);
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			lp.leftMargin = 8;
			lp.rightMargin = 8;
			dotContainer.addView(imageView, lp);
		}
		bannerPager.startAutoScroll();
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
	}

	/**
	 * A non-empty URL opens the web activity with URL and title and reports an event named
	 * "eventpage_" plus the URL. Otherwise the app detail activity is opened by id and type.
	 */
	void openBanner(BannerData info) {
		Intent intent = new Intent();
		if (info.getUrl() != null && !info.getUrl().isEmpty()) {
			intent.putExtra("banner_url1", info.getUrl());
			intent.putExtra("title", info.getTitle());
			AdStatHelper.reportAd(getActivity(),
					"eventpage_" + info.getUrl(), null, null, null);
			intent.setClass(getActivity(), WebBannerActivity.class);
		} else {
			intent.putExtra("id", info.getId());
			intent.putExtra("type", info.getType());
			intent.setClass(getActivity(), DetailActivity.class);
		}
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	/**
	 * Builds tabCount pages, one per category. appLists must already have at least tabCount slots,
	 * which message 1 allocates. Each page starts with its refresh and loading indicators on, and
	 * message 5 turns loading off when a request for that tab ends.
	 */
	void setupPages(int tabCount) {
		pageViews = new ArrayList<View>();
		pageCounts = new ArrayList<Integer>();
		for (int i = 0; i < tabCount; i++) {
			pageCounts.add(0);
			appLists[i] = new ArrayList<AppData>();
			appAdapter = new AppAdapter(context, appLists[i], 2, i);
			View view = LayoutInflater.from(context).inflate(
					R.layout.app_listview, null);
			LoadingListview loadView = (LoadingListview) view
					.findViewById(R.id.loading_listview);
			PullToRefreshLayout refreshView = loadView.getPullToRefreshView();
			refreshView.setColorScheme(android.R.color.holo_blue_bright,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			refreshView.setRefreshing(true);
			refreshView.setLoading(true);
			ListView listView = loadView.getListview();
			listView.setAdapter(appAdapter);
			// refreshAdapters, refreshAppItem and message 3 all find each page's adapter through
			// this tag.
			view.setTag(appAdapter);
			loadView.setHintText(getString(R.string.loading));
			pageViews.add(view);

			// Every page shares one listener that resolves the row against the pager's current
			// tab.
			listView.setOnItemClickListener(new AppItemClickListener(this));
			// Load-more for page i asks for pageCounts[i] + 1 through LoadMoreListener.
			refreshView.setOnLoadListener(new LoadMoreListener(this, i));
			refreshView.setOnRefreshListener(new RefreshCompleteListener(this,
					refreshView));
		}
		List<String> tabs = new ArrayList<String>();
		// Titles come from category names, in the same order as the pages.
		for (int i = 0; i < categories.size(); i++)
			tabs.add(categories.get(i).getName());
		ViewPagerAdapter adapter = new ViewPagerAdapter(pageViews, tabs);
		viewPager.setAdapter(adapter);
		tabStrip.setViewPager(viewPager);
		// Tab selection triggers lazy loading for empty tabs and retargets the scroll layout.
		tabStrip.setOnPageChangeListener(new AppPageChangeListener(this));
		LoadingListview firstLoadView = (LoadingListview) (pageViews.get(0))
				.findViewById(R.id.loading_listview);
		// Tab 0 is shown first, so its list is the initial scrollable view.
		scrollLayout.getHelper().setScrollableView(firstLoadView);
	}

	/**
	 * Lights only the dot at index and turns the others off. An index at or past the array length
	 * lights none.
	 */
	void updateDots(int index) {
		for (int i = 0; i < dotViews.length; i++) {
			if (i == index) {
				dotViews[i].setBackgroundResource(R.drawable.point_on);
			} else {
				dotViews[i].setBackgroundResource(R.drawable.point_off);
			}
		}
	}

	/**
	 * 获取屏幕大小
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public Point getScreenSize() {
		// Computed once and cached. getRealSize reports the whole display without subtracting
		// window decor.
		if (screenSize == null) {
			WindowManager windowMgr = getActivity().getWindowManager();
			Display disp = windowMgr.getDefaultDisplay();
			screenSize = new Point();
			disp.getRealSize(screenSize);
		}
		return screenSize;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// A later call returns the same rootView without repeating any requests. It is first
		// detached from its old parent, because a view can have only one parent.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			context = getActivity();
			rootView = LayoutInflater.from(context).inflate(
					R.layout.fragment_home, null);
			// The dialog stays until the category reply or a network failure dismisses it.
			loadingDialog = AppUtils.createLoadingDialog(context, getString(R.string.loading),
					false);
			loadingDialog.show();
			initViews();

			// The three requests run independently, and their replies may reach onResult in any
			// order.
			HttpEngine.getInstance().getBannerList(context, this);
			HttpEngine.getInstance().getAppCategory(context, this);
			HttpEngine.getInstance().getSearchHint(context, this);
		}
		setTitle("homeMarketPage");
		return rootView;
	}

	/**
	 * Invalidates every page's adapter so each list rebuilds its rows.
	 */
	public void refreshAdapters() {
		if (pageViews != null)
			for (int i = 0; i < pageViews.size(); i++) {
				BaseAdapter adapter = (BaseAdapter) pageViews.get(i).getTag();
				adapter.notifyDataSetInvalidated();
			}
	}

	/**
	 * Message 3 adds this pager offset to the header height.
	 */
	public int getViewPagerTop() {
		return viewPager.getTop();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Passes the full hint and the bare keyword from the search-hint reply. Both are null if
		// that reply has not arrived.
		case R.id.search_edit:
			intent = new Intent();
			intent.putExtra("hint", searchHint);
			intent.putExtra("key_word", searchKeyword);
			intent.setClass(getActivity(), SearchActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;

		default:
			break;
		}
	}

	/**
	 * Produces "title\ncaption" with the title at 14sp in the title color and the rest at 10sp in
	 * gray. For title "Ab" and caption "cd" the text is "Ab\ncd", with spans 0-2 and 2-5.
	 */
	public SpannableString buildBannerTitle(BannerData info) {
		SpannableString spanString = new SpannableString(info.getTitle()
				+ "\n" + info.getCaption());
		spanString.setSpan(
				new AbsoluteSizeSpan(AppUtils.spToPx(context, 14)), 0, info
						.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(
				new ForegroundColorSpan(getResources().getColor(
						R.color.navi_title)), 0, info.getTitle().length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(
				new AbsoluteSizeSpan(AppUtils.spToPx(context, 10)), info
						.getTitle().length(), spanString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.txt808080)), info.getTitle().length(),
				spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	@Override
	public void onRequestStart(int code) {
	}
	
	/**
	 * Status 1 means failure: show a toast, close the loading dialog and, for code 5, stop the
	 * tab's loading. Codes: 2 categories, 5 one app page for tab index, 6 module map, 13 search hint.
	 */
	@Override
	public void onResult(final int code, Object result,
			int status, final int index) {
		if (status == HttpEngine.ERRORID_NETDISCONNECT) {
			AppUtils.showDefaultToast(context);
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			if (code == HttpEngine.API_ID_GET_CATEGORY_APP_LIST)
				handler.sendMessage(handler.obtainMessage(loadEndWhat, index, 0));
		} else {
			if (code == HttpEngine.API_ID_GET_APP_CATEGORY) {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				AppCategoryDataList categoryDataList = (AppCategoryDataList) result;
				if (categoryDataList != null && categoryDataList.getCode() == 0) {
					// Prepending the local tab puts server categories on tabs 1 onward. Tab 0 then
					// loads through the recommendation API instead of a category URL.
					categories.add(new AppCategoryData(getString(R.string.fine_choice)));
					categories.addAll(categoryDataList.getCategoryList());
					handler.sendEmptyMessage(categoriesWhat);
				} else {
					Message msg = new Message();
					msg.what = toastWhat;
					msg.obj = getString(R.string.dataerror);
					handler.sendMessage(msg);
				}
			}
			if (code == HttpEngine.API_ID_GET_RECO_BANNER) {// banner
				BannerDataList bannerDataList = (BannerDataList) result;
				if (bannerDataList != null && bannerDataList.getCode() == 0) {
					Message msg = new Message();
					msg.what = headerWhat;
					msg.obj = bannerDataList.getBannerList();
					handler.sendMessage(msg);
				}
			}
			/**
			 * 请求app列表
			 */
			if (code == HttpEngine.API_ID_GET_CATEGORY_APP_LIST) {
				AppDataList appDataList = (AppDataList) result;
				if (appDataList != null && appDataList.getCode() == 0) {
					if (appLists[index] == null)
						appLists[index] = new ArrayList<AppData>();
					Message msg1 = new Message();
					msg1.arg1 = index;
					// A non-empty page advances pageCounts and appends rows; counts of 2 become 3,
					// and the next load-more asks for page 4. An empty page only queues the "no
					// more" toast and leaves the count unchanged.
					if (appDataList.getAppList().size() > 0) {
						pageCounts.set(index, pageCounts.get(index) + 1);
						appLists[index].addAll(appDataList.getAppList());
						msg1.what = pageWhat;
					} else {
						msg1.what = toastWhat;
						msg1.obj = context.getString(R.string.no_more);
					}
					handler.sendMessage(msg1);
				}
				// Sent for every reply of this code, successful or not, so the tab's loading
				// indicator always stops.
				Message msg = new Message();
				msg.what = loadEndWhat;
				msg.arg1 = index;
				handler.sendMessage(msg);
			}
			/**
			 * 获取首页模块化推荐列表
			 */
			if (code == HttpEngine.API_ID_GET_BANNER_LIST) {
				ParentBannerDataList bannerDataList = (ParentBannerDataList) result;
				if (bannerDataList != null && bannerDataList.getCode() == 0) {
					// Key "1" supplies the carousel entries, and the whole map is kept for the
					// header modules.
					banners = bannerDataList.getBannerMap().get("1");
					bannerMap = bannerDataList.getBannerMap();
					handler.sendEmptyMessage(bannersWhat);
				}
			}
			/**
			 * 搜索框提示文字
			 */
			if (code == HttpEngine.API_ID_SEARCH_HINT) {
				SearchHintData searchHintData = (SearchHintData) result;
				if (searchHintData != null && searchHintData.getCode() == 0) {
					// The hint shown is prefix plus keyword plus postfix. Only the keyword is
					// passed to search as the query.
					searchHint = searchHintData.getPrefix_text()
							+ searchHintData.getKeyword()
							+ searchHintData.getPostfix_text();
					searchKeyword = searchHintData.getKeyword();
					searchEdit.setHint(searchHint);
				}
			}
		}
	}

	/**
	 * On each page, finds the first app whose getPackage_size value equals the argument and
	 * refreshes only that row. The flag is true for tab 0, whose list has the module header.
	 */
	public void refreshAppItem(String packageName) {
		if (pageViews != null)
			for (int i = 0; i < pageViews.size(); i++) {
				List<AppData> appDataList = appLists[i];
				for (int n = 0; n < appDataList.size(); n++) {
					AppData appData = appDataList.get(n);
					if (appData.getPackage_size().equals(packageName)) {
						AppAdapter adapter = (AppAdapter) pageViews.get(i)
								.getTag();
						LoadingListview listview = (LoadingListview) pageViews
								.get(i).findViewById(R.id.loading_listview);
						adapter.refreshVisibleItem(listview.getListview(), n,
								i == 0);
						break;
					}
				}

			}
	}

	@Override
	public void onFinish(int code) {
	}

}
