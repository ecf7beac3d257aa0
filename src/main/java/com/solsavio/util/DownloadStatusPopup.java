/*
 * Lets the user change the network rule of an existing download, found by package name. At
 * construction it reads the first matching download row, keeps its id and allowed network type,
 * and marks the current setting with one of two icons. Pause sets the type to 2, resume sets it to
 * -1, and close leaves it unchanged. Every click closes the popup.
 */
package com.solsavio.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solsavio.R;
import com.solsavio.download.DownloadManager;

public class DownloadStatusPopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;

    private Context context;
    
    private String packageName; // 被下载的App
    
    private DownloadManager downloadManager;
    
    private Cursor cursor;
    
    private int networkTypeColumnIndex;
    
    /**
     * Stays -1 when no download row matches, so option one is marked in that case.
     */
    private int networkType = -1;
    
    /**
     * Stays 0 when no row matches, and that is the id the clicks then pass to updateNetworkType.
     */
    private long downloadId;
    
    private ImageView optionOneIcon;
    private ImageView optionTwoIcon;
    
    public DownloadStatusPopup(Context context, String packageName) {
        super(context);
        
        this.context = context;
        this.packageName = packageName;
        
        initView();
    }

	private void initView() {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View contentView = inflater.inflate(R.layout.download_status_popup_window, null);
        
        optionOneIcon = (ImageView) contentView.findViewById(R.id.icon_option_1);
        optionTwoIcon = (ImageView) contentView.findViewById(R.id.icon_option_2);
        
        contentView.findViewById(R.id.item_resume).setOnClickListener(this);
        contentView.findViewById(R.id.item_pause).setOnClickListener(this);
        contentView.findViewById(R.id.item_close).setOnClickListener(this);
        
        downloadManager = DownloadManager.getInstance(context);
        
        // Rows are matched by title against packageName. When several match, only the first is
        // read.
        cursor =  AppUtils.queryDownloadsByTitle(context, packageName);
        
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			
			networkTypeColumnIndex = cursor.getColumnIndexOrThrow("allowed_network_types");
			networkType = cursor.getInt(networkTypeColumnIndex);
			downloadId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		}
		// Closed right after reading, so cursor must not be used once initView returns.
		if (cursor != null)
			cursor.close();
        
		Log.e("tag", "netWork:" + networkType);
		// Option one's icon marks the -1 setting. Option two's icon marks any other value, such as
		// 2.
		if (networkType == -1) {
			optionOneIcon.setVisibility(View.VISIBLE);
			optionTwoIcon.setVisibility(View.GONE);
		} else {
			optionOneIcon.setVisibility(View.GONE);
			optionTwoIcon.setVisibility(View.VISIBLE);
		}
        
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
        case R.id.item_pause:	
        	
        	// Pause stores network type 2 for the download id read at construction.
        	downloadManager.updateNetworkType(2, new long[] {downloadId});
            break;

        case R.id.item_resume:

        	// Resume stores -1, the same value DownloadOptionsPopup sets before resuming a
        	// download.
        	downloadManager.updateNetworkType(-1, new long[] {downloadId});
        	
            break;

        default:
            break;
        }
        
        this.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

}
