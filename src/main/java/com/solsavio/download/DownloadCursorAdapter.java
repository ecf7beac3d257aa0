/*
 * CursorAdapter for the swipe download list. newView inflates a row and makes this adapter the
 * click listener of its action and delete buttons. bindView fills name, progress, status text and
 * the action label, and tags both buttons with the cursor position. onClick moves the cursor back
 * to that position, reads the row and calls DownloadManager. Status values are the mapped ones
 * from DownloadManager.query (1, 2, 4, 8, 16), and media_type holds a package name.
 */
package com.solsavio.download;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.solsavio.R;
import com.solsavio.util.ApkInstaller;
import com.solsavio.util.AppUtils;

/**
 * 下载列表的行: 正面是应用名、进度条和状态; 向左滑出的背面是按状态的操作(暂停、继续、重试、安装或打开)和删除。
 * 游标随下载记录的变化自动刷新。
 */
public class DownloadCursorAdapter extends CursorAdapter implements View.OnClickListener {
	private final SwipeListView swipeList;

	public DownloadCursorAdapter(Context context, Cursor cursor, SwipeListView swipeList) {
		// Passing true for autoRequery makes CursorAdapter requery when the cursor's content
		// changes; DownloadProvider sets the notification URI that triggers this.
		super(context, cursor, true);
		this.swipeList = swipeList;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.download_list_item, parent, false);
		// Listeners are set only once per inflated row; which download they act on comes from the
		// tag that bindView rewrites on every bind.
		view.findViewById(R.id.download_action).setOnClickListener(this);
		view.findViewById(R.id.download_delete).setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
		int statusResId = AppUtils.getDownloadStatusResId(context, cursor,
				cursor.getString(cursor.getColumnIndexOrThrow("media_type")));
		int percent = (int) AppUtils.getPercent(cursor.getLong(cursor.getColumnIndexOrThrow("total_size")),
				cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far")));
		((TextView) view.findViewById(R.id.download_name)).setText(cursor.getString(cursor.getColumnIndexOrThrow("title")));
		((ProgressBar) view.findViewById(R.id.download_progress)).setProgress(percent);
		((TextView) view.findViewById(R.id.download_status)).setText(status == 2 ? percent + "%" : context.getString(statusResId));
		TextView action = (TextView) view.findViewById(R.id.download_action);
		// Action label by status: 4 paused offers resume, 8 success reuses the status text, 16
		// failed offers retry, and 1 waiting or 2 running fall to pause; onClick uses the same
		// mapping.
		switch (status) {
		case 4:
			action.setText(R.string.download_resume);
			break;
		case 8:
			action.setText(statusResId);
			break;
		case 16:
			action.setText(R.string.download_retry);
			break;
		default:
			action.setText(R.string.download_pause);
			break;
		}
		// The position is valid only for the current cursor; after a requery it is read again
		// through getCursor().
		action.setTag(cursor.getPosition());
		view.findViewById(R.id.download_delete).setTag(cursor.getPosition());
	}

	@Override
	public void onClick(View v) {
		Cursor cursor = getCursor();
		// This moves the adapter's own cursor, so all values below come from the clicked row.
		cursor.moveToPosition((Integer) v.getTag());
		long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		String packageName = cursor.getString(cursor.getColumnIndexOrThrow("media_type"));
		DownloadManager manager = DownloadManager.getInstance(mContext);
		if (v.getId() == R.id.download_delete) {
			manager.cancel(id);
		} else {
			switch (cursor.getInt(cursor.getColumnIndexOrThrow("status"))) {
			case 4:
				manager.resumeDownload(id);
				break;
			case 8:
				// A successful download is opened if its package is already installed, otherwise
				// its file is installed from local_uri.
				if (AppUtils.isPackageInstalled(mContext, packageName)) {
					AppUtils.launchApp(mContext, packageName);
				} else {
					ApkInstaller.install(mContext, cursor.getString(cursor.getColumnIndexOrThrow("local_uri")));
				}
				break;
			case 16:
				manager.restartDownload(id);
				break;
			default:
				manager.pauseDownload(id);
				break;
			}
		}
		// Closes any swiped-open row after every action, delete included.
		swipeList.closeOpenedItems();
	}
}
