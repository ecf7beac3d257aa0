/*
 * Keeps one process-wide floating download monitor in two forms, a small draggable window and a
 * larger panel, which these static methods add to and remove from the system WindowManager. The
 * views, their layout params and the window manager are created on first use and then reused, and
 * two flags record which form is currently added. Download data comes from DownloadManager
 * queries. queryLatestDownload turns the first running task into a WindowDownloadInfo, which
 * updatePanelFromInfo displays. queryCompletedCursor feeds updatePanelFromCursor, which switches
 * both views to a completed state and arms the cancel button with that cursor.
 */
package com.solsavio.floatwindow;

import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.WindowDownloadInfo;
import com.solsavio.download.DownloadManager;
import com.solsavio.download.DownloadQuery;
import com.solsavio.util.AppUtils;

import java.text.DecimalFormat;

public class FloatWindowManager {
    //PanelView实例
    private static ProgressPanelView panelView;
    //SmallView实例
    private static SmallWindowView smallWindow;
    //PanelView的LayoutParams
    private static LayoutParams panelParams;
    //SmallView的LayoutParams
    private static LayoutParams smallParams;
    //WindowManager实例
    private static WindowManager windowManager;
    
    /**
     * 防止重复index的
     */
    private static boolean columnsInitialized = false;    
    /**
     * Cursor column indexes are cached by initColumnIndexes on the first query and reused for
     * every later cursor, so all cursors read here must share one column layout.
     */
    private static int titleColumn;
    private static int statusColumn;
    private static int totalSizeColumn;
    private static int bytesColumn;
    /**
     * Byte count seen on the previous queryLatestDownload call. The rate is the difference from
     * it, and it is reset to 0 whenever the task id changes.
     */
    private static long lastBytes;
    /**
     * Id of the task lastBytes was read from; starts at 0.
     */
    private static long lastId;

    /**
     * 用于控制在屏幕前显示的panelView是否已经显示。
     */
    private static boolean panelShown = false;
    
    /**
     * 用于控制在屏幕前显示的smallWindow是否已经显示。
     */
    private static boolean smallShown = false;
    
    /**
     * 创建一个小窗口在屏幕前显示
     */
    public static void showSmallWindow(Context context) {
    	// Each call sets the flag and adds the view. removeSmallWindow relies on smallShown so
    	// that it removes the view only while the flag is set.
    	Log.e("tag", "createSmallWindow");
    	smallShown = true;
        //获得WindowManager
        WindowManager windowManager = getWindowManager(context);
        //获得屏幕的宽和高
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        //获得SmallWindowView实例对象
        if(smallWindow == null) {
	        // The view must be built before the params below, because its constructor is what
	        // fills in SmallWindowView.smallWidth and smallHeight.
	        smallWindow = new SmallWindowView(context);
        }
        //初始化LayoutParams
        if(smallParams == null) {
	        smallParams = new LayoutParams();
	        //设置小窗口的类型
	        smallParams.type = LayoutParams.TYPE_PHONE;
	        smallParams.format = PixelFormat.RGBA_8888;
	        // Not focusable and not touch modal, so key input and touches outside the small window
	        // go to the windows beneath it.
	        smallParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
	        smallParams.gravity = Gravity.LEFT | Gravity.TOP;
	        smallParams.width = SmallWindowView.smallWidth;
	        smallParams.height = SmallWindowView.smallHeight;
	        // With left-top gravity this places the window at the right edge, at half the screen
	        // height. The params are built only once, so later calls keep whatever position
	        // dragging left in them.
	        smallParams.x = screenWidth;
	        smallParams.y = screenHeight / 2;
        }
        // The view keeps this same params object and moves the window by changing its x and y.
        // This is why a dragged position survives hiding and showing again.
        smallWindow.setParams(smallParams);
        windowManager.addView(smallWindow, smallParams);
    }
    
