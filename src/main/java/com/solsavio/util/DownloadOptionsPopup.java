/*
 * Asks which network a download should use, then acts on the choice, reports it and closes. It has
 * two modes. With an AppData and a caller type code, it starts a new download. With type -1 and a
 * download id, it changes and resumes an existing download. The type code also picks which report
 * label is sent.
 */
package com.solsavio.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.download.DownloadManager;

public class DownloadOptionsPopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;

    private Context context;
    
    private AppData appData; // 被下载的App
    
    /**
     * Set only by the id constructor and read only when downloadType is -1.
     */
    private long downloadId; // 下载任务ID
    
    /**
     * -1 means an existing download given by downloadId. Other values select the report label
     * below.
     */
    private int downloadType;
    
    public DownloadOptionsPopup(Context context, AppData appData, int downloadType) {
        super(context);
        
        this.context = context;
        this.appData = appData;
        this.downloadType = downloadType;
        
        initView();
    }

    /**
     * Leaves appData null, which fits downloadType -1, since no branch reads appData for that
     * type.
     */
    public DownloadOptionsPopup(Context context, long downloadId, int downloadType) {
        super(context);
        
        this.context = context;
        this.downloadId = downloadId;
        this.downloadType = downloadType;
        
        initView();
    }
    
	private void initView() {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Full-screen with a 0x64 (about 39%) black dim. Only the two items have listeners.
        View contentView = inflater.inflate(R.layout.download_options_popup_window, null);

        contentView.findViewById(R.id.item_different).setOnClickListener(this);
        contentView.findViewById(R.id.item_same).setOnClickListener(this);
        
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setFocusable(true);
        
        update();

        setBackgroundDrawable(new ColorDrawable(0x64000000));
    }

	@Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.item_different:
        	
        	// With -1 this choice does nothing except close the popup. For any other type, the app
        	// downloads with env 2.
        	if (downloadType != -1)
        		AppUtils.downloadApp(context, appData, 2);

            break;

        case R.id.item_same:

            // For an existing download, its allowed network type is set to -1 before it resumes,
            // so the resume runs under the new setting.
            if (downloadType == -1) {
            	DownloadManager.getInstance(context).updateNetworkType(-1, new long[] {downloadId});
            	
            	DownloadManager.getInstance(context).resumeDownload(downloadId);
            } else {
            	AppUtils.downloadApp(context, appData, -1);
            }
            
            break;
            
        default:
            break;
        }
        
		// Reporting runs after either choice. Type 1 sends no app fields.
		if (downloadType == 3) { // 从App详情界面点击下载
			AdStatHelper.reportAd(context, "detaildownload", null, appData.getPackage_size(),
					appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());
        	
		} else if (downloadType == 2) { // 从首页Feed点击下载
			AdStatHelper.reportAd(context, "homedownload", null, appData.getPackage_size(),
					appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());
        	
		} else if (downloadType == 4) { // 从猜你喜欢界面点击下载
			AdStatHelper.reportAd(context, "detailrecodownload", null, appData.getPackage_size(),
					appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());
        	
		} else if (downloadType == 1) { // 从首页推荐榜点击下载
			AdStatHelper.reportAd(context, "recobar", null, null, null);
        	
		} else if (downloadType == 5) { // 从游戏活动界面点击下载
			AdStatHelper.reportAd(context, "eventpagedownload", null, appData.getPackage_size(),
					appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());
		
		} else if (downloadType == 6) { // 从签到推荐界面点击下载
			AdStatHelper.reportAd(context, "signinrecodownload", null, appData.getPackage_size(),
					appData.getType() + "_" + appData.getCategory() + "_" + appData.getId());
			
		}
		
		// Every type except -1 also logs apploader_app_dl with the package size.
		if (downloadType != -1)
			AdStatHelper.logEvent(context, "apploader_app_dl", appData.getPackage_size());
		
        this.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

}
