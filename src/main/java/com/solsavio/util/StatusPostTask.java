/*
 * Timer task that posts the status update to statusHandler, so it runs on that handler's thread
 * instead of the timer thread.
 */
package com.solsavio.util;

import java.util.TimerTask;

class StatusPostTask extends TimerTask {
	final Runnable task;
	final LoadingTextAnimator owner;

	StatusPostTask(LoadingTextAnimator owner, Runnable task) {
		this.owner = owner;
		this.task = task;
	}

	public void run() {
		owner.statusHandler.post(task);
	}
}
