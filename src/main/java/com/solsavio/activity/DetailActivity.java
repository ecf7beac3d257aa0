/*
 * Shows one app's detail screen: name and info line, icon, preview image or video, snapshots, a
 * download button, and a three-page pager of recommendations, comments and a web detail page. The
 * app data either arrives as a parcelable extra and is bound on the first onResume, or is fetched
 * over the network in onCreate, and onResult passes that outcome to the message handler. The
 * download button reads the first row of a download cursor, queried by app name, to decide between
 * launch, start, pause, resume, install and retry. One polling thread is started on the first
 * active download. Scrolling moves the bottom bar and hides the media controller, and the install
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.solsavio.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.FragmentListAdapter;
import com.solsavio.data.AppData;
import com.solsavio.download.DownloadManager;
import com.solsavio.home.AppRecommendPage;
import com.solsavio.home.AppWebPage;
import com.solsavio.home.CommentPage;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.ApkInstaller;
import com.solsavio.util.AppUtils;
import com.solsavio.util.DownloadOptionsPopup;
import com.solsavio.util.SharePopup;
import com.solsavio.view.CircleTransform;
import com.solsavio.view.ForbidScrollViewpager;
import com.solsavio.view.MyVideoView;
import com.solsavio.view.OnScrollListener;
import com.solsavio.view.ScrollViewExtend;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseAnimActivity implements MediaPlayer.OnCompletionListener,
		OnClickListener, HttpCallback, OnScrollListener {
	private LinearLayout bottomBar;
	private View tagRow;
	ScrollViewExtend scrollView;
	private TextView titleText, infoText, descriptionText,
			tagText1, tagText2, tagText3, tabText1, tabText2,
			tabText3;
	TextView downloadButton;
	int currentTab;
	private View tagRow2;
	private ImageView iconImage;
	ImageView previewImage;
	LinearLayout detailLayout;
	private LinearLayout snapshotLayout;
	private List<Fragment> fragments;
	private FragmentListAdapter pagerAdapter;
	private List<TextView> tagTexts, tabTexts;
	AppData appData;
	ProgressBar downloadProgress, videoLoading;
	private Intent intent;
	private AppInstallReceiver installReceiver;
	private IntentFilter receiverFilter;
	private boolean pendingLoad = true;// onResume时读取装载数据
	private Dialog loadingDialog;
	ForbidScrollViewpager viewPager;
	private SharePopup sharePopup;
	Display display;
	Handler handler = new DetailMessageHandler(this);
	boolean isLoaded = false, autoPlay = true;
	private MediaController mediaController;
	MyVideoView videoView;
	/**
	 * Download rows matched by the app's name. bindData sets it, each tap on the download button
	 * with a row replaces it, and onDestroy closes it.
	 */
	Cursor cursor;
	private String categoryId;
	private final int stateNew = 1, stateWaiting = 2, stateDownloading = 3,
			statePaused = 4, stateFailed = 5;
	int[] tabHeights = new int[3];

	/**
	 * Rounds the percentage to a whole number with the "0" pattern, which rounds half to even.
	 * Both columns must be present, or getColumnIndexOrThrow throws.
	 */
	private int getProgressPercent(Cursor cursor) {
		long totalSize = cursor.getLong(cursor
				.getColumnIndexOrThrow("total_size"));
		long currentSize = cursor
				.getLong(cursor
						.getColumnIndexOrThrow("bytes_so_far"));
		// With half-even rounding, 44.5 becomes "44" and 45.5 becomes "46". parseInt then turns
		// the text back into an int.
		DecimalFormat df = new DecimalFormat("0");
		return Integer.parseInt(df.format(AppUtils.getPercent(totalSize,
				currentSize)));
	}

	private void initViews() {
		scrollView = (ScrollViewExtend) findViewById(R.id.scroll_view);
		previewImage = (ImageView) findViewById(R.id.screen_img);
		iconImage = (ImageView) findViewById(R.id.image);
		titleText = (TextView) findViewById(R.id.title);
		infoText = (TextView) findViewById(R.id.info);
		descriptionText = (TextView) findViewById(R.id.description);
		snapshotLayout = (LinearLayout) findViewById(R.id.snapshot_layout);
		detailLayout = (LinearLayout) findViewById(R.id.detail_layout);
		tagRow = findViewById(R.id.tag_row);
		tagText1 = (TextView) tagRow.findViewById(R.id.tag1);
		tagText2 = (TextView) tagRow.findViewById(R.id.tag2);
		tagText3 = (TextView) tagRow.findViewById(R.id.tag3);
		viewPager = (ForbidScrollViewpager) findViewById(R.id.pager);
		downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
		downloadButton = (TextView) findViewById(R.id.button);
		videoView = (MyVideoView) findViewById(R.id.videoview);
		videoLoading = (ProgressBar) findViewById(R.id.video_progress);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		// tab
		tagRow2 = findViewById(R.id.tag_row2);
		tabText1 = (TextView) tagRow2.findViewById(R.id.tag1);
		tabText2 = (TextView) tagRow2.findViewById(R.id.tag2);
		tabText3 = (TextView) tagRow2.findViewById(R.id.tag3);

		// The preview and the video share one params object, so both get the same 16:9 size.
		display = getWindowManager().getDefaultDisplay();
		// Integer math truncates, so a 1080px-wide display gives a height of 1080 * 9 / 16 =
		// 607px.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				display.getWidth(), display.getWidth() * 9 / 16);
		previewImage.setLayoutParams(params);
		videoView.setLayoutParams(params);
		// initTabs needs the six tag and tab views found above, because it fills both lists and
		// colors them right away.
		initTabs();
		tabText1.setOnClickListener(tagClickListener);
		tabText2.setOnClickListener(tagClickListener);
		tabText3.setOnClickListener(tagClickListener);

		tagText1.setOnClickListener(tagClickListener);
		tagText2.setOnClickListener(tagClickListener);
		tagText3.setOnClickListener(tagClickListener);
		downloadButton.setOnClickListener(this);
		findViewById(R.id.edit).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		scrollView.setHorizontalScrollView((HorizontalScrollView) findViewById(R.id.hscrollview));
		scrollView.setOnScrollListener(this);
		// This is registered once, and nothing in this class removes it, so it runs on every
		// global layout of the container.
		findViewById(R.id.container).getViewTreeObserver()
				.addOnGlobalLayoutListener(new DetailLayoutListener(this));
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void initVideo() {
		// Only call this when appData has a non-empty video URL. start() is requested before the
		// video is prepared, so VideoView begins playback once preparation completes. The prepared
		// and error listeners both receive this activity.
		mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(Uri.parse(appData.getVideo()));
		videoView.requestFocus();
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.start();
	}

	private void initTabs() {
		// Index i in both lists is the same pager page, so the tag row and the tab row always show
		// the same selection.
		tagTexts = new ArrayList<TextView>();
		tagTexts.add(tagText1);
		tagTexts.add(tagText2);
		tagTexts.add(tagText3);
		tabTexts = new ArrayList<TextView>();
		tabTexts.add(tabText1);
		tabTexts.add(tabText2);
		tabTexts.add(tabText3);
		updateTabColors();
	}

	final void bindData() {
		titleText.setText(appData.getName());
		// Picks one of four format strings by whether the author and the download count are null.
		// For example, a null author with a download count uses detail_author_1 with the update
		// time, size and formatted count.
		if (appData.getAuthor() == null) {
			if (appData.getDownload_times() == null) {
				// 作者不存在，下载量不存在
				infoText.setText(String.format(
						getString(R.string.detail_author_0),
						appData.getUpdate_time(), appData.getSize()));
			} else {
				// 作者不存在，下载量存在
				infoText.setText(String.format(
						getString(R.string.detail_author_1),
						appData.getUpdate_time(), appData.getSize(),
						AppUtils.formatCount(appData.getDownload_times())));
			}
		} else {
			if (appData.getDownload_times() == null) {
				// 作者存在，下载量不存在
				infoText.setText(String.format(
						getString(R.string.detail_author_2),
						appData.getAuthor(), appData.getUpdate_time(),
						appData.getSize()));
			} else {
				// 作者存在，下载量存在
				infoText.setText(String.format(
						getString(R.string.detail_author_3),
						appData.getAuthor(), appData.getUpdate_time(),
						appData.getSize(),
						AppUtils.formatCount(appData.getDownload_times())));
			}
		}
		// The description is parsed as HTML, so markup in it is shown as styled text.
		descriptionText.setText(Html.fromHtml(appData.getDescription()));
		Picasso.with(this).load(appData.getIcon()).placeholder(R.drawable.default_app)
				.error(R.drawable.default_app).transform(new CircleTransform(this))
				.into(iconImage);
		Picasso.with(this).load(appData.getPreview()).placeholder(R.drawable.default_preview)
				.error(R.drawable.default_preview).into(previewImage);
		addSnapshots();
		// The download row is looked up by the app's display name, not by an id.
		// updateDownloadButton reads only its first row.
		cursor = AppUtils.queryDownloadsByTitle(this, appData.getName());
		updateDownloadButton();
		// 视频加载
		if (!appData.getVideo().isEmpty()) {
			// Only reached for a non-empty video URL. getVideo must not be null, because isEmpty
			// is called on it directly.
			videoLoading.setVisibility(View.VISIBLE);
			videoLoading.setIndeterminateDrawable(getResources().getDrawable(
					R.drawable.loadanim));
			initVideo();
		} else {
			// With no video, both the spinner and the video view are hidden, which leaves the
			// preview image.
			videoLoading.setVisibility(View.GONE);
			videoView.setVisibility(View.GONE);
		}
	}

	private void addSnapshots() {
		// Each snapshot gets a 150dp-wide, full-height image with a 10dp left margin. Its index is
		// stored both as the view tag and in its click listener.
		for (int i = 0; i < appData.getSnapshots().size(); i++) {
			ImageView image = new ImageView(this);
			image.setScaleType(ScaleType.CENTER_CROP);
			image.setTag(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AppUtils.dpToPx(this, 150.0F), LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = AppUtils.dpToPx(this, 10.0F);
			Picasso.with(this).load(appData.getSnapshots().get(i))
					.placeholder(R.drawable.default_snapshot)
					.error(R.drawable.default_snapshot).into(image);
			image.setOnClickListener(new SnapshotClickListener(this, i));
			snapshotLayout.addView(image, params);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	final void updateDownloadButton() {
		// An installed package wins over any download row: the button becomes launch with its
		// normal background, whatever the cursor holds.
		if (AppUtils.isPackageInstalled(this, appData.getPackage_size())) {
			downloadButton.setText(R.string.button_launch);
			downloadButton.setBackgroundResource(R.drawable.detail_button);
		} else {
			// Only the first matching row counts. Its status sets the button text, and status 2
			// (downloading) and 8 (complete) also update the progress bar.
			if (cursor != null && cursor.getCount() > 0) {
				downloadButton.setBackgroundDrawable(null);
				cursor.moveToFirst();
				downloadButton.setText(getString(AppUtils.getDownloadStatusResId(
						this, cursor, appData.getPackage_size())));
				int status = cursor.getInt(cursor
						.getColumnIndexOrThrow("status"));

				if (status == 2) {// 下载中
					// Example: if the percent comes out as 45, the bar is set to 45 and the button
					// reads "45%", replacing the status text set above.
					int percent = getProgressPercent(cursor);
					downloadProgress.setProgress(percent);
					downloadButton.setText(percent + "%");
					// A Thread object can be started only once, so every start of progressThread,
					// here and in onClick, goes through this flag.
					if (!progressStarted) {
						progressStarted = true;
						progressThread.start();
					}
				} else if (status == 8) {// 下载完成
					if (AppUtils.isPackageInstalled(this, appData.getPackage_size())) {
						downloadButton.setText(R.string.button_launch);
					}
					downloadProgress.setProgress(100);// 设置整个进度条
				}
			} else {
				// With no download row, the button gets its normal background and its text is left
				// unchanged.
				downloadButton.setBackgroundResource(R.drawable.detail_button);
			}
		}
	}

	private void registerInstallReceiver() {
		installReceiver = new AppInstallReceiver(this);
		receiverFilter = new IntentFilter();
		// The receiver hears only these three custom actions. onDestroy unregisters it, so this
		// must have run in onCreate.
		receiverFilter.addAction("broadcast_app_install_finish");
		receiverFilter.addAction("broadcast_app_uninstall_finish");
		receiverFilter.addAction("broadcast_active_download_progress");
		registerReceiver(installReceiver, receiverFilter);
	}

	/**
	 * 初始化推荐、评论、详情三个标签页
	 */
	final void initViewPager() {
		// The page order is fixed: 0 is recommend, 1 is comments, 2 is the web detail. currentTab
		// and tabHeights are indexed by these positions.
		AppWebPage webPage = AppWebPage.create(appData.getDetail_url());
		// getType must be a numeric string for Integer.valueOf. The tags are joined into one
		// string for the recommend page.
		AppRecommendPage recommendFragment = AppRecommendPage.newInstance(
				appData.getCategory(), AppUtils.joinStrings(appData.getTag()),
				Integer.valueOf(appData.getType()), appData.getId());
		CommentPage commentPage = CommentPage.newInstance(appData.getType(),
				appData.getId());
		fragments = new ArrayList<Fragment>();
		fragments.add(0, recommendFragment);
		fragments.add(1, commentPage);
		fragments.add(2, webPage);
		// The pager fills the screen minus 116dp and the status bar.
		int pagerHeight = getWindowManager().getDefaultDisplay().getHeight()
				- AppUtils.dpToPx(this, 116.0F) - AppUtils.getStatusBarHeight(this);
		// Example: a 1920px display, with 116dp converted to 348px and a 72px status bar, gives a
		// 1500px pager.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, pagerHeight);
		viewPager.setLayoutParams(params);

		// Each page gets its own height listener, numbered to match its page position.
		webPage.setHeightListener(new DetailTabHeightListener2(this));
		recommendFragment.setHeightListener(new DetailTabHeightListener0(this));
		commentPage.setHeightListener(new DetailTabHeightListener1(this));
		pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// A limit of 2 with three pages keeps every page alive whichever one is shown.
		viewPager.setOffscreenPageLimit(2);
		// The pager opens on page 2, the web detail.
		viewPager.setCurrentItem(2);
		viewPager.setFocusable(false);
		viewPager.setFocusableInTouchMode(false);
		viewPager.requestFocus();
		viewPager.setEnabled(false);// 防止滑动
	}

	final void updateTabColors() {
		// currentTab must be 0, 1 or 2. Every other index is grayed first, then the selected pair
		// in both rows gets the highlight color.
		for (int i = 0; i < tagTexts.size(); i++) {
			if (i != currentTab) {
				tagTexts.get(i).setTextColor(
						getResources().getColor(R.color.darkgray1));
				tabTexts.get(i).setTextColor(
						getResources().getColor(R.color.darkgray1));
			}
		}
		tagTexts.get(currentTab).setTextColor(
				getResources().getColor(R.color.activity_text_selected));
		tabTexts.get(currentTab).setTextColor(
				getResources().getColor(R.color.activity_text_selected));
	}

	private OnClickListener tagClickListener = new DetailTabClickListener(this);

	@Override
	public void onResult(int eventId, Object resultObj, int errorId, int appendData) {
		// A lost connection shows the default toast and closes the loading dialog, and no message
		// is sent.
		if (errorId == HttpEngine.ERRORID_NETDISCONNECT) {
			AppUtils.showDefaultToast(this);
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} else {
			switch (eventId) {
			// Request 7 is the detail request. Success requires a non-null result with code 0 and
			// sends message 1. Anything else sends message 4 with the failure text.
			case HttpEngine.API_ID_GET_APP_DETAIL:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// appData is replaced by the result before the check, so after a failed request it
				// may be null.
				appData = (AppData) resultObj;
				if (appData != null && appData.getCode() == 0) {
					handler.sendEmptyMessage(1);
				} else {
					Message msg = new Message();
					msg.what = 4;
					msg.obj = getString(R.string.loading_detail_failed);
					handler.sendMessage(msg);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onRequestStart(int eventId) {

	}

	@Override
	public void onFinish(int eventId) {

	}

	@Override
	public void onScrollChanged(int scrollY) {
		if (mediaController != null) {
			mediaController.hide();
		}
		// Clamps the bar's top to the range from 0 to detailLayout.getTop().
		int mTop = detailLayout.getTop() - scrollY;
		// Example with a detailLayout top of 600: scrollY 200 gives 400, so the bar sits at 400
		// and is hidden. scrollY 700 gives -100, clamped to 0, and the bar shows. scrollY -50
		// gives 650, clamped to 600.
		if (mTop < 0) {
			mTop = 0;
		} else if (mTop > detailLayout.getTop()) {
			mTop = detailLayout.getTop();
		}
		// layout() places the bar directly, without changing its layout params.
		bottomBar.layout(0, mTop, bottomBar.getWidth(), mTop + bottomBar.getHeight());
		if (mTop == 0) {
			bottomBar.setVisibility(View.VISIBLE);
		} else {
			bottomBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Set true when a download starts or resumes, and false on pause and in onDestroy.
	 */
	boolean downloadActive = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share:
			sharePopup = new SharePopup(this, appData.getShare_url(),
					appData.getName(), appData.getTips(), appData.getIcon());
			sharePopup.showAtLocation(findViewById(R.id.container),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.button:
			// Uses the same installed check as updateDownloadButton, so a launch label and this
			// branch agree.
			if (AppUtils.isPackageInstalled(this, appData.getPackage_size())) {
				AppUtils.launchApp(this, appData.getPackage_size());
			} else {
				// With no download row yet, a new download starts, unless the network rule below
				// asks the user first.
				if (cursor == null || cursor.getCount() == 0) {
					// download_env defaults to 2 when unset, and it is passed on to downloadApp.
					int downloadEnv = getSharedPreferences("SystemConfig",
							Context.MODE_PRIVATE).getInt("download_env", 2);
					// The options popup shows only when a network is up, it is not Wi-Fi, and
					// download_env is 2. For example, mobile data with env 1 downloads at once.
					if (AppUtils.isNetworkAvailable(this) && !AppUtils.isWifiConnected(this)
							&& downloadEnv == 2) {
						// 只有Wifi网络且当前网络类型为2G/3G
						DownloadOptionsPopup optionsPopup = new DownloadOptionsPopup(
								this, appData, 3);
						optionsPopup.showAtLocation(
								findViewById(R.id.container), Gravity.BOTTOM, 0,
								0);
					} else {
						// 开始下载
						downloadButton.setBackgroundDrawable(null);
						// The button shows 0% before any progress arrives.
						downloadButton.setText("0%");
						AppUtils.downloadApp(this, appData, downloadEnv);
						downloadActive = true;
						if (!progressStarted) {
							progressStarted = true;
							progressThread.start();
						}
						// The ad label joins type, category and id with underscores. For example,
						// type 1, category 5 and id 100 give "1_5_100".
						AdStatHelper.reportAd(this, "detaildownload",
								null, appData.getPackage_size(),
								appData.getType() + "_"
										+ appData.getCategory()
										+ "_"
										+ appData.getId());
						AdStatHelper.logEvent(this, "apploader_app_dl",
								appData.getPackage_size());
					}
				} else {
					// 暂停/继续下载
					cursor.close();
					// The old cursor is closed and queried again, so the status acted on is the
					// current one rather than the one seen at bind time.
					cursor = AppUtils.queryDownloadsByTitle(this, appData.getName());
					cursor.moveToFirst();
					int status = cursor.getInt(cursor
							.getColumnIndexOrThrow("status"));
					switch (status) {
					// Status 2 pauses the download and replaces the progress text with the
					// continue label.
					case 2:
						// 暂停
						DownloadManager
								.getInstance(this)
								.pauseDownload(cursor
										.getLong(cursor
												.getColumnIndexOrThrow("_id")));
						downloadActive = false;
						downloadButton.setText(getString(R.string.button_continue));
						break;
					// Status 4 resumes the download by the same _id, and starts the polling thread
					// if it has never run.
					case 4:
						// 继续
						DownloadManager
								.getInstance(this)
								.resumeDownload(cursor
										.getLong(cursor
												.getColumnIndexOrThrow("_id")));
						downloadActive = true;
						if (!progressStarted) {
							progressStarted = true;
							progressThread.start();
						}
						break;
					// On status 8 the button's current text decides: if it is the launch label,
					// the media_type column is passed to launchApp; otherwise the file at
					// local_uri is installed.
					case 8:
						downloadButton.setBackgroundResource(R.drawable.detail_button);
						if (downloadButton.getText().toString()
								.equals(getString(R.string.button_launch))) {
							AppUtils.launchApp(
									this,
									cursor.getString(cursor
											.getColumnIndexOrThrow("media_type")));
						} else {
							ApkInstaller
									.install(this,
											cursor.getString(cursor
													.getColumnIndexOrThrow("local_uri")));
						}
						break;
					// Status 16 restarts the download by its _id.
					case 16:
						// 重试下载
						DownloadManager
								.getInstance(this)
								.restartDownload(cursor
										.getLong(cursor
												.getColumnIndexOrThrow("_id")));
						break;
					default:
						break;
					}
					// The refresh broadcast goes out after every status branch, including statuses
					// that no case matches.
					sendBroadcast(new Intent("broadcast_app_REFRESH_APP_LIST"));
				}
			}
			break;
		default:
			break;
		}
	}

	private boolean progressStarted = false;
	/**
	 * Built with this activity when the activity is constructed, but started only on the first
	 * active download.
	 */
	private Thread progressThread = new Thread(new DownloadPollTask(this));

	@Override
	public void onCompletion(MediaPlayer mp) {
		System.out.println("onCompletion");
		// Rewinds to position 0 before stopping playback.
		if (videoView != null) {
			videoView.seekTo(0);
			videoView.stopPlayback();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No saved tab pages are restored: initViewPager builds them anew from appData, with their
		// app and height listeners, which a page the system recreates would lack.
		super.onCreate(null);
		setContentView(R.layout.activity_detail);
		getSupportActionBar().hide();
		// The dialog is built for both paths but shown only when the data must be fetched.
		loadingDialog = AppUtils.createLoadingDialog(this,
				getString(R.string.loading_detail), true);
		initViews();
		// 接收传入的参数
		intent = getIntent();
		// With the appData extra, binding waits for onResume. Without it, only id, category and
		// type come from the intent and the rest is fetched.
		if (intent.hasExtra("appData")) {
			appData = intent.getParcelableExtra("appData");
		} else {
			loadingDialog.show();
			appData = new AppData();
			appData.setId(intent.getStringExtra("id"));
			categoryId = intent.getStringExtra("cid");
			appData.setCategory(categoryId);
			// The type and id extras must be numeric strings, or Integer.valueOf throws.
			HttpEngine
					.getInstance()
					.getAppDetail(
							this,
							Integer.valueOf(intent.getStringExtra("type")),
							Integer.valueOf(appData.getId()), this);
		}
		// This is reported on both paths, so on the fetch path it uses the partly filled appData.
		AdStatHelper.reportAd(this, "detail", null,
				appData.getPackage_size(), appData.getType()
						+ "_" + appData.getCategory()
						+ "_" + appData.getId());
		registerInstallReceiver();
		viewPager.setFocusable(false);
		snapshotLayout.setFocusable(false);
		viewPager.requestFocus();
		viewPager.setOnTouchListener(new DetailTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		if (videoView != null) {
			// Stopping runs on a new thread, so onDestroy does not wait for it.
			new Thread(new StopPlaybackTask(this)).start();
		}
		if (cursor != null) {
			cursor.close();
		}
		downloadActive = false;
		// Pairs with registerInstallReceiver in onCreate.
		unregisterReceiver(installReceiver);
		fragments = null;
		super.onDestroy();
	}

	private OnPageChangeListener pageChangeListener = new DetailPageChangeListener(this);

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DetailActivity");
		// The screen is kept on only between onResume and onPause.
		this.getWindow().getDecorView()
				.setKeepScreenOn(false);
		if (videoView != null) {
			videoView.pause();
		}
	}

	@Override
	protected void onResume() {
		// pendingLoad makes this run once, on the first resume, and only on the parcelable path.
		// The intent field must already be set by onCreate.
		if (intent.hasExtra("appData") && pendingLoad) {
			pendingLoad = false;
			bindData();
			initViewPager();
		}
		super.onResume();
		MobclickAgent.onPageStart("DetailActivity");
		this.getWindow().getDecorView()
				.setKeepScreenOn(true);
		if (videoView != null) {
			videoView.resume();
		}
	}

}
