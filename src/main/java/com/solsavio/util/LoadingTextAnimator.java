/*
 * Runs a staged text animation on a TextView using two daemon timers whose tasks post work to
 * handlers. Every 2s the status timer runs StatusUpdateTask, which moves count through states 0, 1
 * and 2. Each state selects a block of ten messages, and state 2 also notifies the listener. Every
 * 200ms the dot timer runs DotAnimationTask, which steps dotIndex through the current block. Both
 * handlers bind to the constructing thread, normally the UI thread.
 */
package com.solsavio.util;

import android.os.Handler;
import android.widget.TextView;

import java.util.Timer;

public class LoadingTextAnimator {

	TextView textView;
	private Timer dotTimer;
	private CompletionListener listener;

	/**
	 * State s selects the message block starting at index 10*s.
	 */
	public static int STATE_START = 0;
	public static int STATE_MID = 1;
	public static int STATE_END = 2;

	/**
	 * Three blocks of ten frames each; the dots rise from one to six and fall back to two, so
	 * looping within a block pulses.
	 */
	String[] messages = new String[30];
	int dotBase = 0;
	int maxCount = 3;
	Timer statusTimer;
	Handler statusHandler;
	Handler dotHandler;

	int dotIndex = 0;
	int count = 0;

	public LoadingTextAnimator(TextView textView, CompletionListener listener,
			int startState, int maxCount) {
		// startState lets the sequence begin midway; StatusUpdateTask passes count to setState and
		// then increments it.
		count = startState;
		this.textView = textView;
		this.listener = listener;
		this.maxCount = maxCount;
		messages[0] = "开发者签名验证.";
		messages[1] = "开发者签名验证..";
		messages[2] = "开发者签名验证...";
		messages[3] = "开发者签名验证....";
		messages[4] = "开发者签名验证.....";
		messages[5] = "开发者签名验证......";
		messages[6] = "开发者签名验证.....";
		messages[7] = "开发者签名验证....";
		messages[8] = "开发者签名验证...";
		messages[9] = "开发者签名验证..";

		messages[10] = "病毒检测中.";
		messages[11] = "病毒检测中..";
		messages[12] = "病毒检测中...";
		messages[13] = "病毒检测中....";
		messages[14] = "病毒检测中.....";
		messages[15] = "病毒检测中......";
		messages[16] = "病毒检测中.....";
		messages[17] = "病毒检测中....";
		messages[18] = "病毒检测中...";
		messages[19] = "病毒检测中..";

		messages[20] = "CDN加速中.";
		messages[21] = "CDN加速中..";
		messages[22] = "CDN加速中...";
		messages[23] = "CDN加速中....";
		messages[24] = "CDN加速中.....";
		messages[25] = "CDN加速中......";
		messages[26] = "CDN加速中.....";
		messages[27] = "CDN加速中....";
		messages[28] = "CDN加速中...";
		messages[29] = "CDN加速中..";
		StatusUpdateTask updater = new StatusUpdateTask(this, textView);
		statusHandler = new Handler();
		StatusPostTask postTask = new StatusPostTask(this, updater);
		statusTimer = new Timer(true);

		// Zero delay, so the first status update is posted immediately.
		statusTimer.schedule(postTask, 0, 2000);
		startDotAnimation();
	}

	/**
	 * Values outside 0 to 2 change nothing; state 2 calls the listener each time it is entered.
	 */
	final void setState(int state) {
		if (state == STATE_START) {
			dotBase = 0;
			dotIndex = 0;
		}
		if (state == STATE_MID) {
			dotBase = 10;
			dotIndex = 10;
		}
		if (state == STATE_END) {
			dotBase = 20;
			dotIndex = 20;
			if (listener != null)
				listener.onComplete();
		}
	}

	public void startDotAnimation() {
		DotAnimationTask updater = new DotAnimationTask(this);
		dotHandler = new Handler();
		DotPostTask postTask = new DotPostTask(this, updater);
		// Only one dot timer runs at a time; a second call while it runs only replaces dotHandler,
		// which the running task reads on each tick.
		if (dotTimer == null) {
			dotTimer = new Timer(true);
			dotTimer.schedule(postTask, 0, 200);
		}

	}

	public void stopDotAnimation() {
		if (dotTimer != null) {
			// A cancelled Timer cannot be rescheduled, so the field is cleared for
			// startDotAnimation to create a new one.
			dotTimer.cancel();
			dotTimer = null;
		}
	}
}
