/*
 * Builds the popup on first use and then reuses it. One click handler serves the icons, the cancel
 * item and the background, and tells them apart by the view tag. Only an icon carries its drawable
 * id as the tag, so only an icon click reaches the listener; every click then dismisses the popup.
 */
package com.solsavio.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.solsavio.R;

/**
 * 头像选择：从底部弹出几个头像，点一个就把它的 drawable id 交给 OnIconSelectedListener 并关闭；
 * 点取消或背景只关闭。
 */
public class IconPickerPopup implements View.OnClickListener {

    // 可选的头像
    private static final int[] ICONS = { R.drawable.head, R.drawable.ic_head_1,
            R.drawable.ic_head_2, R.drawable.ic_head_3 };

    /**
     * Used by show; getPopupWindow uses its own context argument, and only while it is first
     * building the popup.
     */
    private Context context;

    private OnIconSelectedListener listener;

    /**
     * Null until the first getPopupWindow or show call.
     */
    private PopupWindow popupWindow;

    public IconPickerPopup(Context context) {
        this.context = context;
    }

    public void setListener(OnIconSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 第一次调用时建好弹窗，之后返回同一个。
     */
    public PopupWindow getPopupWindow(Context context) {
        // Later calls return the built popup even when a different context is passed.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.icon_picker_popup_window, null);

            LinearLayout iconContainer = (LinearLayout) contentView.findViewById(R.id.icon_container);
            int size = AppUtils.dpToPx(context, 56);
            for (int resId : ICONS) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(resId);
                icon.setTag(resId);
                icon.setOnClickListener(this);
                // Each icon is 56 dp square with weight 1, so the icons share the row's extra
                // width equally.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size, 1);
                iconContainer.addView(icon, lp);
            }
            contentView.findViewById(R.id.item_cancel).setOnClickListener(this);
            // The content fills the screen, so a click outside the icons lands here and only
            // dismisses.
            contentView.setOnClickListener(this);

            // Full screen in both directions and focusable, so it takes touches and the back key
            // while shown.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x64000000));
        }
        return popupWindow;
    }

    public void show(View anchor) {
        // Shows the popup at the bottom of the window that holds the anchor.
        getPopupWindow(context).showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // 头像的 tag 是它的 drawable id，取消和背景没有 tag
        if (v.getTag() instanceof Integer && listener != null) {
            listener.onIconSelected((Integer) v.getTag());
        }
        // Runs for every click, including one with no listener set; onClick can only fire after
        // getPopupWindow has created popupWindow.
        popupWindow.dismiss();
    }
}
