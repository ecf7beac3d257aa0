/*
 * Static helpers grouped by use: network state, unit conversion, toasts and dialogs, package
 * queries, text formatting, list sizing, WeChat sharing and APK install. The download helpers sit
 * on com.solsavio.download.DownloadManager. downloadApp queues a download, the query helpers
 * return cursors over download records, and getDownloadStatusResId and getPercent turn one cursor
 * row into text and a percentage. None of these keep state between calls.
 */
package com.solsavio.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.download.DownloadManager;
import com.solsavio.download.DownloadQuery;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class AppUtils {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// An active network that exists but is not connected still counts as offline.
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络类型: ConnectivityManager.TYPE_*, 无网络时为 -1
	 */
	public static int getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// The type is reported even when the network is not connected, which is why
		// isWifiConnected checks isOnline first.
		return info == null ? -1 : info.getType();
	}

	/**
	 * 设备的 IMEI (AdStatHelper.getDeviceId); 没有 READ_PHONE_STATE 权限时为空串
	 */
	public static String getImei(Context context) {
		try {
			return AdStatHelper.getDeviceId(context);
		} catch (SecurityException e) {
			return "";
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return isOnline(context);
	}

	public static boolean isWifiConnected(Context context) {
		// True only when a network is connected and that network is WIFI.
		return isOnline(context) && getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel; for example, 3 dp at density 1.5
		// gives 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int spToPx(Context context, int sp) {
		// Uses scaledDensity, so the result follows the user's font size setting; rounding works
		// as in dpToPx.
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * 状态栏高度(px)
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform has no such dimen, which gives 0 here.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 请求因无网络失败时的提示
	 */
	public static void showDefaultToast(Context context) {
		showToast(context, R.string.toast_no_network);
	}

	/**
	 * 加载中对话框，由调用者show和dismiss
	 */
	public static Dialog createLoadingDialog(Context context, String msg, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		// Even a cancelable dialog ignores touches outside it and can only be cancelled with the
		// back key.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// An empty string is returned if the app's own package cannot be found.
			return "";
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		// This is null when the package is not installed or has no launcher activity, and then
		// nothing happens.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * 下载次数：一万以上显示为"x.x万"
	 */
	public static String formatCount(String count) {
		try {
			long n = Long.parseLong(count);
			// For example, "9999" stays "9999" and "12345" gives 1.2345, shown as "1.2万"; text
			// that is not a number is returned unchanged.
			return n < 10000 ? String.valueOf(n) : String.format("%.1f万", n / 10000.0);
		} catch (NumberFormatException e) {
			return count;
		}
	}

	/**
	 * 以逗号连接标签
	 */
	public static String joinStrings(List<String> strings) {
		StringBuilder sb = new StringBuilder();
		if (strings != null) {
			for (String s : strings) {
				// The comma is added only between items, so ["a","b"] gives "a,b", and a null or
				// empty list gives "".
				if (sb.length() > 0)
					sb.append(',');
				sb.append(s);
			}
		}
		return sb.toString();
	}

	/**
	 * 按全部行的高度设置ListView的高度，返回该高度
	 */
	public static int setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null)
			return 0;
		// Uses the list's current width when it has been laid out; before that, rows are measured
		// without a width limit.
		int widthSpec = listView.getWidth() > 0 ? MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = listView.getPaddingTop() + listView.getPaddingBottom();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh and measured, not taken from recycled views, so this costs
			// one getView per item.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		if (adapter.getCount() > 1)
			height += listView.getDividerHeight() * (adapter.getCount() - 1);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
		return height;
	}

	/**
	 * 填充签到页推荐应用的名称、简介和大小
	 */
	public static void bindAppView(Context context, View root, AppData app) {
		((TextView) root.findViewById(R.id.app_name)).setText(app.getName());
		((TextView) root.findViewById(R.id.app_tips)).setText(app.getTips());
		((TextView) root.findViewById(R.id.app_size)).setText(app.getSize());
	}

	/**
	 * 1为男，2为女
	 */
	public static void setGenderText(TextView textView, int gender) {
		// Any value other than 1 or 2 clears the text.
		textView.setText(gender == 1 ? "男" : gender == 2 ? "女" : "");
	}

	/**
	 * 安装assets中附带的伙伴应用(包名为ad_firend_app_name)
	 */
	public static void installApk(Context context) {
		// The asset file name is the string resource plus ".apk", and the copy goes to the app's
		// external files folder under the same name.
		String name = context.getString(R.string.ad_firend_app_name) + ".apk";
		File file = new File(context.getExternalFilesDir(null), name);
		try {
			InputStream in = context.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
		} catch (Exception e) {
			// If the copy fails, the installer is not started.
			e.printStackTrace();
			return;
		}
		// A file URI is passed because ApkInstaller parses its argument as a URI string.
		ApkInstaller.install(context, Uri.fromFile(file).toString());
	}

	/**
	 * 分享网页到微信，scene 0为会话，1为朋友圈。缩略图在后台线程取得。
	 */
	public static void shareWebpageToWeixin(final Context context, final int scene, final String webpageUrl,
			final String title, final String description, final String imageUrl) {
		// Picasso's get() blocks while loading, so the whole request is built off the main thread.
		new Thread() {
			@Override
			public void run() {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = webpageUrl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = description;
				try {
					// 缩略图不超过32KB
					Bitmap thumb = Picasso.with(context).load(imageUrl).resize(100, 100).get();
					if (thumb != null) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
						msg.thumbData = out.toByteArray();
					}
				} catch (Exception e) {
					// If the thumbnail cannot be loaded, the share is still sent without one.
					e.printStackTrace();
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The timestamp makes each transaction id different.
				req.transaction = "webpage" + System.currentTimeMillis();
				req.message = msg;
				// Only scene 1 posts to the timeline; any other value sends to a chat.
				req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				WXAPIFactory.createWXAPI(context, null).sendReq(req);
			}
		}.start();
	}

	/**
	 * 下载应用: title 为应用名, description 为 "图标|id|type|category|标签", media_type 为包名
	 * @param env 允许的网络类型: -1 任意网络, 2 仅WIFI
	 */
	public static void downloadApp(Context context, AppData app, int env) {
		// The description packs icon, id, type, category and comma-joined tags with "|"; for
		// example, tags ["a","b"] end it with "|a,b".
		DownloadManager.getInstance(context).enqueue(app.getFile(), app.getName(), app.getIcon() + "|" + app.getId()
				+ "|" + app.getType() + "|" + app.getCategory() + "|" + joinStrings(app.getTag()), app.getPackage_size(), env);
		// 下载报告, sent when logged in; every caller's context is an activity that implements HttpCallback
		HttpEngine.getInstance().downloadAction(context, app.getType(), app.getId(), (HttpCallback) context);
		// Sent after the download is queued and the report is made, so receivers can find the new
		// record.
		context.sendBroadcast(new Intent("broadcast_new_download_task"));
	}

	/**
	 * 这个应用名的下载记录,最新的在前
	 */
	public static Cursor queryDownloadsByTitle(Context context, String appName) {
		// The caller owns the returned cursor and must close it.
		return DownloadManager.getInstance(context).query(new DownloadQuery().whereTitle(appName));
	}

	/**
	 * 这个包名的下载记录,最新的在前
	 */
	public static Cursor queryDownloadsByPackage(Context context, String packageName) {
		return DownloadManager.getInstance(context).query(new DownloadQuery().whereMediaType(packageName));
	}

	/**
	 * 游标当前行的下载状态文字: 下载中、暂停中、失败,完成后未安装为安装,已安装为打开
	 */
	public static int getDownloadStatusResId(Context context, Cursor cursor, String packageName) {
		// Codes other than 4, 8 and 16 fall through to the downloading text.
		switch (cursor.getInt(cursor.getColumnIndexOrThrow("status"))) {
		case 4:
			return R.string.pause_text;
		case 8:
			// A finished download shows "run" if its package is installed, and "install"
			// otherwise.
			return isPackageInstalled(context, packageName) ? R.string.action_run : R.string.action_install;
		case 16:
			return R.string.download_failed;
		default:
			return R.string.action_downloading;
		}
	}

	/**
	 * 下载进度的百分比,总大小未知时为 0
	 */
	public static double getPercent(long total, long done) {
		// For example, 50 of 200 bytes gives 25.0; a total of 0 or the -1 written for an unknown
		// size gives 0.
		return total > 0 ? done * 100.0 / total : 0;
	}
}
