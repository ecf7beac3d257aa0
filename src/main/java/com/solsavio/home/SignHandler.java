/*
 * Message 1 applies SignFragment's sign state. The signed image is set only when signed is true,
 * and the task label always receives task, which stays null until a sign-info reply sets it.
 */
package com.solsavio.home;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solsavio.R;

class SignHandler extends Handler {

	private final SignFragment signFragment;

	SignHandler(SignFragment signFragment) {
		this.signFragment = signFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			if (signFragment.signed)
				signFragment.signButton.setImageResource(R.drawable.btn_signed);
			((TextView) signFragment.rootView.findViewById(R.id.task_label)).setText(signFragment.task);
		}
		super.handleMessage(msg);
	}
}
