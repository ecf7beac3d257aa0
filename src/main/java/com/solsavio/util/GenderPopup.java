/*
 * Lets the user pick a gender and exposes the result as a code through getGender: 1 for the male
 * item, 2 for the female item. Every click dismisses the popup, and the code keeps its value after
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

public class GenderPopup extends PopupWindow implements View.OnClickListener {

    private LayoutInflater inflater;

    private Context context;
    
    /**
     * Label of the current choice. Cancel uses it to restore the matching code, and the two items
     * overwrite it.
     */
    private String genderName;
    private int gender;
    
	public GenderPopup(Context context, String genderName) {
        super(context);
        
        this.context = context;
        this.genderName = genderName;
        
        initView();
    }

	private void initView() {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View contentView = inflater.inflate(R.layout.gender_popup_window, null);

        contentView.findViewById(R.id.item_male).setOnClickListener(this);
        contentView.findViewById(R.id.item_female).setOnClickListener(this);
        contentView.findViewById(R.id.item_cancel).setOnClickListener(this);
        
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        
        setFocusable(true);
        
        update();

        setBackgroundDrawable(new ColorDrawable(0x64000000));
    }

	/**
	 * Returns 0 until any item is clicked.
	 */
	public int getGender() {
		return gender;
	}
	
	@Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.item_male:	
        	
        	genderName = "男";
        	gender = 1;
        	
            break;

        case R.id.item_female:

        	genderName = "女";
        	gender = 2;
        	
            break;

        case R.id.item_cancel:
        	
        	// Cancel rebuilds the code from the label: 男 gives 1 and any other label gives 2, so
        	// an empty or unexpected label reads as 2.
        	gender = genderName.equals("男") ? 1 : 2;
        	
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
