/*
 * Called from performClick after the state flips, never from setCheck.
 */
package com.solsavio.view;

import android.view.View;

/**
 * SlipButton 被点击切换后回调，checkState 是切换后的状态。
 */
public interface SlipButtonListener {
	void onCheckedChanged(View checkSwitch, boolean checkState);
}
