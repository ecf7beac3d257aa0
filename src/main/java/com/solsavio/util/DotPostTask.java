/*
 * Timer task that passes each dot frame to dotHandler, so the TextView is updated on the handler's
 * thread rather than the timer thread.
 */
package com.solsavio.util;

import java.util.TimerTask;

class DotPostTask extends TimerTask {
	final LoadingTextAnimator owner;
	final Runnable task;

	DotPostTask(LoadingTextAnimator owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}

	public void run() {
		owner.dotHandler.post(task);
	}
}
