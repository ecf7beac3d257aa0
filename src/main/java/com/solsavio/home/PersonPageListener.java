/*
 * Click handler for the sign-success dialog: it opens PersonActivity using the sign fragment's
 * context and then dismisses the dialog it was given.
 */
package com.solsavio.home;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solsavio.activity.PersonActivity;

class PersonPageListener implements View.OnClickListener {
	private final SignFragment signFragment;
	private final Dialog dialog;

	PersonPageListener(SignFragment signFragment, Dialog dialog) {
		this.signFragment = signFragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		signFragment.startActivity(new Intent(signFragment.context, PersonActivity.class));
		dialog.dismiss();
	}
}
