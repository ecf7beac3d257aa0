/*
 * Signs a user in with a phone number and an SMS verification code. The send-code button checks
 * the phone number and asks the SMS library for a code, unless a countdown is running. The login
 * button is enabled from onTextChanged once the phone is filled and the code has at least four
 * characters. doLogin then sends both through HttpEngine. The reply returns in onResult. On
 * success it stores the member data in HttpEngine, saves the account with saveAccount, reports an
 * open action, sets RESULT_OK and finishes. On failure it posts message 1 to the handler. A
 * running countdown is cancelled in onBack and onDestroy, and onDestroy also undoes the SMS
 * handler registration made in onCreate.
 */
package com.solsavio.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.solsavio.R;
import com.solsavio.data.MemberData;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.task.CountdownListener;
import com.solsavio.task.CountdownTask;
import com.solsavio.util.ActionType;
import com.solsavio.util.AppState;
import com.solsavio.util.AppUtils;
import com.solsavio.util.LineEdittext;
import com.solsavio.util.PhoneUtils;

import java.util.Locale;

public class LoginActivity extends BaseAnimActivity implements TextWatcher,View.OnClickListener,HttpCallback,CountdownListener {

	private LineEdittext phoneEdit,codeEdit;
	private Button loginButton;
	Button sendCodeButton;
	
	/**
	 * Country code sent with the phone number to SMSSDK.getVerificationCode; the login request
	 * itself carries only the phone number and code.
	 */
	private String countryCode="86";
	private String phoneNumber;
	private String verifyCode;
	
	private final int loginRequestCode=1;
	MemberData memberData;
	
	Dialog progressDialog;
		
	CountdownTask countdownTimer;
	
	/**
	 * Receives message 1 from onResult when a login reply is null or carries a nonzero code.
	 */
	Handler handler=new SmsCodeHandler(this);
	
	/**
	 * 初始化view组件
	 */
	private void initViews() {
		phoneEdit=(LineEdittext) findViewById(R.id.phone_edit);
		codeEdit=(LineEdittext) findViewById(R.id.code_edit);
		sendCodeButton=(Button) findViewById(R.id.sendcode_btn);
		loginButton=(Button) findViewById(R.id.login_btn);
		loginButton.setTextColor(getResources().getColor(R.color.title));
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		sendCodeButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		codeEdit.addTextChangedListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getSupportActionBar().hide();
		initViews();
		bindListeners();
		// The handler is given this activity; the registration is undone by
		// unregisterAllEventHandler in onDestroy.
		SMSSDK.registerEventHandler(new SmsEventHandler(this));
	}

	/**
	 * 返回上一页
	 */
	public void onBack(View view) {
		// Cancels a running countdown and drops the reference before finishing; onDestroy repeats
		// this check, finds null and skips it.
		if(countdownTimer!=null){
			if(countdownTimer.isRunning()){
				countdownTimer.cancelCountdown();
			}
			countdownTimer=null;
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(countdownTimer!=null){
			if(countdownTimer.isRunning()){
				countdownTimer.cancelCountdown();
			}
			countdownTimer=null;
		}
		SMSSDK.unregisterAllEventHandler();
	}

	/**
	 * 处理登录事件
	 */
	private void doLogin() {
		// Both fields are read fresh on each tap. The phone is checked before the code, so with
		// both fields empty only the phone toast shows.
		verifyCode=codeEdit.getText().toString();
		phoneNumber=phoneEdit.getText().toString();
		if(phoneNumber.equals("")){
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if(verifyCode.equals("")){
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else{
			progressDialog=AppUtils.createLoadingDialog(this, "登录中...", false);
			progressDialog.show();
			
			// This activity is passed as the callback, so the reply arrives in onResult with
			// eventId API_ID_LOGIN.
			HttpEngine.getInstance().login(this, verifyCode, phoneNumber, this);
		}
	}
	
	/**
	 * 请求验证码
	 */
	private void requestVerifyCode() {
		phoneNumber=phoneEdit.getText().toString();
		if(phoneNumber.equals("")){
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if(!PhoneUtils.isValidPhone(phoneNumber)){
			Toast.makeText(this, "您输入的手机号不正确", Toast.LENGTH_SHORT).show();
		}else if(countdownTimer==null||!countdownTimer.isRunning()){
			progressDialog=AppUtils.createLoadingDialog(this, "请求发送中...", false);
			progressDialog.show();
			
			SMSSDK.getVerificationCode(countryCode, phoneNumber);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(!phoneEdit.getText().toString().equals("")&&s.length()>=4){
			loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_button));
			loginButton.setEnabled(true);
		}else{
			loginButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_button_normal_gray));
			loginButton.setEnabled(false);
		}
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendcode_btn:
			requestVerifyCode();
			break;
		case R.id.login_btn:
			doLogin();
			break;
		default:
			break;
		}
	}