    /**
     * 用游标中的任务更新小窗口和panelView
     */
    public static void updatePanelFromCursor(Context context, Cursor cursor) {
        // Each view is updated if it has been created, whether or not it is currently on screen.
        if (smallWindow != null) {
            TextView percentText = (TextView) smallWindow.findViewById(R.id.download_rate);
            percentText.setText(context.getString(R.string.download_completed));
            // Shows the completed text and, on the first call only, fills the small chart with
            // random bars.
            smallWindow.fillRandomBars();
        }

        if(panelView != null) {
    		TextView progressText = (TextView) panelView.findViewById(R.id.current_download_progress);
            TextView downloadCountText = (TextView) panelView.findViewById(R.id.download_count);
            TextView rateText = (TextView) panelView.findViewById(R.id.current_download_rate);
            Button cancelAll = (Button)panelView.findViewById(R.id.cancel_or_open);

        	// The cursor's row count becomes the task count, and progress and rate are reset to 0
        	// for this state.
        	downloadCountText.setText(String.format(context.getString(R.string.download_count), cursor.getCount()));
            cancelAll.setVisibility(View.VISIBLE);
            progressText.setText(String.format(context.getString(R.string.current_download_progress),"0"));
            rateText.setText(String.format(context.getString(R.string.current_download_rate),"0"));
    		cursor.moveToFirst();
    		DownloadManager downloadManager = DownloadManager.getInstance(context);
    		int idColumn = cursor.getColumnIndexOrThrow("_id");
    		
    		// The listener keeps this cursor and reads it on every click, so the cursor must stay
    		// open while the button can be pressed. It must also be non-null whenever the panel
    		// exists.
    		cancelAll.setOnClickListener(new CancelAllListener(cursor, downloadManager, idColumn));
        }
    }
    
    public static void updatePanelFromInfo(Context context, WindowDownloadInfo windowInfo) {
        if (smallWindow != null) {
            TextView percentText = (TextView) smallWindow.findViewById(R.id.download_rate);
            // Progress is shown as a whole percent, and the rate in KB since the previous query
            // becomes a new bar on each chart.
            percentText.setText(windowInfo.getDownlaodProgress() + "%");
            smallWindow.addBar(windowInfo.getDownloadRate());
        }

        if(panelView != null) {
    		TextView progressText = (TextView) panelView.findViewById(R.id.current_download_progress);
            TextView downloadCountText = (TextView) panelView.findViewById(R.id.download_count);
            TextView rateText = (TextView) panelView.findViewById(R.id.current_download_rate);
            Button cancelAll = (Button)panelView.findViewById(R.id.cancel_or_open);

            // Hides the cancel button that the cursor state shows and makes the progress and rate
            // lines visible again.
            cancelAll.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            rateText.setVisibility(View.VISIBLE);
            
            progressText.setText(String.format(context.getString(R.string.current_download_progress),windowInfo.getDownlaodProgress()));
            // In this state the count line shows the running task's name instead of a count.
            downloadCountText.setText(windowInfo.getAppName());
            rateText.setText(String.format(context.getString(R.string.current_download_rate),String.valueOf(windowInfo.getDownloadRate())));
            
            panelView.addBar(windowInfo.getDownloadRate());
        }
    }
    
    /**
     * Only the first call looks the columns up, so a cursor with different column positions would
     * be read with the old indexes. getColumnIndexOrThrow throws IllegalArgumentException for a
     * missing column.
     */
    private static void initColumnIndexes(Cursor cursor) {
        if (!columnsInitialized) {
            columnsInitialized = true;
            titleColumn = cursor.getColumnIndexOrThrow("title");
            statusColumn = cursor.getColumnIndexOrThrow("status");
            totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
            bytesColumn = cursor.getColumnIndexOrThrow("bytes_so_far");
        }
    }
    
    /**
     * 是否有悬浮窗(包括小悬浮窗和大悬浮窗)显示在屏幕上。
     */
    public static boolean isWindowShown() {
        // True while either window is added, going by the flags that the show and remove methods
        // set.
        return smallShown || panelShown;
    }
    
    /**
     * 将小窗口从屏幕上移除
     */
    public static void removeSmallWindow(Context context) {
    	Log.e("tag", "removeSmallWindow");
        // The flag keeps a second call from asking WindowManager to remove a view it no longer
        // holds.
        if (smallWindow != null && smallShown) {
            WindowManager windowManager = getWindowManager(context);
        	smallShown = false;
            windowManager.removeView(smallWindow);
        }
    }

