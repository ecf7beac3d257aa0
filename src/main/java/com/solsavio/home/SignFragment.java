/*
 * Daily sign-in page showing a recommended app (banner, round icon and web detail), a weekly grid
 * of sign records, a sign button and a link to a monthly calendar. onCreateView requests the
 * recommendation, onResume requests the sign status and weekly record for a logged-in account, and
 * clicks request a sign or the monthly record. Every reply comes back through onResult, which
 * dispatches on requestId. Updates to the button image and the task label go through message 1 to
 * SignHandler. Package-private fields such as signed, task, appData and appDownloadPopup are
 * shared with SignHandler, SignScrollListener and PersonPageListener.
 */
package com.solsavio.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.activity.LoginActivity;
import com.solsavio.adapter.SignAdapter;
import com.solsavio.data.AppData;
import com.solsavio.data.BaseData;
import com.solsavio.data.SignData;
import com.solsavio.data.SignDataList;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.sign.SignCalendarDialog;
import com.solsavio.util.AppDetailPopup;
import com.solsavio.util.AppDownloadPopup;
import com.solsavio.util.AppUtils;
import com.solsavio.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignFragment extends PageFragment implements View.OnClickListener, HttpCallback{

	Context context;
	View rootView;
	ImageView signButton;
	private GridView signGrid;
	private ScrollView scrollView;
	private LinearLayout contentLayout;
	private WebView webView;
	private ImageView bannerImage;
	private ImageView iconImage;
	private SignAdapter signAdapter;
	private List<SignData> signList;
	private Dialog progressDialog;
	private SignCalendarDialog signRecordDialog;
	AppDownloadPopup appDownloadPopup;
	private View previewView;
	AppData appData;
	private SharedPreferences prefs;
	/**
	 * Set by a successful sign or by a sign-info reply. While it is true, a click on the sign
	 * button sends no new request.
	 */
	boolean signed;
	String task;
	private final int pageType = 1;
	
	private Handler handler = new SignHandler(this);
	
	private void initViews(){
		signButton = (ImageView)rootView.findViewById(R.id.sign_button);
		signGrid = (GridView)rootView.findViewById(R.id.sign_grid);
		scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
		contentLayout = (LinearLayout)rootView.findViewById(R.id.content_layout);
		bannerImage = (ImageView)rootView.findViewById(R.id.banner_image);
		iconImage = (ImageView)rootView.findViewById(R.id.icon_image);
		webView = (WebView)rootView.findViewById(R.id.webView);
		
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay(); 
		// The banner spans the display width minus 20 dp at a 16:9 ratio, using integer division.
		// For example, a 1080 px display at 3x density gives 1020 px wide by 1020*9/16 = 573 px
		// high.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(display.getWidth()-AppUtils.dpToPx(context, 20.0F),(display.getWidth()-AppUtils.dpToPx(context, 20.0F))*9/16);
		bannerImage.setLayoutParams(params);
		signList = new ArrayList<SignData>();
		signAdapter = new SignAdapter(context, signList);
		signGrid.setAdapter(signAdapter);
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		((TextView)rootView.findViewById(R.id.today_label)).setText(format.format(new Date()));
		rootView.findViewById(R.id.show_sign_calendar).setOnClickListener(this);
		signButton.setOnClickListener(this);
		
		// The touch listener shows and hides the bottom download popup from scroll movement. It
		// does nothing until appData arrives with the recommendation reply.
		scrollView.setOnTouchListener(new SignScrollListener(this));
	}
	
	private void showSignSuccessDialog(){
		final Dialog dialog = new Dialog(context,R.style.DialogStyle);
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success_layout, null);
		layout.findViewById(R.id.mypage_person).setOnClickListener(new PersonPageListener(this, dialog));
		// Android needs the no-title feature requested before setContentView, so these two calls
		// cannot swap order.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.show();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
	        ViewGroup parent = (ViewGroup) rootView.getParent();
	        if (parent != null) {
	            parent.removeView(rootView);
	        }
	    } else {
	    	// The context is taken before inflation because the inflater is built from it. The
	    	// root view is then cached and detached on later calls, as in the other page
	    	// fragments.
	    	context = getActivity();
			rootView = LayoutInflater.from(context).inflate(R.layout.fragment_sign, null);
			initViews();
			HttpEngine.getInstance().dayRecommand(context, this);
	    }
		setTitle("homeSignPage");
		return rootView;
	}
	
	@Override
	public void onRequestStart(int requestId) {
		
	}
	
	@Override
	public void onResult(int requestId, Object result, int resultCode,
			int extra) {
		// Every reply closes the loading dialog opened by a sign or calendar click, failures
		// included.
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// resultCode 1: request failed
		if(resultCode == HttpEngine.ERRORID_NETDISCONNECT){
			AppUtils.showDefaultToast(context);
		}else{
			if(requestId == HttpEngine.API_ID_USER_SIGN){
				BaseData data = (BaseData)result;
				if(data != null && data.getCode() == 0){
					AppUtils.showToast(context, getString(R.string.sign_success));
					signed = true;
					handler.sendEmptyMessage(1);
					// The detail popup is anchored at the bottom of the activity's view with id
					// main, offset by the content layout's top minus the scroll. The weekly record
					// is then requested again so the grid is refreshed. prefs here were loaded by
					// onClick before the sign request was sent.
					new AppDetailPopup(context, appData, contentLayout.getTop() - scrollView.getScrollY(), previewView).showAtLocation((View) ((Activity)context).findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
					HttpEngine.getInstance().userSignRecord(context, prefs.getString("memberId", ""), prefs.getString("token", ""), "week", this);
					try {
						// The reply's raw JSON is parsed again. Only a data field whose string is
						// "true" opens the success dialog, and parse errors are printed and
						// skipped.
						JSONObject json = new JSONObject(data.getKey());
						if (json.optString("data").equals("true")) {
							showSignSuccessDialog();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// Falls back to the generic failure text only when the reply or its message is
					// null.
					AppUtils.showToast(context, data != null && data.getMsg() != null ? data.getMsg() : getString(R.string.sign_failed));
				}
			}
			if(requestId == HttpEngine.API_ID_SIGN_RECORD){
				SignDataList list = (SignDataList)result;
				if(list != null && list.getCode() == 0){
					// extra 0: weekly record, 1: monthly record
					if(extra == 0){
						// Weekly results replace the grid items in place, since the adapter holds
						// this same list.
						signList.clear();
						signList.addAll(list.getSignList());
						signAdapter.notifyDataSetChanged();
					}else if(extra == 1){
						// Each monthly result builds the calendar dialog anew, so it shows the latest record.
						signRecordDialog = new SignCalendarDialog(context, list.getSignList());
						signRecordDialog.show();
					}
				}
			}
			if(requestId == HttpEngine.API_ID_SIGN_INFO) {
				BaseData data = (BaseData) result;
				if (data != null && data.getCode() == 0) {
					try {
						JSONObject json = new JSONObject(data.getKey());
						// Only a sign value of "1" counts as signed, so this reply can also set
						// signed back to false. task becomes the text of the task label.
						signed = json.optJSONObject("data").optString("sign").equals("1");
						task = json.optJSONObject("data").optString("task");
						handler.sendEmptyMessage(1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			if(requestId == HttpEngine.API_ID_DAY_RECOMMAND){
				AppData data = (AppData)result;
				if(data != null && data.getCode() == 0){
					// Kept for the popups; SignScrollListener does nothing while appData is still
					// null.
					appData = data;
					AppUtils.bindAppView(context, rootView, data);
					// A separate preview view is inflated and bound to the same app, so it can be
					// passed to AppDetailPopup after a sign.
					previewView = LayoutInflater.from(context).inflate(R.layout.layout_app_download, null);
					AppUtils.bindAppView(context, previewView, data);
					webView.loadUrl("http://" + appData.getDetail_url());
					
					// The icon is cropped round by CircleTransform. Both images show their
					// placeholder while loading and on error.
					Picasso.with(context).load(appData.getIcon()).placeholder(R.drawable.pic_failed_circle).error(R.drawable.pic_failed_circle).transform(new CircleTransform(context)).into(iconImage);
					Picasso.with(context).load(appData.getPreview()).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(bannerImage);
				}
			}
		}
	}
	@Override
	public void onFinish(int requestId) {
		
	}
	
	@Override
	public void onResume() {
		// Prefs are reloaded on every resume, so a login finished in LoginActivity is picked up on
		// return. Both requests send the stored memberId and token, or empty strings when they are
		// absent.
		prefs = context.getSharedPreferences("UserAccount",
				Context.MODE_PRIVATE);
		if(prefs.getBoolean("hasAccount", false)){
			HttpEngine.getInstance().userSignInfo(context, prefs.getString("memberId", ""), prefs.getString("token", ""), this);
			HttpEngine.getInstance().userSignRecord(context, prefs.getString("memberId", ""), prefs.getString("token", ""), "week", this);
		}
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.sign_button:
			prefs = context.getSharedPreferences("UserAccount",
					Context.MODE_PRIVATE);
			// An account that has already signed gets no request on repeat clicks. Without an
			// account, LoginActivity is started from the activity with request code 1, so its
			// result goes to the activity and not to this fragment.
			if(prefs.getBoolean("hasAccount", false)){
				if(!signed){
					if(progressDialog == null)
						progressDialog = AppUtils.createLoadingDialog(context, getString(R.string.loading), false);
					progressDialog.show();
					HttpEngine.getInstance().userSign(context, prefs.getString("memberId", ""), prefs.getString("token", ""), this);
				}
			}else{
				((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), 1);
			}
			break;
		case R.id.show_sign_calendar:
			prefs = context.getSharedPreferences("UserAccount",
					Context.MODE_PRIVATE);
			if(prefs.getBoolean("hasAccount", false)){
				if(progressDialog == null)
					progressDialog = AppUtils.createLoadingDialog(context, getString(R.string.loading), false);
				progressDialog.show();
				// Requests the monthly record; onResult opens the calendar dialog when that reply
				// arrives.
				HttpEngine.getInstance().userSignRecord(context, prefs.getString("memberId", ""), prefs.getString("token", ""), "month", this);
			}else{
				((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), 1);
			}
			break;
		}
	}
}