	public void afterTextChanged(Editable s) {
		
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("LoginActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("LoginActivity");
	}
	
	@Override
	public void onRequestStart(int eventId) {

	}

	@Override
	public void onResult(int eventId,Object resultObj, int errorId, int appendData) {
		// errorId 1 closes the dialog and shows the default toast. Apart from that, only type
		// 11 results are handled.
		if(errorId==HttpEngine.ERRORID_NETDISCONNECT){
			if(progressDialog!=null&&progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			AppUtils.showDefaultToast(this);
		}else{
			if(eventId==HttpEngine.API_ID_LOGIN){
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				memberData=(MemberData) resultObj;
				if(memberData!=null&&memberData.getCode()==0){
					HttpEngine.getInstance().setMemberData(memberData);
					//保存帐号信息
					saveAccount(memberData.getToken(),memberData.getId());
					// ordinal()+1 turns the enum position into the reported action number; if
					// ACTION_OPEN were the first constant, 1 would be sent.
					HttpEngine.getInstance().userActionReport(this, ActionType.ACTION_OPEN.ordinal()+1, "",this);
					
					AppUtils.showToast(this, " 登录成功");
					// MainActivity sets this flag false in onCreate and true in onDestroy, so the
					// main screen is started here only after it has been destroyed.
					if(AppState.mainActivityDestroyed){
						startActivity(new Intent(this, MainActivity.class));
					}
					//设置返回结果标志
					setResult(RESULT_OK);
					// setResult just before finish delivers RESULT_OK to the caller;
					// PersonActivity, which starts this screen with request code 1, reacts by
					// posting message 3.
					finish();
				}else{
					if(progressDialog!=null&&progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					
					// A null reply or a nonzero code ends here, with the loading dialog already
					// dismissed.
					handler.sendEmptyMessage(1);
				}
			}
		}
	}
	
	/**
	 * 保存用户账号
	 */
	protected void saveAccount(String token,String memberId) {
		SharedPreferences sp=getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor=sp.edit();
		// Saves the phone as it is now in the field, not the copy taken in doLogin. PersonActivity
		// later reads "phone" and "hasAccount" from this same "UserAccount" file. commit writes
		// synchronously, so the values are stored before finish runs.
		editor.putString("phone", phoneEdit.getText().toString());
		editor.putString("token", token);
		editor.putString("memberId", memberId);
		editor.putBoolean("hasAccount", true);
		editor.commit();
	}

	@Override
	public void onFinish(int eventId) {
		
	}

	@Override
	public void onTick(int tick) {
		// At zero or below, the label is restored and the button is re-enabled; otherwise the
		// count is shown, e.g. tick 45 gives "45秒后重发".
		if(tick<=0){
			sendCodeButton.setText("短信获取验证码");
			sendCodeButton.setEnabled(true);
		}else{
			sendCodeButton.setText(String.format(Locale.getDefault(), "%s秒后重发", tick));
			sendCodeButton.setTextColor(getResources().getColor(R.color.title));
		}
	}
	
}
