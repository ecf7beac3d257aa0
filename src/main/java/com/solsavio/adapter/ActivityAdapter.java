/*
 * Fills a list of activity cards, each with a header and a row of app icons. getView reuses row
 * views through an ActivityHolder stored as the view's tag, then rebuilds the app row on every
 * bind. Each app's action text is set from its activation flag, whether its package is installed,
 * and its download row. AppButtonClickListener later reads that text to decide what a tap does, so
 * the labels set here act as each app's state. getProgressPercent turns a download cursor's byte
 * counts into the percentage shown while downloading.
 */
package com.solsavio.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.ActivityData;
import com.solsavio.data.AppData;
import com.solsavio.util.AppUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 活动列表ListView适配器
 */
public class ActivityAdapter extends BaseAdapter {

    /**
     * Package-visible so AppButtonClickListener can reach them through its owner field; activities
     * is written back there after an app is run.
     */
    Context context;
    List<ActivityData> activities;
    private LayoutInflater inflater;

    // Query result column index
    private int bytesSoFarColumn = -2;
    /**
     * -2 means the column indexes have not been looked up yet; getProgressPercent fills both on
     * its first call.
     */
    private int totalSizeColumn = -2;

    public ActivityAdapter(Context context, List<ActivityData> activities) {
        this.context = context;
        this.activities = activities;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Looks the two columns up once per adapter and reuses the indexes for every later cursor, so
     * every cursor passed in must have the same column layout. The cursor must already be on a
     * row.
     */
    public Double getProgressPercent(Cursor cursor) {
        if (totalSizeColumn == -2) {
            totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
            bytesSoFarColumn = cursor.getColumnIndexOrThrow("bytes_so_far");
        }
        if (totalSizeColumn == -1) {
            return 0.0;
        }

        return AppUtils.getPercent(cursor.getLong(totalSizeColumn), cursor.getLong(bytesSoFarColumn));
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated once and then recycled; the holder keeps their looked-up views so
        // later binds skip findViewById.
        ActivityHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_item, null);
            holder = new ActivityHolder(this);
            holder.appsContainer = (LinearLayout) convertView.findViewById(R.id.apps_container);
            holder.extraText = (TextView) convertView.findViewById(R.id.extra_text);
            holder.endDateText = (TextView) convertView.findViewById(R.id.end_date_text);
            holder.nameText = (TextView) convertView.findViewById(R.id.activity_name_text);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.activity_subtitle_text);
            holder.rewardText = (TextView) convertView.findViewById(R.id.reward_text);
            holder.memText = (TextView) convertView.findViewById(R.id.mem_text);
            holder.completeIcon = (ImageView) convertView.findViewById(R.id.complete_icon);
            convertView.setTag(holder);
        } else {
            holder = (ActivityHolder) convertView.getTag();
        }

        final ActivityData activity = activities.get(position);

        holder.nameText.setText(activity.getName());
        holder.subtitleText.setText(activity.getTitle());
        holder.memText.setText(activity.getMem());
        holder.endDateText.setText(String.format(context.getString(R.string.end_date_prefix), activity.getEnd_date()));

        holder.rewardText.setText(String.format(context.getString(R.string.ticket_count), activity.getTicket()
                .getPresent()));

        // The complete flag is a string, and only the exact text "true" counts as complete.
        if (activity.getComplete().equals("true")) {
            holder.completeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.completeIcon.setVisibility(View.GONE);
        }

        // A weight of 1 on each app view, with no fixed width, makes the icons share the row's
        // width equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        final List<AppData> apps = activity.getApps();
        // A recycled row still holds the previous activity's app views, so they are removed before
        // this activity's apps are added.
        holder.appsContainer.removeAllViews();
        for (int i = 0; i < activity.getApps().size(); ++i) {
            final AppData app = activity.getApps().get(i);
            // Each app view is inflated fresh on every bind, so its action text and badge start
            // from the layout defaults.
            View v = inflater.inflate(R.layout.activity_app_item, null);
            ImageView iconView = (ImageView) v.findViewById(R.id.activity_app_icon);
            final TextView actionText = (TextView) v.findViewById(R.id.action_text);
            final ImageView badge = (ImageView) v.findViewById(R.id.badge);

            Picasso.with(context).load(apps.get(i).getIcon()).placeholder(R.drawable.default_activity_app_icon)
                    .into(iconView);

            // The listener gets the action text, the badge, the holder and both indexes so a tap
            // can update this row in place without a rebind.
            iconView.setOnClickListener(new AppButtonClickListener(this, actionText, apps, i, app, badge,
                    activity, position, holder));

            holder.appsContainer.addView(v, lp);

            // For a complete activity none of these labels are set; the action text is hidden
            // further down instead.
            if (!activity.getComplete().equals("true")) {
                if (app.getActivation().equals("0")) {
                    // An installed app gets the run label; otherwise the first row of its download
                    // query chooses the label through getDownloadStatusResId.
                    if (AppUtils.isPackageInstalled(context, app.getPackage_size())) {
                        actionText.setText(context.getString(R.string.action_run));
                    } else {
                        Cursor cursor = AppUtils.queryDownloadsByPackage(context, app.getPackage_size());
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            actionText.setText(context.getString(AppUtils.getDownloadStatusResId(context, cursor,
                                    app.getPackage_size())));

                            // Only the downloading label is replaced by a progress label. For
                            // example, a progress of 37.6 is formatted by DecimalFormat("0") as
                            // "38", so the label is built from "38%".
                            if (actionText.getText().equals(context.getString(R.string.action_downloading))) {
                                actionText.setText(String.format(context.getString(R.string.downloading_status),
                                        Integer.parseInt(new DecimalFormat("0").format(getProgressPercent(cursor)))
                                                + "%"));
                            }

                            // The cursor is read only inside this block, so it is closed on both
                            // the empty and the non-empty path.
                            cursor.close();
                        } else if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    actionText.setText(R.string.action_activing);
                }

                // The badge is shown only while the label is the activating one, so an app with
                // any activation value other than "0" shows it.
                if (actionText.getText().toString().equals(context.getString(R.string.action_activing))) {
                    badge.setVisibility(View.VISIBLE);
                } else {
                    badge.setVisibility(View.GONE);
                }
            }

            // For a complete activity the action text is hidden and the icon is disabled, so its
            // click listener does not fire.
            if (activity.getComplete().equals("true")) {
                actionText.setVisibility(View.GONE);
                iconView.setEnabled(false);
            } else {
                actionText.setVisibility(View.VISIBLE);
                iconView.setEnabled(true);
            }
        }

        return convertView;
    }
}
