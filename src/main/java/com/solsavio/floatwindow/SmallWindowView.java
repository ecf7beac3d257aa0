/*
 * Draws the small floating window: a five-bar chart of rates, plus drag handling that moves the
 * window through WindowManager. A touch that ends exactly where it began opens the panel and
 * removes this window. The window params come from FloatWindowManager through setParams and must
 * be set before any drag. The view moves the window by changing those params in place.
 */
package com.solsavio.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsavio.R;
import com.solsavio.util.AppUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 小窗口
 */
public class SmallWindowView extends LinearLayout {
    //小窗口尺寸,静态,application内唯一
    public static int smallWidth;
    /**
     * Set from the inflated layout by each constructor. FloatWindowManager reads them after
     * building the view.
     */
    public static int smallHeight;
    //记录系统状态栏的高度
    private static int cachedStatusBarHeight;
    //上下文
    private Context context;
    //windowManager的布局参数即scale到的位置,窗口的位置size都在windowParams中设置
    private WindowManager.LayoutParams windowParams;
    //用于更新scale位置的windowManager
    private WindowManager windowManager;
    //中间小柱形条
    private LinearLayout barContainer;
    //柱形条宽度
    private int barWidth;
    //柱形条之间间距
    private final int barGap = 2;
    //显示的柱形条最大数量
    private final int maxBars = 5;
    //柱形条最大高度
    private final int maxValue = 1024;
    //柱形条ImageView
    private List<View> barViews = new ArrayList<View>();
    //柱形条布局
    private List<LayoutParams> barParams = new ArrayList<LayoutParams>();
    //索引
    private int barIndex = 0;
    //记录当前的位置x
    private float currentX;
    //记录当前的位置y
    private float currentY;
    //记录按作为屏幕起始控件Y坐标
    private float downRawY;
    //记录按作为屏幕起始控件X坐标
    private float downRawX;
    //记录相对于起始控件的x,y差值
    private float touchOffsetX;
    /**
     * Touch point inside the view at the press. Subtracting it from the finger's screen position
     * keeps the window's corner in the same place relative to the finger.
     */
    private float touchOffsetY;
    //根据不同的高度来随机填满barContainer
    private int[] heightSteps = new int[] {
            500 ,800
            ,500 ,300
            ,400 ,200
            ,100};
    //handler
    private Handler handler = new SmallWindowHandler(this);

    public SmallWindowView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.small_window, this);
        View smallWindowView = findViewById(R.id.small_window_layout);
        //获取自定义窗口宽高
        smallWidth = smallWindowView.getLayoutParams().width;
        smallHeight = smallWindowView.getLayoutParams().height;
        //获取柱形条容器
        barContainer = (LinearLayout) findViewById(R.id.small_bar_container);

        // Splits 30 dp less 8 px into five bars: at 3x density, (90 - 8) / 5 = 16 px.
        barWidth = (AppUtils.dpToPx(context, 30) - 8) / 5;
    }

    /**
     * 更新小悬浮窗的位置
     */
    private void updateWindowPosition() {
        //更新窗口要相对于它自己的原点移动
        windowParams.x = (int) (currentX - touchOffsetX);
        // Changes the params shared with FloatWindowManager and then applies them. windowParams is
        // null until setParams has run.
        windowParams.y = (int) (currentY - touchOffsetY);
        windowManager.updateViewLayout(this, windowParams);
    }

    /**
     * 打开大悬浮窗，同时关闭自己
     */
    private void openPanel() {
        FloatWindowManager.showPanel(getContext());
        FloatWindowManager.removeSmallWindow(getContext());
    }

    /**
     * 获得系统状态栏的高度
     */
    private int getStatusBarHeight() {
        // A value of 0 means not yet known. A failed lookup is therefore retried on every call,
        // and the height counts as 0 in the meantime.
        if (cachedStatusBarHeight == 0) {
            try {
                // The height is read by reflection from the platform's internal dimension
                // resources, and any failure is only printed.
                Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimens = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int resId = (Integer) field.get(dimens);
                cachedStatusBarHeight = getResources().getDimensionPixelSize(resId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedStatusBarHeight;
    }

    //填满barContainer
    int fillCount = 0;
    /**
     * fillCount is not reset anywhere here, so only the first call adds bars: five heights drawn
     * at random from heightSteps.
     */
    public void fillRandomBars() {
        while(fillCount<5) {
            int randomIndex = (int)(Math.random()*heightSteps.length);
            addBar(heightSteps[randomIndex]);
            fillCount++;
        }
    }
    /**
     * 添加一个柱形条
     */
    public void addBar(int rate) {
        // Works as in the panel: at five children the oldest bar is dropped, and barIndex 4 places
        // the new bar last.
        if (barContainer.getChildCount() >= maxBars) {
            removeFirstBar();
            barIndex = maxBars - 1;
        }
        ImageView bar = new ImageView(context);
        bar.setBackgroundResource(R.drawable.bar_chart_small);

        //防止数值超出设定的最大数值
        if (rate > maxValue) {
            rate = maxValue;
        }

        // Rates above 1024 are clipped, and 0 is drawn as a tenth-height bar.
        if (rate == 0) {
            rate = maxValue / 10;
        }

        //动态生成柱形图高度
        int height = (AppUtils.dpToPx(context, 16) * rate) / maxValue;
        // Height scales 16 dp by rate/1024: if 16 dp is 48 px, a rate of 800 gives 37 px after
        // integer division.
        LayoutParams param = new LayoutParams(barWidth, height);
        param.leftMargin = barGap;

        barContainer.addView(bar, barIndex % maxBars, param);
        barViews.add(bar);
        barParams.add(param);

        barIndex++;
    }

    /**
     * 卸载第一个柱形条，卸载了就不计算在总数内，所以计数算法也要修改
     */
    public void removeFirstBar() {
        // Rebuilds the container from the lists without their first entry, keeping the children
        // and both lists aligned.
        barContainer.removeAllViews();
        barViews.remove(0);
        barParams.remove(0);
        int i = 0;
        while (i < barViews.size()) {
            barContainer.addView(barViews.get(i), i, barParams.get(i));
            i++;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point and the current point start at the same raw position, so a
                // release with no move event in between counts as a tap.
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                downRawX = event.getRawX();
                // The status bar height is subtracted so that y values are measured from below the
                // status bar.
                downRawY = event.getRawY() - getStatusBarHeight();
                currentX = event.getRawX();
                currentY = event.getRawY() - getStatusBarHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getRawX();
                currentY = event.getRawY() - getStatusBarHeight();
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                //如果手指离开屏幕时，按作为屏幕起始控件的xy与离开屏幕时xy相等，则视为触发了单击事件。
                if (downRawX == currentX && downRawY == currentY) {
                    // The release counts as a tap only when the last position equals the press
                    // position exactly. Any move event that changed the position makes it a drag.
                    openPanel();
                }
                break;
            default:
                break;
        }
        // Consuming every event, including the press, is what makes this view receive the move and
        // release events that follow.
        return true;
    }

    /**
     * 设置懸浮窗布局--application内唯一
     */
    public void setParams(WindowManager.LayoutParams params) {
        // Stores the caller's object itself, so moves made here show up for anyone holding the
        // same params.
        windowParams = params;
    }
}
