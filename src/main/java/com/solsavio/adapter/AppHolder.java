/*
 * Caches the views of one app row so bindView can refill them without lookups, and holds the
 * download cursor used by the row's current action listener. It is tied to one row view through
 * setTag.
 */
package com.solsavio.adapter;

import android.database.Cursor;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class AppHolder {

    final AppAdapter owner;

    AppHolder(AppAdapter appAdapter) {
        owner = appAdapter;
    }

    ImageView iconView;
    TextView nameText;
    TextView tipsText;
    LinearLayout extraContainer;
    TextView statusText;
    TextView sizeText;
    LinearLayout progressContainer;
    TextView subtitleText;
    TextView infoText;
    ProgressBar progressBar;
    FrameLayout actionButton;

    ImageView videoIcon;

    LinearLayout detailButton, camButton;
    TextView freeContentText;
    TextView camText;
    /**
     * The download cursor of the action button's current listener; bindView closes it on rebind.
     */
    Cursor cursor;
}
