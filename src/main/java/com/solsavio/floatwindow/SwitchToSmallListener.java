package com.solsavio.floatwindow;

import android.view.View;

/**
 * 切换到小窗口
 */
class SwitchToSmallListener implements View.OnClickListener {
    final ProgressPanelView mProgressPanelView;

    SwitchToSmallListener(ProgressPanelView mProgressPanelView) {
        this.mProgressPanelView = mProgressPanelView;
    }

    @Override
    public void onClick(View v) {
        // Hide the panel before showing the small window so only one float is on screen at a time.
        FloatWindowManager.hidePanel(mProgressPanelView.context);
        FloatWindowManager.showSmallWindow(mProgressPanelView.context);
    }
}
