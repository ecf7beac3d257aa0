/*
 * Steps dotIndex through the current ten-message block, wrapping back to dotBase. Once the view
 * shows the completion text, it stops the dot timer instead of updating.
 */
package com.solsavio.util;

class DotAnimationTask implements Runnable {
	final LoadingTextAnimator owner;

	DotAnimationTask(LoadingTextAnimator owner) {
		this.owner = owner;
	}

	public void run() {
		owner.dotIndex++;
		if (owner.dotIndex == owner.dotBase + 10)
			owner.dotIndex = owner.dotBase;
		if (owner.textView.getText().equals("下载完成")) {
			owner.stopDotAnimation();
		} else {
			owner.textView.setText(owner.messages[owner.dotIndex]);
		}
	}
}
