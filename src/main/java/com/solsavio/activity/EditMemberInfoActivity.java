/*
 * Edits the signed-in member's profile. onCreate requests the member record with the memberId and
 * token from the UserAccount preferences, and onResult sends message 1 to the handler on a
 * successful load. Birthday and gender are chosen through a date picker and a gender popup, while
 * nickname and location are typed. Tapping the avatar view submits all four values, with gender
 * sent as the int in sexValue, and a code-0 reply closes the screen. The submit button logs out
 * instead, by clearing hasAccount and releasing the HTTP engine.
 */
package com.solsavio.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.BaseData;
import com.solsavio.data.MemberData;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.util.GenderPopup;
import com.solsavio.util.LineEdittext;
import com.solsavio.util.LineTextView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditMemberInfoActivity extends BaseAnimActivity implements
		OnClickListener, HttpCallback {
	private TextView phoneText;
	LineEdittext nicknameEdit;
	LineTextView sexText;
	LineTextView birthText;
	LineEdittext locationEdit;
	private Button logoutButton;
	private FrameLayout sexFrame, birthFrame;
	private MemberData memberData;
	private final int maleCode = 1;
	Calendar calendar;
	/**
	 * The pattern gives text such as 1990-03-07.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	/**
	 * The gender code sent on save. fillData first sets it from the loaded record.
	 */
	int sexValue;
	GenderPopup sexPicker;
	private DatePickerDialog.OnDateSetListener dateListener;
	private DatePickerDialog datePickerDialog;
	private Dialog loadingDialog;
	TextView nameLabel, sexLabel, birthLabel, locationLabel;
	private ImageView saveView;

	private void initViews() {
		birthText = (LineTextView) findViewById(R.id.birth_edittext);
		locationEdit = (LineEdittext) findViewById(R.id.location_edittext);
		nicknameEdit = (LineEdittext) findViewById(R.id.nickname_edittext);
		phoneText = (TextView) findViewById(R.id.phone);
		sexText = (LineTextView) findViewById(R.id.sex_edittext);
		birthFrame = (FrameLayout) findViewById(R.id.birth_layout);
		sexFrame = (FrameLayout) findViewById(R.id.sex_layout);
		logoutButton = (Button) findViewById(R.id.submit);
		birthLabel = (TextView) findViewById(R.id.phone_label);
		locationLabel = (TextView) findViewById(R.id.address_label);
		nameLabel = (TextView) findViewById(R.id.name_label);
		sexLabel = (TextView) findViewById(R.id.email_label);
		saveView = (ImageView) findViewById(R.id.avatar);
		// With no input type, tapping these fields opens no soft keyboard. Their values come from
		// the date picker and the gender popup.
		birthText.setInputType(InputType.TYPE_NULL);
		sexText.setInputType(InputType.TYPE_NULL);
		// The birthday and gender fields open their pickers on click, and all four fields have
		// focus listeners that receive this activity.
		birthText.setOnClickListener(new EditDateClickListener(this));
		nicknameEdit.setOnFocusChangeListener(new NicknameFocusListener(this));
		sexText.setOnClickListener(new EditPopupClickListener(this));
		sexText.setOnFocusChangeListener(new SexFocusListener(this));
		birthText.setOnFocusChangeListener(new BirthFocusListener(
				this));
		locationEdit
				.setOnFocusChangeListener(new LocationFocusListener(
						this));
	}

	private void bindListeners() {
		logoutButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}

	/**
	 * memberData must be loaded and hold a numeric sex string, since Integer.valueOf parses it
	 * twice. The phone comes from local preferences and is empty if never stored.
	 */
	final void fillData() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"UserAccount", Context.MODE_PRIVATE);
		phoneText.setText(sharedPreferences.getString("phone", ""));
		AppUtils.setGenderText(sexText, Integer.valueOf(memberData.getSex()));
		sexValue = Integer.valueOf(memberData.getSex());
		nicknameEdit.setText(memberData.getNickname());
		locationEdit.setText(memberData.getLocation());
		birthText.setText(memberData.getBirth());
	}

	private Handler handler = new EditInfoHandler(this);

	private void submitInfo() {
		// This dialog is dismissed only in onResult, on a save reply or a lost connection. A
		// missing memberId or token is sent as an empty string.
		loadingDialog = AppUtils.createLoadingDialog(this, "资料上传中...", false);
		loadingDialog.show();
		// 更新用户信息
		HttpEngine.getInstance().editMemberInfo(
				this,
				getSharedPreferences("UserAccount",
						Context.MODE_PRIVATE)
						.getString("memberId", ""),
				getSharedPreferences("UserAccount",
						Context.MODE_PRIVATE).getString("token", ""),
				nicknameEdit.getText().toString(), sexValue,
				birthText.getText().toString(), locationEdit.getText()
						.toString(), this);
	}

	private void logout() {
		SharedPreferences sharedPreferences = getSharedPreferences(
				"UserAccount", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before finish returns RESULT_OK to
		// the caller.
		sharedPreferences.edit().putBoolean("hasAccount", false)
				.commit();
		HttpEngine.realseEngine();
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 选择生日
	 */
	final void showDatePicker() {
		// The dialog is built once, so its starting date and limits come from the first call, and
		// later calls reopen the same dialog. dateListener and calendar must already be set, as
		// onCreate does.
		if (datePickerDialog == null) {
			datePickerDialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			DatePicker datePicker = datePickerDialog.getDatePicker();
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date());
			// Going back 100 years and then forward 100 gives the range: the earliest day is a
			// century ago and the latest is about today.
			cal.add(Calendar.YEAR, -100);
			long minTime = cal.getTimeInMillis();
			cal.add(Calendar.YEAR, 100);
			long maxTime = cal.getTimeInMillis();
			datePicker.setMinDate(minTime);
			datePicker.setMaxDate(maxTime);
		}
		datePickerDialog.show();
	}

	@Override
	public void onResult(int eventId, Object resultObj, int errorId, int appendData) {
		// For both requests, a lost connection closes any open dialog and shows the default toast.
		if (errorId == HttpEngine.ERRORID_NETDISCONNECT) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			AppUtils.showDefaultToast(this);
		} else {
			switch (eventId) {
			// Request 18 loads member info. Message 1 is sent only on code 0, and a failed load
			// leaves the fields unfilled.
			case HttpEngine.API_ID_GET_MEMBER_INFO:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				memberData = (MemberData) resultObj;
				if (memberData != null && memberData.getCode() == 0) {
					handler.sendEmptyMessage(1);
				}
				break;
			// Request 17 is the save result. The screen closes only on code 0.
			case HttpEngine.API_ID_EDIT_MEMBER_INFO:
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// On a nonzero code the screen stays open with the values the user entered.
				BaseData baseData = (BaseData) resultObj;
				if (baseData.getCode() == 0) {
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onRequestStart(int eventId) {

	}

	@Override
	public void onFinish(int eventId) {

	}

	/**
	 * Public with a View parameter, which is the signature a layout onClick attribute needs.
	 */
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar view saves the form, while the submit button logs out.
		case R.id.avatar:
			submitInfo();
			break;
		case R.id.submit:
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_member_info);
		getSupportActionBar().hide();
		initViews();
		bindListeners();
		// calendar and dateListener are set later in this same onCreate, so both exist before any
		// click can open the date picker.
		HttpEngine.getInstance().getMemberInfo(this,
				getSharedPreferences("UserAccount", MODE_PRIVATE)
						.getString("memberId", ""),
				getSharedPreferences("UserAccount", MODE_PRIVATE)
						.getString("token", ""), this);
		calendar = Calendar.getInstance(Locale.CHINA);
		calendar.setTime(new Date());
		dateListener = new EditDateSetListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("EditMemberInfoActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("EditMemberInfoActivity");
	}
}
