/*
 * A full-screen popup that shares a web page, given by title, content, url and image url, to one
 * of two WeChat targets chosen by the tapped item, then closes.
 */
package com.solsavio.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solsavio.R;

public class SharePopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;

    private Context context;
    
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    
    /**
     * Uses PopupWindow's no-context constructor. The four strings are passed unchanged to
     * AppUtils.shareWebpageToWeixin.
     */
    public SharePopup(Context context, String title, String content, String url, String imageUrl) {
        this.context = context;
        
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        
        initView();
    }

	private void initView() {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View contentView = inflater.inflate(R.layout.share_popup_window, null);
        
        contentView.findViewById(R.id.item_share_wx).setOnClickListener(this);
        contentView.findViewById(R.id.item_share_timeline).setOnClickListener(this);
        
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setFocusable(true);
        
        update();

        setOutsideTouchable(false);
        
        setBackgroundDrawable(new ColorDrawable(0x64000000));
        
        // The root view also calls onClick, so a tap outside the two items reaches the default
        // branch and just closes the popup.
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	
    	// The second argument picks the target: 0 for the chat item, 1 for the timeline item.
    	switch (v.getId()) {
    	case R.id.item_share_wx:
    		
    		// 分享到微信会话
    		AppUtils.shareWebpageToWeixin(context, 0, title, content, url, imageUrl);
    		
    		break;
    		
    	case R.id.item_share_timeline:
    		
    		// 分享到朋友圈
    		AppUtils.shareWebpageToWeixin(context, 1, title, content, url, imageUrl);
    		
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
