/*
 * Handles the panel's switcher click by removing the panel and then showing the small window,
 * using the panel's own context for both calls.
 */
package com.solsavio.floatwindow;

import android.view.View;

/**
 * 切换到小窗口
 */
class SwitchToSmallListener implements View.OnClickListener {
    final ProgressPanelView panelView;

    SwitchToSmallListener(ProgressPanelView panelView) {
        this.panelView = panelView;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.hidePanel(panelView.context);
        FloatWindowManager.showSmallWindow(panelView.context);
    }
}
