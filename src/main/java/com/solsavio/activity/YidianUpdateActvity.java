/*
 * Update-progress screen: initViews starts a background UpdateProgressTask thread, and handler, an
 * UpdateProgressHandler, carries updates back to the views. The package-visible fields such as
 * progressBar, downloadFinished and currentProgress are reachable from those helper classes. A
 * receiver for broadcast_bind_yidian_install_finish lives from onCreate to onDestroy. BACK cannot
 * close the screen, but leaving by other means finishes it unless leaving is set.
 */
package com.solsavio.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.R;

public class YidianUpdateActvity extends BaseAnimActivity {
    ProgressBar progressBar;
    TextView progressText;
    private TextView statusText;
    TextView updateButton;
    private LinearLayout updateButtonLayout;
    private IntentFilter receiverFilter;
    private UpdateInstallReceiver installReceiver;

    private void initViews() {
        progressText = (TextView) findViewById(R.id.text_update_progress);
        progressBar = (ProgressBar)findViewById(R.id.progress_update_progress);
        statusText = (TextView) findViewById(R.id.text_update_status);
        updateButtonLayout = (LinearLayout) findViewById(R.id.btn_update);
        updateButton = (TextView) findViewById(R.id.text_update);

        updateButtonLayout.setOnClickListener(new UpdateButtonListener(this));
        new Thread(new UpdateProgressTask(this)).start();

    }
    private void registerInstallReceiver() {
        installReceiver = new UpdateInstallReceiver(this);
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("broadcast_bind_yidian_install_finish");
        registerReceiver(installReceiver, receiverFilter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yidian_update);
        getSupportActionBar().hide();
        initViews();
        registerInstallReceiver();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; without it the receiver would stay
        // registered after the activity is gone.
        unregisterReceiver(installReceiver);
        super.onDestroy();
    }

    // 监听手机自带返回键
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false for BACK key-up without calling super skips the default back handling,
        // so BACK does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;
        return super.onKeyUp(keyCode, event);
    }

    // 自动更新
    boolean downloadFinished = false;
    private final int STATE_IDLE = 1;
    private final int STATE_DOWNLOADING = 2;
    boolean autoUpdate = true;
    boolean leaving = false;
    @Override
    protected void onUserLeaveHint() {
        // While leaving is false, any user-initiated move away, such as pressing Home, finishes
        // this screen; setting it to true beforehand keeps the screen alive.
        if(!leaving) {
            finish();
        }
        super.onUserLeaveHint();
    }
    @Override
    protected void onRestart() {
        // leaving is reset on every restart, so the next departure finishes the screen again
        // unless it is set once more.
        leaving = false;
        if(autoUpdate) {
            // The countdown is restarted only when the download is marked finished and the bar
            // reads 100, that is, full progress.
            if(downloadFinished && progressBar.getProgress() == 100) {
                updateButtonLayout.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
                // 启动倒计时
                new Thread(new UpdateCountdownTask(this)).start();
            }
        } else {
            // With autoUpdate off, the button shows a manual-update label and no countdown starts.
            updateButtonLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
            updateButton.setText("立即更新");
        }

        super.onRestart();
    }

    /**
     * Field initializers run before onCreate, so handler already exists when initViews starts the
     * progress thread.
     */
    Handler handler = new UpdateProgressHandler(this);
    int layoutVisibility = View.GONE;
    int currentProgress = 0;


}