    /**
     * 创建一个大窗口在屏幕前显示，里面有中央下载信息窗口
     */
    @SuppressWarnings("deprecation")
	public static void showPanel(Context context) {
        panelShown = true;
        //获得WindowManager
        WindowManager windowManager = getWindowManager(context);
        //获得屏幕的宽和高
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        //获得ProgressPanelView实例对象
        if(panelView == null) {
	        // Constructing the panel first fills in the static ProgressPanelView.panelWidth and
	        // panelHeight that the params below read.
	        panelView = new ProgressPanelView(context);
        }
        //初始化LayoutParams
        if(panelParams == null) {
	        panelParams = new LayoutParams();
	        
	        // Centres the panel horizontally: a 1080 px screen and a 900 px panel give x = 540 -
	        // 450 = 90. The y value centres a box 180 dp tall rather than using panelHeight.
	        panelParams.x = screenWidth / 2 - ProgressPanelView.panelWidth / 2;
	        panelParams.y = screenHeight / 2 - AppUtils.dpToPx(context, 180) / 2;
	        // No flags are set, unlike the small window. The panel can therefore take key focus,
	        // and pointer events outside it do not reach the windows behind.
	        panelParams.type = LayoutParams.TYPE_PHONE;
	        panelParams.format = PixelFormat.RGBA_8888;
	        panelParams.gravity = Gravity.LEFT | Gravity.TOP;
	        panelParams.width = ProgressPanelView.panelWidth;
	        panelParams.height = ProgressPanelView.panelHeight;
        }
        windowManager.addView(panelView, panelParams);
    }

    /**
     * 将大窗口控件从屏幕上移除
     */
    public static void hidePanel(Context context) {
        // Guarded like removeSmallWindow, so the view is removed only while it is marked as shown.
        if (panelView != null && panelShown) {
            panelShown = false;
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(panelView);
        }
    }

    /**
     * 从下载数据库里第一条正在下载的任务
     */
    public static WindowDownloadInfo queryLatestDownload(Context context) {
		// Stays null when the query gives no cursor or a cursor with no rows.
		WindowDownloadInfo info = null;
		DownloadManager downloadManager = DownloadManager.getInstance(context);
		// Only running tasks with status 2 are asked for, and only the first row is read.
		DownloadQuery query = new DownloadQuery()
				.setOnlyRunning(true)
				.whereStatus(2);
		Cursor cursor = downloadManager.query(query);
        
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            initColumnIndexes(cursor);
            WindowDownloadInfo downloadInfo = new WindowDownloadInfo();
            
            downloadInfo.setAppName(cursor.getString(titleColumn));
            long totalBytes = cursor.getLong(totalSizeColumn);
            long currentBytes = cursor.getLong(bytesColumn);
            DecimalFormat format = new DecimalFormat("0");
            // The "0" pattern rounds to a whole number half to even, so 37.5 becomes 38 and 36.5
            // becomes 36, and the result is then parsed back to an int.
            int currentProgress = Integer.parseInt(format.format(AppUtils.getPercent(totalBytes, currentBytes)));
            
            downloadInfo.setDownlaodProgress(currentProgress);
            // Rate in KB since the previous call: 1,048,576 then 1,572,864 bytes gives 512. The
            // first call for a task counts everything it has downloaded so far. The cast applies
            // before the division.
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            if (id != lastId) {
                lastBytes = 0;
                lastId = id;
            }
            downloadInfo.setDownloadRate((int) (cursor.getLong(bytesColumn) - lastBytes)/1024);
            lastBytes = cursor.getLong(bytesColumn);
            info = downloadInfo;
        }
        // The cursor is closed on both paths, so the returned info holds only values already read
        // from it.
        if (cursor != null) {
            cursor.close();
        }
        return info;
    }

    /**
     * 返回状态为4的下载任务游标
     */
    public static Cursor queryCompletedCursor(Context context) {
        // The returned cursor is left open and belongs to the caller, which must close it once no
        // listener needs it.
        DownloadManager downloadManager = DownloadManager.getInstance(context);
        final DownloadQuery query = new DownloadQuery().setOnlyRunning(true);
        downloadManager.query(query.whereStatus(4)).close();
        return downloadManager.query(query.whereStatus(4));
    }

    /**
     * 如果WindowManager还未创建，则创建一个新的WindowManager返回。
     * 否则，返回当前已创建的WindowManager。
     */
    private static WindowManager getWindowManager(Context context) {
        // The service is fetched once, from whichever context comes first, and reused for every
        // later call.
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }
}
