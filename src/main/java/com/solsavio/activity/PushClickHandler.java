/*
 * Handles taps on push notifications that carry a custom action: the msg.custom payload is parsed
 * into PushData, and its mtype chooses which screen to open. Every start adds
 * FLAG_ACTIVITY_NEW_TASK, because the context here need not be an Activity and starting an
 * activity from a non-Activity context requires that flag. An unrecognised type falls back to
 * opening the main screen the way the launcher does.
 */
package com.solsavio.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solsavio.data.PushData;
import com.umeng.message.UmengNotificationClickHandler;

class PushClickHandler extends UmengNotificationClickHandler {

    final AppApplication application;

    PushClickHandler(AppApplication application) {
        this.application = application;
    }

    @Override
    public void dealWithCustomAction(Context context, com.umeng.message.entity.UMessage msg) {
        super.dealWithCustomAction(context, msg);
        // PushData.parse must return an object with a non-null mtype, because a Java switch on a
        // null String throws NullPointerException.
        PushData pushData = PushData.parse(msg.custom);
        switch (pushData.getMtype()) {
            case "detailpage": // 应用详情
                context.startActivity(new Intent(context, DetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("type",pushData.getType()).putExtra("id",pushData.getId())
                        .putExtra("cid",pushData.getCid()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case "webpage": // h5活动页面
                Intent intent = new Intent(context, WebBannerActivity.class);
                intent.putExtra("banner_url1", pushData.getUrl());
                intent.putExtra("title", pushData.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case "eventpage": // 我的活动列表
                // The events case and the coupon case both open PersonActivity; only the flag
                // extra differs, 1 here and 0 for coupons.
                context.startActivity(new Intent(context,PersonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("flag",1));
                break;
            case "couponpage": // 券码详情
                context.startActivity(new Intent(context,PersonActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("flag",0));
                break;
            default:
                // Any other mtype, including an empty one, gets a MAIN/LAUNCHER intent; combined
                // with NEW_TASK, RESET_TASK_IF_NEEDED brings back an existing app task the way
                // tapping the app icon would.
                Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The target is named by plain package and class strings, so renaming MainActivity
                // would not be caught at compile time.
                launcherIntent.setComponent(new ComponentName("com.solsavio",
                        "com.solsavio.activity.MainActivity"));
                launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launcherIntent);
                break;
        }
    }

}
