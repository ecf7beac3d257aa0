/*
 * A full-screen popup with two options that records the tapped one as index 0 or 1 and closes. The
 * index is reset at each show, and getSelectedIndex keeps reporting the last choice after
 * dismissal.
 */
package com.solsavio.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solsavio.R;

public class OptionPopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;

    private Context context;
    
    /**
     * 0 each time it is shown, so a click outside both items reads as item one.
     */
    private int selectedIndex = 0;
    
    /**
     * Uses PopupWindow's no-context constructor. context is used only to inflate the layout.
     */
    public OptionPopup(Context context) {
        this.context = context;
        
        initView();
    }

	private void initView() {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View contentView = inflater.inflate(R.layout.option_popup_window, null);

        // Only the two items have listeners, so no other tap changes the index.
        contentView.findViewById(R.id.item_option_two).setOnClickListener(this);
        contentView.findViewById(R.id.item_option_one).setOnClickListener(this);
        
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setFocusable(true);
        
        update();

        setBackgroundDrawable(new ColorDrawable(0x64000000));
    }

	/**
	 * Returns 1 only if item two was the last tap since the latest show.
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}
	
	@Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.item_option_one:	
        	
        	selectedIndex = 0;
        	
            break;

        case R.id.item_option_two:

        	selectedIndex = 1;
        	
            break;

        default:
            break;
        }
        
        this.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        selectedIndex = 0;
        super.showAtLocation(parent, gravity, x, y);
    }

}
