/*
 * Shows the visible downloads in a swipeable list, with a horizontal strip of recommended apps
 * above it. onCreateView inflates the layout once, binds the views and queries the downloads into
 * a cursor that the activity manages. When at least one download exists, it requests
 * recommendations using fields of the first row's description. onResult passes the app list
 * through DownloadListHandler to addAppIcons, and each icon opens DownloadItemClickListener when
 * tapped. The cursor stays open for the life of the fragment and is released in onDestroy.
 */
package com.solsavio.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.data.AppDataList;
import com.solsavio.download.DownloadCursorAdapter;
import com.solsavio.download.DownloadManager;
import com.solsavio.download.DownloadQuery;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DownloadListPage extends PageFragment implements HttpCallback{
    private View rootView;
    Context context;
    /**
     * Package-visible so that DownloadSwipeListener can close rows and record which row is open.
     */
    SwipeListView swipeList;
    DownloadCursorAdapter adapter;
    /**
     * The recommendation strip; DownloadListHandler shows it and DownloadHideClickListener hides
     * it.
     */
    HorizontalScrollView scrollView;
    private LinearLayout imageRow;
    private SharedPreferences prefs;
    private final int updateWhat=1;

    private DownloadManager downloadManager;
    private Cursor cursor;
    private Handler handler=new DownloadListHandler(this);

    private void bindViews(){
        swipeList = (SwipeListView) rootView.findViewById(R.id.download_listview);
        imageRow= (LinearLayout) rootView.findViewById(R.id.image_container);
        scrollView=(HorizontalScrollView) rootView.findViewById(R.id.me_recommend_sv);

        rootView.findViewById(R.id.hide_button).setOnClickListener(new DownloadHideClickListener(this));
    }

    private void initDownloads(){
        downloadManager = new DownloadManager(context.getContentResolver(),context.getPackageName());
        downloadManager.setAccessAllDownloads(true);

        DownloadQuery query = new DownloadQuery();
        cursor = downloadManager.query(query.setOnlyVisible(true));

        // With no cursor, no adapter is set, so refreshList does nothing and onCreateView sends no
        // request.
        if(cursor != null) {
            ((Activity)context).startManagingCursor(cursor);
            adapter = new DownloadCursorAdapter(this.context, cursor, swipeList);
            int swipeDistance = this.getResources().getDisplayMetrics().widthPixels;

            swipeList.setSwipeListViewListener(new DownloadSwipeListener(this));
            swipeList.setSwipeMode(3);
            swipeList.setSwipeActionLeft(0);
            // For example, a 1080 px wide screen with 600 px for 200 dp gives an offset of 480.
            swipeList.setOffsetLeft(swipeDistance-AppUtils.dpToPx(context,200));
            swipeList.setAnimationTime(0);
            swipeList.setSwipeOpenOnLongPress(false);

            swipeList.setAdapter(adapter);
        }
    }

    /**
     * Appends one inflated icon per app, each with a 10 dp left margin. Picasso shows the
     * placeholder until the icon loads. The AppData is kept both in the tag and in the click
     * listener.
     */
    void addAppIcons(List<AppData> apps){
        for(int i=0;i<apps.size();i++){
            final AppData appData=apps.get(i);
            View container = LayoutInflater.from(context).inflate(R.layout.download_recommend_icon, null);
            ImageView recommendIcon = (ImageView) container.findViewById(R.id.icon_imageview);
            recommendIcon.setTag(appData);
            Picasso.with(context).load(apps.get(i).getIcon())
                    .placeholder(R.drawable.defualt_app_icon).into(recommendIcon);

            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin= AppUtils.dpToPx(context, 10);

            recommendIcon.setOnClickListener(new DownloadItemClickListener(this,appData));
            imageRow.addView(container, params);
        }
    }

    public void refreshList(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent=(ViewGroup)rootView.getParent();
            if(parent!=null){
                parent.removeView(rootView);
            }
        }else{
            rootView = inflater.inflate(R.layout.download_layout, null);
            context = getActivity();

            bindViews();
            initDownloads();

            // moveToFirst is needed because a new cursor starts before the first row.
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                String description=cursor.getString(cursor.getColumnIndexOrThrow("description"));
                // split takes a regular expression, so the pipe is escaped. The description needs
                // at least five fields, or parts[4] throws ArrayIndexOutOfBoundsException.
                String []parts=description.split("\\|");

                // The fields fill the slots that AppRecommendPage fills with package name, app
                // name, category id and app id. For example, "x|42|7|pkg.a|A" sends package
                // "pkg.a", name "A", category 7 and app id 42.
                HttpEngine.getInstance().getAppRecommend(context, parts[3],parts[4],Integer.valueOf(parts[2]),Integer.valueOf(parts[1]), this);
            }
        }
        setTitle("myDownloadListPage");
        return rootView;
    }

    @Override
    public void onResult(int requestId, Object resultObject, int status, int requestParam) {
        // On a lost connection only the toast is shown, and the strip stays as it was.
        if(status==HttpEngine.ERRORID_NETDISCONNECT){
            AppUtils.showDefaultToast(context);
            return;
        }
        switch (requestId) {
            case HttpEngine.API_ID_GET_APP_RECOMMEND:
                AppDataList appDataList = (AppDataList) resultObject;
                if(appDataList!=null&&appDataList.getCode()==0){
                    // The list travels in msg.obj so that DownloadListHandler can build the icons
                    // on its own thread.
                    Message message=new Message();
                    message.what=updateWhat;
                    message.obj=appDataList.getAppList();
                    handler.sendMessage(message);
                }
                break;
        }
    }

    @Override
    public void onRequestStart(int requestId) {
    }

    @Override
    public void onFinish(int requestId) {
    }

    public void setShowGuide(boolean show) {
    }

    @Override
    public void onResume() {
        // Loaded on the first resume; context has already been set by onCreateView.
        if (prefs == null) {
            prefs = context.getSharedPreferences("USER_GUIDE_SETTING",Context.MODE_PRIVATE);
        }

        // Until "default_apk" is true, setShowGuide gets true whenever the package named by
        // default_download_app_pkg_name is not installed.
        if(!prefs.getBoolean("default_apk", false)){
            setShowGuide(!AppUtils.isPackageInstalled(context, getString(R.string.default_download_app_pkg_name)));
        }
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
        if (cursor != null) {
            // the activity must stop managing it, or it requeries the closed cursor on its next restart
            ((Activity)context).stopManagingCursor(cursor);
            // Closed only after the activity has stopped managing it.
            cursor.close();
        }
        super.onDestroy();
    }    
}
