/*
 * Shows the user's profile header above a two-page pager of reward and activity-list fragments,
 * with an indicator bar under the two tabs. The header reads its stats from ActionData cached in
 * HttpEngine. onResume checks the "UserAccount" preferences written by LoginActivity. When an
 * account exists it asks HttpEngine for fresh user info, and onResult stores the reply in the
 * cache and passes it to the handler as message 1. Without an account only the login area is
 * shown, which opens LoginActivity for a result. The chosen avatar comes from an icon picker popup
 * and is kept in preferences under "head".
 */
package com.solsavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.FragmentListAdapter;
import com.solsavio.data.ActionData;
import com.solsavio.home.ActivityListFragment;
import com.solsavio.home.RewardFragment;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.util.IconPickerPopup;
import com.solsavio.util.OnIconSelectedListener;
import com.solsavio.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends BaseAnimActivity implements View.OnClickListener, HttpCallback, OnIconSelectedListener{
	
	private TextView nicknameView;
	private ImageView headImage;
	private TextView openAppView;
	private TextView installAppView;
	private TextView useAppView;
	private LinearLayout loggedInLayout;
	private LinearLayout loginLayout;
	private LinearLayout statsLayout;
	private ImageView editButton;
	
	private IconPickerPopup actionSheet;
	
	private ActionData actionData;
	
	private ImageView indicator;
	private int indicatorOffset;
	private int tabWidth;
	
	private ViewPager viewPager;
	
	List<Fragment> fragments;
	private FragmentListAdapter pagerAdapter;
	
	private PersonBroadcastReceiver activeReceiver;
	private IntentFilter receiverFilter;
	
	/**
	 * Page the indicator currently sits on; moveIndicator animates from this page and then updates
	 * it.
	 */
	private int currentPage=0;
	
	/**
	 * Both codes are passed to startActivityForResult in onClick and matched again in
	 * onActivityResult.
	 */
	private final int loginRequestCode=1;
	private final int editRequestCode=2;
	private final int thirdCode=3;
	private final int fourthCode=4;
	
	private int startPage;
	
	Handler handler=new PersonHandler(this);
	
	SharedPreferences accountPrefs;
	
	/**
	 * 更新用户信息
	 */
	final void refreshInfo() {
		// Callers check actionData for null first, because the stats lines below read it directly.
		loginLayout.setVisibility(View.GONE);
		loggedInLayout.setVisibility(View.VISIBLE);
		statsLayout.setVisibility(View.VISIBLE);
		
		if(actionData!=null&&actionData.getUserInfo()!=null&&actionData.getUserInfo().getNickname()!=null&&!actionData.getUserInfo().getNickname().equals("")){
			nicknameView.setText(actionData.getUserInfo().getNickname());
		}else{
			// Falls back to the phone stored by LoginActivity.saveAccount, or an empty string if
			// none was saved.
			nicknameView.setText(getSharedPreferences("UserAccount", Context.MODE_PRIVATE).getString("phone", ""));
		}
		openAppView.setText(String.format(getString(R.string.open_app_amount_format), actionData.getOpen_app()));
		installAppView.setText(String.format(getString(R.string.installed_app_amount_format), actionData.getInstall_app()));
		useAppView.setText(String.format(getString(R.string.used_app_amount_format),actionData.getUse_app()));
		
		// Avatar resource id saved by onIconSelected; R.drawable.head when none has been chosen.
		int headRes=(Integer) PreferenceHelper.getPreference(this, "head", R.drawable.head);
		headImage.setImageDrawable(getResources().getDrawable(headRes));
	}
	
	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		headImage=(ImageView) findViewById(R.id.head_image);
		nicknameView=(TextView) findViewById(R.id.nickname_label);
		openAppView=(TextView) findViewById(R.id.open_app_amount_label);
		installAppView=(TextView) findViewById(R.id.installed_app_amount_label);
		useAppView=(TextView) findViewById(R.id.used_app_amount_label);
		indicator=(ImageView) findViewById(R.id.tab_indicator);
		
		statsLayout=(LinearLayout) findViewById(R.id.stat_num_layout);
		loggedInLayout=(LinearLayout) findViewById(R.id.logged_in_layout);
		loginLayout=(LinearLayout) findViewById(R.id.login_layout);
		editButton=(ImageView) findViewById(R.id.edit_button);
		
		viewPager=(ViewPager) findViewById(R.id.main_pager);
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindClicks() {
		headImage.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		editButton.setOnClickListener(this);
		findViewById(R.id.tab_reward).setOnClickListener(this);
		findViewById(R.id.tab_activity_list).setOnClickListener(this);
	}
	
	/**
	 * 初始化viewpager
	 */
	private void initPager() {
		fragments=new ArrayList<Fragment>();
		
		fragments.add(new RewardFragment());
		fragments.add(new ActivityListFragment());
		
		pagerAdapter=new FragmentListAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PersonPageChangeListener(this));
		
		// The intent extra "flag" chooses the first page, and only 1 is acted on. currentPage is
		// set as well, so the next indicator move starts from page 1.
		startPage=getIntent().getIntExtra("flag", 0);
		if(startPage==1){
			currentPage=startPage;
			viewPager.setCurrentItem(startPage);
		}
	}
	
	final void moveIndicator(int index){
		// The animation moves the indicator by indicatorOffset per page, and fillAfter keeps it at
		// the end position. currentPage is updated afterwards so the next move starts from here.
		TranslateAnimation animation=new TranslateAnimation(indicatorOffset*currentPage, indicatorOffset*index, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		indicator.startAnimation(animation);
		currentPage=index;
	}
	
	/**
	 * 初始化tab下面的滑动条
	 */
	private void initIndicator() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: a 1080-pixel screen gives tabWidth 270 and leftMargin 135, so the bar spans 135
		// to 405, centred in the first half (0 to 540). indicatorOffset is 540, the distance
		// between the two tab centres.
		tabWidth=metrics.widthPixels/4;
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(tabWidth, AppUtils.dpToPx(this, 2.0F));
		params.leftMargin=tabWidth/2;
		indicator.setLayoutParams(params);
		indicator.setScaleType(ImageView.ScaleType.MATRIX);
		indicatorOffset=tabWidth*2;
		Matrix matrix=new Matrix();
		matrix.postTranslate(indicatorOffset, 0);
		indicator.setImageMatrix(matrix);
	}
	
	/**
	 * 注册激活提醒广播接收器
	 */
	private void registerActiveReceiver() {
		// Receives download-progress and active-reward refresh broadcasts; registered in onCreate
		// and unregistered in onDestroy.
		activeReceiver=new PersonBroadcastReceiver(this);
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("broadcast_active_download_progress");
		receiverFilter.addAction("broadcast_refresh_active_reward");
		registerReceiver(activeReceiver, receiverFilter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_new);
		getSupportActionBar().hide();
		// Runs before refreshInfo and initIndicator, which use the views it looks up.
		initViews();
		
		// Cached data from HttpEngine is shown at once. It may be null before any user-info reply,
		// and then refreshInfo is skipped.
		actionData=HttpEngine.getInstance().getActionData();
	    if(actionData!=null){
	    	refreshInfo();
		}
	    initIndicator();
		initPager();
		bindClicks();
		
		registerActiveReceiver();
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(activeReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes this screen and consumes the key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("PersonActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("PersonActivity");
		
		accountPrefs=getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		// The flag is set by LoginActivity.saveAccount. With it, the stored phone is used to fetch
		// fresh user info while any cached data is shown at once; otherwise only the login area
		// stays visible.
		if(accountPrefs.getBoolean("hasAccount", false)){
			editButton.setVisibility(View.VISIBLE);
			HttpEngine.getInstance().getUserInfo(this, getSharedPreferences("UserAccount", Context.MODE_PRIVATE).getString("phone", ""), this);
			if(actionData!=null){
		    	refreshInfo();
			}
		}else{
			editButton.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
			statsLayout.setVisibility(View.GONE);
		}		
	}

	@Override
	public void onRequestStart(int eventId) {
		
	}

	@Override
	public void onResult(int eventId,Object resultObj, int errorId, int appendData) {
		// Network loss only shows a toast; other replies are used only for user info with code 0.
		if(errorId==HttpEngine.ERRORID_NETDISCONNECT){
			AppUtils.showDefaultToast(this);
		}else{
			if(eventId==HttpEngine.API_ID_GET_USER_INFO){
				ActionData data=(ActionData)resultObj;
				if(data!=null&&data.getCode()==0){
					// Updates both the shared cache in HttpEngine and the local copy before
					// posting message 1.
					HttpEngine.getInstance().setActionData(data);
					actionData=data;
					handler.sendEmptyMessage(1);
				}
			}
		}
	}

	@Override
	public void onFinish(int eventId) {
		
	}

	@Override
	public void onIconSelected(int resId) {
		// Shows the chosen icon and saves its resource id under "head", the key refreshInfo reads.
		headImage.setImageDrawable(getResources().getDrawable(resId));
		PreferenceHelper.savePreference(this, "head", resId);
	}
	
	/**
	 * 显示头像选择窗口
	 */
	private void showActionSheet(){
		// The popup is created and given its listener once, then reused; getPopupWindow is called
		// before every show.
		if(actionSheet==null){
			actionSheet=new IconPickerPopup(this);
			actionSheet.setListener(this);
		}
		actionSheet.getPopupWindow(this);
		actionSheet.show(findViewById(R.id.head_layout));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("tag", "onActivityResult:"+requestCode+" "+resultCode);
		// Only RESULT_OK from login (loginRequestCode) or edit (editRequestCode) posts message 3 or 4.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode==loginRequestCode){
				handler.sendEmptyMessage(3);
			}else if(requestCode==editRequestCode){
				handler.sendEmptyMessage(4);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_layout:
			// LoginActivity sets RESULT_OK on a successful login, which onActivityResult turns
			// into message 3.
			startActivityForResult(new Intent(this, LoginActivity.class), loginRequestCode);
			break;
		case R.id.edit_button:
			startActivityForResult(new Intent(this, EditMemberInfoActivity.class), editRequestCode);
			break;
		case R.id.tab_reward:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_activity_list:
			viewPager.setCurrentItem(1);
			break;
		case R.id.head_image:
			showActionSheet();
			break;

		default:
			break;
		}
	}

	/**
	 * 返回按钮事件
	 */
	public void onBack(View view) {
		finish();
	}
}
