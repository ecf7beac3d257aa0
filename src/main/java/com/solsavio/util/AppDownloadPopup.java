/*
 * Shows a 50 dp bar of download buttons along the bottom edge that slides in and out by its own
 * height. Any button click runs the same network check as the detail popup and then plays the exit
 * slide. When the slide ends, DismissOnAnimationEnd dismisses the bar 300 ms later. The enter
 * slide plays only when startEnterAnimation is called.
 */
package com.solsavio.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.solsavio.R;
import com.solsavio.data.AppData;

public class AppDownloadPopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;

    private Context context;
    
    private View contentView;

    private Button downloadButton;
    private Button cancelButton;

    private AppData appData; // 被下载的App
    
    private TranslateAnimation enterAnimation;
    
    private TranslateAnimation exitAnimation;

    public AppDownloadPopup(Context context, AppData appData) {
    	
        super(context);
        
        this.context = context;
        
        this.appData = appData;
        
        initView();
    }

    @SuppressWarnings("deprecation")
	private void initView() {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Inflated with a null parent, so the bar's size comes from setWidth and setHeight below
        // rather than from the layout root.
        contentView = inflater.inflate(R.layout.download_options_popup_window_without_cancel, null);
        
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        downloadButton = (Button) contentView.findViewById(R.id.btn_download);

        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setHeight(AppUtils.dpToPx(context, 50.0f));

        // The bar does not take key focus, and touches outside its 50 dp do not dismiss it.
        setFocusable(false);
        
        setOutsideTouchable(false);
        
        update();

        // Alpha is zero, so the bar's window background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x0000000));
        
        // 初始化“进入”和“退出”的动画
        enterAnimation = new TranslateAnimation(//
        		Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, 1.0f, // 
        		Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 1.0f);
        
        enterAnimation.setDuration(300);
        
        // The mirror of the enter slide: it moves from 1 px to one bar height down, so the bar
        // leaves through the bottom edge before it is dismissed.
        exitAnimation = new TranslateAnimation(//
        		Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, 1.0f, // 
        		Animation.ABSOLUTE, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        
        exitAnimation.setDuration(300);
        
        // Dismissal waits for this listener. When the bar belongs to AppDetailPopup, that
        // dismissal also closes the detail popup through OuterDismissListener.
        exitAnimation.setAnimationListener(new DismissOnAnimationEnd(this));
    }
    
    public void startEnterAnimation() {
    	contentView.startAnimation(enterAnimation);
    }
    
    public void startExitAnimation() {
    	contentView.startAnimation(exitAnimation);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btn_download:
        	
        	// Same rule as AppDetailPopup.onClick: only a non-Wi-Fi connection with download_env
        	// at 2 (the default) opens DownloadOptionsPopup with type 3 instead of a direct
        	// download.
        	SharedPreferences prefs = context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE);
        	
        	int downloadEnv = prefs.getInt("download_env", 2);
        	
        	if (AppUtils.isNetworkAvailable(context) // 
        			&& !AppUtils.isWifiConnected(context) // 
        			&& downloadEnv == 2) { // 如果当前网络可用，但不是wifi网络，而且用户有下载环境限制，则弹出对话框，让用户选择一个下载环境
        		DownloadOptionsPopup popup = new DownloadOptionsPopup(context, appData, 3);
        		popup.showAtLocation((View) ((Activity)context).findViewById(R.id.frame_home), Gravity.BOTTOM, 0, 0);
        		
        	} else {
            	AppUtils.downloadApp(context, appData, downloadEnv);
            	
            	AdStatHelper.reportAd(context, "signinrecodownload", null, appData.getPackage_size(), //
            			appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());
            	
            	AdStatHelper.logEvent(context, "apploader_app_dl", appData.getPackage_size());
        	}
            
            break;
            
        default:
            break;
        }
        
        // Both buttons end here, so cancel only plays the exit slide. The bar stays on screen for
        // 300 ms until DismissOnAnimationEnd dismisses it.
        contentView.startAnimation(exitAnimation);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

}
