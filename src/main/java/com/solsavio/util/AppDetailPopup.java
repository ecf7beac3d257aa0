/*
 * Shows a full-screen app detail panel that slides in from the tapped position. Only when the
 * slide ends does DetailAnimationListener add a bottom download bar and load the detail page and
 * images. The package-private fields are shared with the listener classes in this package, which
 * read and set them. Dismissing this popup dismisses the bar through DetailDismissListener, and
 * dismissing the bar dismisses this popup through OuterDismissListener, so the two close together.
 * A download click either starts the download at once or hands off to DownloadOptionsPopup.
 */
package com.solsavio.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solsavio.R;
import com.solsavio.data.AppData;

public class AppDetailPopup extends PopupWindow implements View.OnClickListener {

    Context context;
    
    private View rootView;

    private ScrollView scrollView;
    
    private Button downloadButton;
    private Button cancelButton;
    
    AppData appData; // 被下载的App
    
    ImageView iconImage;
    ImageView previewImage;
    
    private int anchorY; // 进入动画的起始纵坐标
    
	LinearLayout contentLayout;
    
	WebView webView;
	
    /**
     * Null until the enter slide ends, when DetailAnimationListener creates and shows it, so every
     * reader checks for null first.
     */
    AppDownloadPopup downloadPopup;
    
    private TranslateAnimation exitAnimation;
    
    /**
     * rootView must already be inflated and contain every id looked up in initView. context must
     * be an Activity, since it is cast to one for the display and again to find frame_home.
     */
    public AppDetailPopup(Context context, AppData appData, int anchorY, View rootView) {
        super(context);
        
        this.context = context;
        this.appData = appData;
        this.anchorY = anchorY;
        this.rootView = rootView;
        
        initView();
    }

	@SuppressWarnings("deprecation")
	private void initView() {

        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        downloadButton = (Button) rootView.findViewById(R.id.btn_download);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        contentLayout = (LinearLayout)rootView.findViewById(R.id.app_detail_content);
        previewImage = (ImageView) rootView.findViewById(R.id.app_preview);
        iconImage = (ImageView) rootView.findViewById(R.id.app_icon);
        webView = (WebView) rootView.findViewById(R.id.webview);
        
        // 获取屏幕宽高，并计算图片显示的宽高
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
		
		// The preview is screen width minus 20 dp wide and 9/16 of that high, a 16:9 frame. For
		// example, a 1080 px screen with dpToPx(20) = 60 gives 1020 x 573, because the integer
		// division drops the .75.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(display.getWidth() - AppUtils.dpToPx(context, 20.0f), 
				9 * (display.getWidth() - AppUtils.dpToPx(context, 20.0f)) / 16);
		
		previewImage.setLayoutParams(lp);
		
        rootView.findViewById(R.id.inner_panel).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        
        // Until the page finishes loading, the content gets a fixed height of screen height minus
        // 100 dp. DetailWebViewClient later switches it to WRAP_CONTENT.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(//
        		LinearLayout.LayoutParams.MATCH_PARENT, display.getHeight() - AppUtils.dpToPx(context, 100.0f)));
	    
		scrollView.fullScroll(View.FOCUS_UP);
		
	    webView.setWebViewClient(new DetailWebViewClient(this));
	    
        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setFocusable(true);
        
        setOutsideTouchable(true);
        
        update();

        // An alpha of 0x90 (144 of 255) dims the screen behind the panel to about 56% black.
        setBackgroundDrawable(new ColorDrawable(0x90000000));
        
        // The panel starts shifted down by anchorY minus 100 dp minus the status bar height, then
        // slides to its laid-out place over 300 ms. For example, anchorY 900 with 300 px and 75 px
        // gives a 525 px start offset. setFillBefore keeps that offset applied before the first
        // frame.
        TranslateAnimation enterAnimation = new TranslateAnimation(//
        		Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, //
        		Animation.ABSOLUTE, anchorY - AppUtils.dpToPx(context, 100.0f) - AppUtils.getStatusBarHeight(context), Animation.ABSOLUTE, 0.0f);
        
        enterAnimation.setDuration(300);
        
        enterAnimation.setFillBefore(true);
        
        rootView.startAnimation(enterAnimation);
        
        setOnDismissListener(new DetailDismissListener(this));
        
        // Attaching the listener after startAnimation still works, because the animation only runs
        // on later drawn frames.
        enterAnimation.setAnimationListener(new DetailAnimationListener(this));
        
        // When started, this slides the panel down by its own height over 300 ms, and
        // DetailExitListener then dismisses this popup.
        exitAnimation = new TranslateAnimation(//
        		Animation.ABSOLUTE, 1.0f, Animation.ABSOLUTE, 1.0f, // 
        		Animation.ABSOLUTE, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        
        exitAnimation.setDuration(300);
        
        exitAnimation.setAnimationListener(new DetailExitListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btn_download:
        	
        	// download_env defaults to 2 when it was never saved.
        	SharedPreferences prefs = context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE);
        	
        	int downloadEnv = prefs.getInt("download_env", 2);
        	
        	if (AppUtils.isNetworkAvailable(context) // 
        			&& !AppUtils.isWifiConnected(context) // 
        			&& downloadEnv == 2) { // 如果当前网络可用，但不是wifi网络，而且用户有下载环境限制，则弹出对话框，让用户选择一个下载环境
        		// Type 3 makes DownloadOptionsPopup report the click as detaildownload. It is
        		// shown at the bottom of frame_home in the same Activity.
        		DownloadOptionsPopup popup = new DownloadOptionsPopup(context, appData, 3);
        		popup.showAtLocation((View) ((Activity)context).findViewById(R.id.frame_home), Gravity.BOTTOM, 0, 0);
        		
        	} else {
            	// Otherwise the saved env goes straight to downloadApp, and the click is reported
            	// with a type_category_id label and logged with the package size.
            	AppUtils.downloadApp(context, appData, downloadEnv);
            	
            	AdStatHelper.reportAd(context, "signinrecodownload", null, appData.getPackage_size(), //
            			appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());
            	
            	AdStatHelper.logEvent(context, "apploader_app_dl", appData.getPackage_size());
        	}
            
            break;
            
        // Cancel and inner_panel clicks land here and only close the popup.
        default:
            break;
        }
        
        // Dismissing the bar first also dismisses this popup through OuterDismissListener. During
        // the enter animation there is no bar yet.
        if (downloadPopup != null)
            downloadPopup.dismiss();
        
        this.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }
}
