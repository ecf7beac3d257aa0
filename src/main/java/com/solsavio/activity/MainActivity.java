/*
 * Hosts the three-tab main screen: a ViewPager with home, sign and mine fragments, tab buttons
 * that recolor themselves and switch pages, and an indicator bar under the tabs. onCreate marks
 * the activity as live in AppState, binds three background services, registers a receiver for app
 * install, uninstall, list-refresh and download broadcasts, and starts an update check. onDestroy
 * releases each of these and resets the shared AppState. App-detail replies from HttpEngine start
 * a download. A back press must be repeated within two seconds to end the process.
 */
package com.solsavio.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.FragmentListAdapter;
import com.solsavio.data.AppData;
import com.solsavio.home.HomeFragment;
import com.solsavio.home.MyPageFragment;
import com.solsavio.home.SignFragment;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.task.AppTimeService;
import com.solsavio.task.FloatWindowService;
import com.solsavio.task.TrafficService;
import com.solsavio.util.AdStatHelper;
import com.solsavio.util.AppState;
import com.solsavio.util.AppUtils;
import com.solsavio.util.PreferenceHelper;
import com.solsavio.util.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAnimActivity implements View.OnClickListener,HttpCallback {

	private TextView mineTab;
	private TextView homeTab;
	private TextView signTab;
	TextView badgeView;
	
	private List<Fragment> fragments;
	
	Fragment mineFragment;
	private SignFragment signFragment;
	Fragment homeFragment;
	
	private ViewPager viewPager;
	
	private AppStateReceiver installReceiver;
	private IntentFilter receiverFilter;
	
	private long lastBackPressTime;
	
	private final int firstCode=1;
	private final int secondCode=2;
	private final int thirdCode=3;

	private boolean hasInit=false;
	ImageView indicator;
	int indicatorOffset;
	
	Handler handler=new MainHandler(this);
	
	int pageIndex;
	private int halfWidth;
	
	private void initViews() {
		indicator=(ImageView) findViewById(R.id.tab_indicator);
		viewPager=(ViewPager) findViewById(R.id.main_pager);
		mineTab=(TextView) findViewById(R.id.tab_mine);
		homeTab=(TextView) findViewById(R.id.tab_home);
		signTab=(TextView) findViewById(R.id.tab_sign);
		badgeView=(TextView) findViewById(R.id.badge_of_mine);
		
		// initPager needs viewPager, so it runs after the lookups above.
		initPager();
		mineTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		signTab.setOnClickListener(this);
	}
	
	/**
	 * 初始化tab下面的滑动条
	 */
	private void initIndicator() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The indicator is half the screen wide and starts shifted right by that same half.
		halfWidth=metrics.widthPixels/2;
		// Example: a 1080-pixel-wide screen gives halfWidth 540, so the bar is 540 px by 2 dp and
		// its image is moved 540 px right.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(halfWidth, AppUtils.dpToPx(this, 2.0F));
		indicator.setLayoutParams(params);
		indicator.setScaleType(ImageView.ScaleType.MATRIX);
		indicatorOffset=halfWidth;
		Matrix matrix=new Matrix();
		matrix.postTranslate(indicatorOffset, 0);
		indicator.setImageMatrix(matrix);
	}
	
	private void initPager() {
		fragments=new ArrayList<Fragment>();
		mineFragment=new MyPageFragment();
		homeFragment=new HomeFragment();
		signFragment=new SignFragment();
		// This order fixes the pager positions (home 0, sign 1, mine 2), which must match the
		// indices chosen in onClick.
		fragments.add(homeFragment);
		fragments.add(signFragment);
		fragments.add(mineFragment);
		viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		boolean firstLd=(Boolean) PreferenceHelper.getPreference(this, "isFirstLd", true);
		
		((HomeFragment) homeFragment).setListener(new HeaderTopListener(this));
	}
	
	/**
	 * 注册状态接收器
	 */
	private void registerAppReceiver() {
		installReceiver=new AppStateReceiver(this);
		receiverFilter = new IntentFilter();
		// A broadcast reaches AppStateReceiver only if its action is one of these five strings.
		// The receiver is registered once here and unregistered first thing in onDestroy.
		receiverFilter.addAction("broadcast_app_install_finish");
		receiverFilter.addAction("broadcast_app_uninstall_finish");
		receiverFilter.addAction("broadcast_app_REFRESH_APP_LIST");
		receiverFilter.addAction("broadcast_active_download_progress");
		receiverFilter.addAction("broadcast_new_download_task");
		
		registerReceiver(installReceiver, receiverFilter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
		getSupportActionBar().hide();
		// mainActivityDestroyed stays false while this activity exists. LoginActivity reads it to decide
		// whether to start MainActivity.
		AppState.mainActivityDestroyed=false;
		// AppState.currentActivity refers to this activity until onDestroy sets it back to null.
		AppState.currentActivity=this;
		initViews();
		initIndicator();
		
		//绑定后台服务
		bindService(new Intent(this, FloatWindowService.class), floatWindowConnection,BIND_AUTO_CREATE);
		// BIND_AUTO_CREATE creates each service if it is not running. Each binding is undone by
		// unbindService in onDestroy with the same connection object.
		bindService(new Intent(this, AppTimeService.class), appTimeConnection,BIND_AUTO_CREATE);
		bindService(new Intent(this, TrafficService.class), trafficConnection,BIND_AUTO_CREATE);
		
		// Stores page 0 as "currentItem" to match setCurrentItem(0) in initPager.
		PreferenceHelper.savePreference(this, "currentItem", 0);
		registerAppReceiver();
		UpdateChecker.checkUpdate(this, null);
	}
	
	@Override
	protected void onDestroy() {
		// The receiver and services are released before super.onDestroy. The shared AppState is
		// then reset: mainActivityDestroyed true, currentActivity null, headerTop 0.
		unregisterReceiver(installReceiver);
		//解除绑定的服务
		unbindService(appTimeConnection);
		unbindService(floatWindowConnection);
		unbindService(trafficConnection);
		HttpEngine.realseEngine();
		AppState.mainActivityDestroyed=true;
		AppState.currentActivity=null;
		AppState.headerTop=0;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			long currentTime=System.currentTimeMillis();
			// Example: last press at 0, press at 10000 ms gives a gap above 2000, so the hint
			// shows and the key is consumed. A further press at 11500 gives a gap of 1500 and
			// falls through to exit.
			if((currentTime-lastBackPressTime)>2000){
				lastBackPressTime=currentTime;
				AppUtils.showToast(this, R.string.exit_hint);
				return true;
			}
			// finish with a fade, then System.exit(0) ends the whole process, so the super call
			// below is never reached on this path.
			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);	
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("MainActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("MainActivity");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Reports a homepage ad view each time the activity becomes visible on page 0; as an int
		// field, pageIndex starts at 0.
		if(pageIndex==0){
			AdStatHelper.reportAd(this, "homepage", null, null, null);
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * 重置底部按钮颜色
	 */
	private void resetTabColors() {
		// Each onClick case calls this before highlighting its own tab, so only the tapped tab
		// keeps the selected color and icon.
		homeTab.setTextColor(getResources().getColor(R.color.bottom_tab_normal));
		mineTab.setTextColor(getResources().getColor(R.color.bottom_tab_normal));
		signTab.setTextColor(getResources().getColor(R.color.bottom_tab_normal));
		//设置图标
		homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_home_bg, 0, 0);
		mineTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_mine_bg, 0, 0);
		signTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_trade_bg, 0, 0);
	}
	
	/**
	 * These field initializers run before onCreate, so the connections exist when bindService uses
	 * them, and onDestroy unbinds the same objects.
	 */
	ServiceConnection appTimeConnection=new AppTimeServiceConnection(this);
	ServiceConnection floatWindowConnection=new FloatWindowServiceConnection(this);
	ServiceConnection trafficConnection=new TrafficServiceConnection(this);
	

	@Override
	public void onRequestStart(int eventId) {
		
	}

	@Override
	public void onResult(int eventId,Object resultObj, int errorId, int appendData) {
		// Only app-detail replies are acted on; the result is cast to AppData and handed to
		// AppUtils.downloadApp.
		if(eventId==HttpEngine.API_ID_GET_APP_DETAIL){
			//下载应用
			AppUtils.downloadApp(this, (AppData) resultObj, -1);
		}
	}

	@Override
	public void onFinish(int eventId) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After request 1000 returns, the ad is reported only if the package named by the
		// ad_firend_app_name string is now installed.
		if(requestCode==1000){//检查安装情况
			if(AppUtils.isPackageInstalled(this, getString(R.string.ad_firend_app_name))){
				//上报统计
				AdStatHelper.reportAd(this, "adappinstalled", null, null, null);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// index stays 0 for the home tab and for any other id, so those taps select the home page.
		int index=0;
		switch (v.getId()) {
		case R.id.tab_home:
			resetTabColors();
			homeTab.setTextColor(getResources().getColor(R.color.colorSelected));
			homeTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_home_bg_selected, 0, 0);
			AdStatHelper.reportAd(this, "homepage", null, null, null);
			break;
		case R.id.tab_sign:
			resetTabColors();
			signTab.setTextColor(getResources().getColor(R.color.colorSelected));
			signTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_trade_bg_selected, 0, 0);
			index=1;
			break;
		case R.id.tab_mine:
			// Opening the mine tab also hides its badge.
			badgeView.setVisibility(View.GONE);
			resetTabColors();
			mineTab.setTextColor(getResources().getColor(R.color.colorSelected));
			mineTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_mine_bg_selected, 0, 0);
			index=2;
			break;

		default:
			break;
		}
		viewPager.setCurrentItem(index);
	}	
	
}
