/*
 * Handler for LoginActivity that handles two kinds of message. A message with what == 1 reports a
 * login outcome taken from activity.memberData; any other message is an SMS SDK event posted by
 * SmsEventHandler, with the event in arg1, the result in arg2 and the data in obj. A successful
 * code request disables the send button and starts a 120-step countdown whose listener is the
 * activity. A failure shows the SDK's own description or a generic network-error string.
 */
package com.solsavio.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.smssdk.utils.SMSLog;

import com.solsavio.task.CountdownTaskBuilder;
import com.solsavio.util.AppUtils;
import com.mob.tools.utils.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeHandler extends Handler {

    final LoginActivity activity;

    SmsCodeHandler(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // For a login result, the member data's own message is shown when memberData is set;
        // otherwise a fixed failure text is shown.
        if(msg.what == 1){
            if (activity.memberData != null) {
                AppUtils.showToast(activity, activity.memberData.getMsg());
            } else {
                AppUtils.showToast(activity,"登录失败，请重试");
            }
        }else{
            int event = msg.arg1;
            int result = msg.arg2;
            Object data = msg.obj;
            // result -1: request completed; event 2: verification code requested
            if (result == -1) {
                // Successful events other than event 2 are ignored.
                if (event == 2) {
                    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    activity.sendCodeButton.setEnabled(false);
                    // The drawable is named with the full package because R in this file is the
                    // imported com.mob.tools.utils.R helper, not the app's resources.
                    activity.sendCodeButton.setBackgroundResource(com.solsavio.R.drawable.button_bg_color_pressed);

                    activity.countdownTimer = null;
                    // An AsyncTask can run only once, so every code request builds a new task.
                    // THREAD_POOL_EXECUTOR lets it run in parallel instead of queuing behind other
                    // tasks on the default serial executor.
                    activity.countdownTimer = new CountdownTaskBuilder().setCount(120).setListener(activity).build();
                    activity.countdownTimer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    Toast.makeText(activity.getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any result other than -1 counts as an error, and data is then expected to be a
                // Throwable.
                activity.progressDialog.dismiss();
                ((Throwable)data).printStackTrace();
                Throwable throwable = (Throwable) data;

                try {
                    // The error message is tried as JSON: a non-empty description is shown and
                    // ends handling, while a parse failure is logged and control falls through to
                    // the generic message.
                    JSONObject object = new JSONObject(throwable.getMessage());
                    String des = object.optString("description");
                    if (!TextUtils.isEmpty(des)) {
                        Toast.makeText(activity, des, Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    SMSLog.getInstance().w(e);
                }
                // The fallback string is looked up by name at runtime; an id of 0 or less means no
                // such resource was found, and then no toast appears.
                int resId = R.getStringRes(activity, "smssdk_network_error");
                if (resId > 0) {
                    Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
