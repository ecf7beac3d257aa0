/*
 * Advances the animation one state per tick while the network is available; otherwise it shows a
 * network prompt without advancing.
 */
package com.solsavio.util;

import android.widget.TextView;

class StatusUpdateTask implements Runnable {
	final TextView view;
	final LoadingTextAnimator owner;

	StatusUpdateTask(LoadingTextAnimator owner, TextView view) {
		this.owner = owner;
		this.view = view;
	}

	public void run() {
		// The timer is cancelled on this tick, but this tick's state is still applied: with
		// maxCount 2 and count 2, it cancels and then enters the end state.
		if (owner.count == 3 || owner.count >= owner.maxCount) {
			owner.statusTimer.cancel();
		}
		if (AppUtils.isNetworkAvailable(view.getContext()) == true) {
			owner.setState(owner.count);
			owner.count++;
		} else {
			owner.textView.setText("请检查网络");
		}
	}
}
