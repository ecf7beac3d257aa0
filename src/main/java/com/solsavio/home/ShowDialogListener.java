/*
 * Click handler for the check-version row: it creates the fragment's loading dialog on first use
 * and reuses it afterwards. It shows the dialog and passes it, with the fragment's context, to
 * UpdateChecker.checkUpdate.
 */
package com.solsavio.home;

import android.view.View;

import com.solsavio.R;
import com.solsavio.util.AppUtils;
import com.solsavio.util.UpdateChecker;

final class ShowDialogListener implements View.OnClickListener {
	private final SettingFragment settingFragment;

	ShowDialogListener(SettingFragment settingFragment) {
		this.settingFragment = settingFragment;
	}

	@Override
	public void onClick(View v) {
		if(settingFragment.dialog == null){
			settingFragment.dialog = AppUtils.createLoadingDialog(settingFragment.context, settingFragment.getString(R.string.check_new_version), false);
		}
		settingFragment.dialog.show();
		UpdateChecker.checkUpdate(settingFragment.context, settingFragment.dialog);
	}
}
