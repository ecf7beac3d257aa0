/*
 * Holds the views of one activity card, looked up once in getView and reached again through the
 * row view's tag when the row is recycled.
 */
package com.solsavio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityHolder {

    final ActivityAdapter owner;

    public ActivityHolder(ActivityAdapter activityAdapter) {
        owner = activityAdapter;
    }

    LinearLayout appsContainer;
    TextView subtitleText;
    TextView rewardText;
    TextView nameText;
    TextView endDateText;
    TextView extraText;
    TextView memText;
    ImageView completeIcon;
}
