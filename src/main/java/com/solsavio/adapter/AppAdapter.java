/*
 * Binds a list of apps, each row showing icon, name, tips, size and a status button driven by the
 * app's download row. getView creates or reuses an AppHolder and hands it to bindView, which
 * refreshVisibleItem also calls to redraw a single on-screen row without notifying the whole list.
 * bindView queries the download by the app's name, maps the resulting label to a status code and
 * styles the status text to match. The cursor from that query passes to DownloadClickListener,
 * which reads it on click, and the holder closes it once a rebind replaces that listener. The
 * click listeners reach context, sourceType and tagId through their owner field.
 */
package com.solsavio.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.util.AppUtils;
import com.solsavio.view.CircleTransform;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 应用列表ListView适配器
 */
public class AppAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Package-visible because PersonEntryClickListener, PersonFlagClickListener and
     * DownloadClickListener read these through their owner field.
     */
    Context context;
    private List<AppData> apps;
    int sourceType;
    int tagId;

    public AppAdapter(Context context, List<AppData> apps, int sourceType, int tagId) {
        this.context = context;
        this.apps = apps;
        this.sourceType = sourceType;
        this.tagId = tagId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Fills every view of the holder from apps[position] and from that app's download row; the
     * same holder may be rebound many times as rows are recycled or refreshed.
     */
    private void bindView(AppHolder h, final int position) {
        // status=0为下载中，显示进度，status=1为暂停，status=2为安装，status=3为失败，status=4为打开，其余为-1
        int status = 0;
        final AppData app = apps.get(position);

        h.nameText.setText(app.getName());

        h.tipsText.setText(app.getTips());
        h.sizeText.setText(String.format(context.getString(R.string.app_size_download), app.getSize(),
                AppUtils.formatCount(app.getDownload_times())));

        h.freeContentText.setText(app.getFree_content() + ">");

        Picasso
                .with(context)
                .load(app.getIcon())
                .placeholder(R.drawable.defualt_app_drawable_small)
                .error(R.drawable.defualt_app_drawable_small)
                .transform(new CircleTransform(context))
                .into(h.iconView);

        // When isJoinCam holds the text "null" the cam button is made INVISIBLE, which keeps its
        // space in the row, rather than GONE.
        if (app.getIsJoinCam().equals("null")) {
            h.camButton.setVisibility(View.INVISIBLE);
        } else {
            h.camButton.setVisibility(View.VISIBLE);
            h.camText.setText(app.getIsJoinCam() + ">");
        }

        // 是否显示视频标签
        if (app.getVideo().isEmpty()) {
            h.videoIcon.setVisibility(View.GONE);
        } else {
            h.videoIcon.setVisibility(View.VISIBLE);
        }

        h.detailButton.setOnClickListener(new PersonEntryClickListener(this, position));

        h.camButton.setOnClickListener(new PersonFlagClickListener(this, position));

        // Downloads are looked up by the app's name here, so the row shown is the first one whose
        // title matches that name.
        final Cursor cursor = AppUtils.queryDownloadsByTitle(context, app.getName());

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            h.statusText.setText(context.getString(AppUtils.getDownloadStatusResId(context, cursor,
                    app.getPackage_size())));

            // The status code comes from matching the label text against fixed literals, so it
            // works only while the string resources have exactly these texts. Any other label
            // gives -1, which sets the text but leaves the background and colour as the recycled
            // view had them.
            switch (context.getString(AppUtils.getDownloadStatusResId(context, cursor, app.getPackage_size()))) {
                case "暂停中":
                    status = 1;
                    break;
                case "安装":
                    status = 2;
                    break;

                case "打开":
                    status = 4;
                    break;

                case "下载中":
                    status = 0;
                    break;

                case "失败":
                    status = 3;
                    break;
                default:
                    status = -1;
                    break;
            }
            switch (status) {
                case 0:
                    // While downloading, the background is cleared and the text shows the bar's
                    // progress. For example, 37.6 percent is formatted by DecimalFormat("0") as
                    // "38", so the bar is set to 38 and the text reads "38%".
                    h.statusText.setBackgroundDrawable(null);

                    h.progressBar.setProgress(Integer
                            .parseInt(new DecimalFormat("0").format(getProgressPercent(cursor))));

                    h.statusText.setText(h.progressBar.getProgress() + "%");
                    h.statusText.setTextColor(context.getResources().getColor(R.color.app_item_progress_text));

                    break;

                case 1:
                    h.statusText.setText(context.getString(R.string.pause_text));

                    break;

                case 2:
                    h.statusText.setBackgroundResource(R.drawable.app_item_download_button_bg);
                    h.statusText.setTextColor(context.getResources().getColor(R.color.app_item_progress_text));
                    break;

                case 3:
                    h.statusText.setBackgroundResource(R.drawable.failed_button_bg);
                    h.statusText.setTextColor(context.getResources().getColor(R.color.app_item_tips_text));
                    break;

                case 4:
                    h.statusText.setBackgroundResource(R.drawable.install_button_bg);
                    h.statusText.setTextColor(context.getResources().getColor(R.color.activity_item_name_text));

                    break;

                default:
                    break;
            }
        } else {
            // With no download row, the status shows installed or download depending only on
            // whether the package is present.
            if (AppUtils.isPackageInstalled(context, app.getPackage_size())) {
                h.statusText.setText(context.getString(R.string.installed));
                h.statusText.setBackgroundDrawable(null);
                h.statusText.setTextColor(context.getResources().getColor(R.color.activity_item_name_text));

            } else {
                h.statusText.setText(context.getString(R.string.download));
                h.statusText.setBackgroundResource(R.drawable.install_button_bg);
                h.statusText.setTextColor(context.getResources().getColor(R.color.activity_item_name_text));
            }
        }

        // The listener keeps this cursor and reads its current row when clicked, not when bound.
        // The cursor of the listener it replaces is no longer read, so it is closed.
        h.actionButton.setOnClickListener(new DownloadClickListener(this, app, cursor, h));
        if (h.cursor != null) {
            h.cursor.close();
        }
        h.cursor = cursor;
    }

    // Query result column index
    private int bytesSoFarColumn = -2;
    private int totalSizeColumn = -2;

    /**
     * Looks the two columns up once per adapter and reuses the indexes for every later cursor, so
     * all cursors passed in must share one column layout.
     */
    public Double getProgressPercent(Cursor cursor) {
        if (totalSizeColumn == -2) {
            totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
            bytesSoFarColumn = cursor.getColumnIndexOrThrow("bytes_so_far");
        }
        if (totalSizeColumn == -1) {
            return 0.0;
        }
        // For example, 300 of 1200 bytes gives 25.0; an unknown or zero total gives 0.
        return AppUtils.getPercent(cursor.getLong(totalSizeColumn), cursor.getLong(bytesSoFarColumn));
    }

    /**
     * Rebinds only the row of item id if it is on screen. With a header, item id sits one list
     * position lower, so first is reduced by 1. For example, with first visible position 5 and a
     * header, item 6 is child 6 - 4 = 2.
     */
    public void refreshVisibleItem(ListView list, int id, boolean headerAdded) {
        int first = list.getFirstVisiblePosition();
        if (headerAdded) {
            first -= 1;
        }

        // A negative index means the item is above the visible rows; an item below them gives a
        // null child. Both cases are skipped.
        if (id - first >= 0) {
            View child = list.getChildAt(id - first);
            if (child != null) {
                // The child's tag must be an AppHolder, which getView attaches to every item row.
                AppHolder h = (AppHolder) child.getTag();
                bindView(h, id);
            }
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the AppData itself, so position must be below apps.size().
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppHolder h;
        if (convertView == null) {
            h = new AppHolder(this);
            convertView = inflater.inflate(R.layout.app_item, null);

            h.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
            h.nameText = (TextView) convertView.findViewById(R.id.name_text);
            h.tipsText = (TextView) convertView.findViewById(R.id.tips_text);
            h.extraContainer = (LinearLayout) convertView.findViewById(R.id.extra_container);
            h.statusText = (TextView) convertView.findViewById(R.id.status_text);
            h.sizeText = (TextView) convertView.findViewById(R.id.size_text);
            h.progressContainer = (LinearLayout) convertView.findViewById(R.id.progress_container);
            h.subtitleText = (TextView) convertView.findViewById(R.id.subtitle_text);
            h.infoText = (TextView) convertView.findViewById(R.id.info_text);

            h.detailButton = (LinearLayout) convertView.findViewById(R.id.detail_button);
            h.camButton = (LinearLayout) convertView.findViewById(R.id.cam_button);
            h.freeContentText = (TextView) convertView.findViewById(R.id.free_content_text);
            h.camText = (TextView) convertView.findViewById(R.id.cam_text);

            h.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            h.actionButton = (FrameLayout) convertView.findViewById(R.id.action_button);
            h.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);

            convertView.setTag(h);
        } else {
            h = (AppHolder) convertView.getTag();
        }

        // Called for new and recycled rows alike; a recycled holder's old listeners and cursor are
        // replaced there.
        bindView(h, position);

        return convertView;
    }
}
