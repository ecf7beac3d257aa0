/*
 * Callback that LoadingTextAnimator invokes when it enters its end state.
 */
package com.solsavio.util;

public interface CompletionListener {
	void onComplete();
}
