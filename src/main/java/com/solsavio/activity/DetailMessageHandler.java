/*
 * Runs the detail screen's updates on the handler's thread: message 1 binds the fetched details
 * and builds the tab pager, 2 refreshes the download state, 4 shows msg.obj as a toast.
 */
package com.solsavio.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.solsavio.util.AppUtils;

class DetailMessageHandler extends Handler {

    final DetailActivity activity;

    DetailMessageHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 详情已取回
                activity.bindData();
                activity.initViewPager();
                break;
            case 2: // 下载进度或安装状态变化，重新读取下载记录
                if (activity.appData == null || activity.appData.getPackage_size() == null) {
                    break; // 详情尚未取回
                }
                // The new cursor is put in place before the old one is closed, so the field never
                // holds a closed cursor.
                Cursor old = activity.cursor;
                activity.cursor = AppUtils.queryDownloadsByTitle(activity, activity.appData.getName());
                if (old != null) {
                    old.close();
                }
                activity.updateDownloadButton();
                break;
            case 4:
                // msg.obj must be a String here; any other type throws a ClassCastException.
                AppUtils.showToast(activity, (String) msg.obj);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
