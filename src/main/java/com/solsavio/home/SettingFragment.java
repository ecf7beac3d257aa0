/*
 * Settings page whose five switches mirror values in the SystemConfig preferences.
 * loadSwitchStates copies the stored values onto the switches when the view is first built, and
 * onCheckedChanged writes each toggle straight back. A separate check-version row shows a loading
 * dialog and starts an update check through ShowDialogListener.
 */
package com.solsavio.home;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.view.SlipButton;
import com.solsavio.view.SlipButtonListener;

public class SettingFragment extends PageFragment implements SlipButtonListener {
	Context context;
	private View rootView;
	private SlipButton downloadSpeedSwitch,virusCheckSwitch,showWidgetSwitch,checkVersionSwitch,downloadEnvSwitch;
	private TextView envLabel;

	/**
	 * Package-private so ShowDialogListener can create this dialog once and reuse it. context
	 * above is shared with that listener in the same way.
	 */
	Dialog dialog;
	private SharedPreferences prefs;

	private void bindViews(){
		downloadEnvSwitch = (SlipButton)rootView.findViewById(R.id.download_env_switch);
		downloadSpeedSwitch = (SlipButton)rootView.findViewById(R.id.download_speed_switch);
		virusCheckSwitch = (SlipButton)rootView.findViewById(R.id.virus_check_switch);
		checkVersionSwitch = (SlipButton)rootView.findViewById(R.id.check_version_switch);
		showWidgetSwitch = (SlipButton)rootView.findViewById(R.id.show_widget_switch);
		
		envLabel = (TextView)rootView.findViewById(R.id.env_label);
		
		downloadEnvSwitch.setOnChangedListener(this);
		downloadSpeedSwitch.setOnChangedListener(this);
		virusCheckSwitch.setOnChangedListener(this);
		checkVersionSwitch.setOnChangedListener(this);
		showWidgetSwitch.setOnChangedListener(this);
		
		rootView.findViewById(R.id.check_version).setOnClickListener(new ShowDialogListener(this));
	}
	private void loadSwitchStates(){
		// download_env is stored as an int: only 2 means on, and a missing key defaults to 2, so
		// the switch starts on. The four boolean switches also default to on.
		downloadEnvSwitch.setCheck(prefs.getInt("download_env", 2) == 2);
		downloadSpeedSwitch.setCheck(prefs.getBoolean("download_speed", true));
		virusCheckSwitch.setCheck(prefs.getBoolean("virus_check", true));
		checkVersionSwitch.setCheck(prefs.getBoolean("check_version", true));
		showWidgetSwitch.setCheck(prefs.getBoolean("show_widget", true));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView != null) {
	        ViewGroup parent = (ViewGroup) rootView.getParent();
	        if (parent != null) {
	            parent.removeView(rootView);
	        }
	    } else {
			rootView = inflater.inflate(R.layout.fragment_setting,
				null);
			context = getActivity();
			
			bindViews();
			// Prefs are assigned after the switches are bound and before loadSwitchStates, which
			// needs both of them.
			prefs = context.getSharedPreferences("SystemConfig", Context.MODE_PRIVATE);
			loadSwitchStates();
	    }
		setTitle("settingPage");
		return rootView;
	}
	@Override
	public void onCheckedChanged(View checkSwitch, boolean checkState) {
		// Each toggle is committed synchronously to the key that matches its switch id. Any id not
		// listed is ignored.
		switch(checkSwitch.getId()){
		case R.id.download_env_switch:
			// Off is stored as -1, and loadSwitchStates reads that back as off because only 2
			// counts as on.
			prefs.edit().putInt("download_env", checkState?2:-1).commit();
			break;
		case R.id.download_speed_switch:
			prefs.edit().putBoolean("download_speed", checkState).commit();
			break;
		case R.id.virus_check_switch:
			prefs.edit().putBoolean("virus_check", checkState).commit();
			break;
		case R.id.check_version_switch:
			prefs.edit().putBoolean("check_version", checkState).commit();
			break;
		case R.id.show_widget_switch:
			prefs.edit().putBoolean("show_widget", checkState).commit();
			break;
		}
	}
}
