/*
 * Drives the update screen from download and countdown messages on the handler's thread: 1 carries
 * a percent in arg1, 2 the finished apk path in obj, 3 a failure, 4 a countdown value in arg1. The
 * path from message 2 is kept for install, which the button listener also calls.
 */
package com.solsavio.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solsavio.R;
import com.solsavio.util.ApkInstaller;

class UpdateProgressHandler extends Handler {

    final YidianUpdateActvity activity;
    /**
     * Set only by message 2; install builds a file URI from it.
     */
    private String apkPath;

    UpdateProgressHandler(YidianUpdateActvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 下载进度
                // currentProgress keeps the last percent alongside the bar and text.
                activity.currentProgress = msg.arg1;
                activity.progressBar.setProgress(msg.arg1);
                activity.progressText.setText(msg.arg1 + "%");
                break;
            case 2: // 下载完成，安装
                apkPath = (String) msg.obj;
                activity.downloadFinished = true;
                activity.progressBar.setProgress(100);
                activity.progressText.setText("100%");
                install();
                break;
            case 3: // 下载失败，可重试
                activity.findViewById(R.id.text_update_status).setVisibility(View.GONE);
                activity.findViewById(R.id.btn_update).setVisibility(View.VISIBLE);
                activity.updateButton.setText(R.string.update_retry);
                break;
            case 4: // 倒计时结束后自动安装
                if (msg.arg1 > 0) {
                    activity.updateButton.setText(activity.getString(R.string.update_countdown, msg.arg1));
                } else {
                    install();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    /**
     * The installer covers this screen, which must not finish meanwhile.
     */
    void install() {
        // leaving is set before the installer starts, so it is already true when this screen is
        // covered.
        activity.leaving = true;
        ApkInstaller.install(activity, "file://" + apkPath);
    }
}
