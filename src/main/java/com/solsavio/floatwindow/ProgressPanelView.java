/*
 * Draws the larger panel. It inflates the panel layout and publishes the layout's width and height
 * in static fields for FloatWindowManager. It also keeps a bar chart of download rates limited to
 * 20 bars: new bars go on the right, and once the chart is full the oldest is dropped and the rest
 * are re-added in order. Tapping the switcher swaps to the small window, and tapping the panel
 * itself hides it.
 */
package com.solsavio.floatwindow;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProgressPanelView extends LinearLayout implements Thread.UncaughtExceptionHandler {
    //panelView尺寸
    public static int panelWidth;
    /**
     * Written by each constructor call, so these hold the size of the last inflated layout and
     * stay 0 until a panel has been built.
     */
    public static int panelHeight;
    //中间柱形条容器
    private LinearLayout barContainer;
    private TextView countText;
    private TextView progressText;
    private TextView rateText;
    //柱形条宽度
    private int barWidth;
    //柱形条之间间距
    private final int barGap = 10;
    //显示的柱形条最大数量
    private final int maxBars = 20;
    //柱形条最大数值，高度按像素计算
    private final int maxValue = 1024;
    //索引
    private int barIndex = 0;
    //柱形条ImageView
    private List<View> barViews = new ArrayList<View>();
    //柱形条布局
    private List<LinearLayout.LayoutParams> barParams = new ArrayList<LinearLayout.LayoutParams>();
    //上下文 window manager 需要的
    Context context;

    public ProgressPanelView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 初始化PannelView
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.progress_panel, this);
        View panelView = findViewById(R.id.panel_width);
        panelWidth = panelView.getLayoutParams().width;
        panelHeight = panelView.getLayoutParams().height;

        barContainer = (LinearLayout) panelView.findViewById(R.id.bar_container);
        countText = (TextView) panelView.findViewById(R.id.download_count);
        progressText = (TextView) panelView.findViewById(R.id.current_download_progress);
        rateText = (TextView) panelView.findViewById(R.id.current_download_rate);

        //---------动态计算获得barWidth---------//
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // The bar area is the display width minus 80 dp and 190 px of fixed space, split into 20
        // equal widths. On a 1080 px display at 3x density this gives 1080 - 240 - 190 = 650, so
        // bars are 32 px wide.
        int barContainerWidth =
                display.getWidth() - AppUtils.dpToPx(context, 80) - 70 - 70 - 50;
        barWidth = barContainerWidth / 20;

        //切换到小窗口
        View switcher = panelView.findViewById(R.id.switch_to_small);
        switcher.setOnClickListener(new SwitchToSmallListener(this));

        //点击关闭PanelView
        panelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FloatWindowManager.hidePanel(context);
            }
        });
    }

    /**
     * 卸载第一个柱形条，卸载了就不计算在总数内，所以计数算法也要修改
     */
    public void removeFirstBar() {
        // Clears the container and re-adds the surviving views from index 0, keeping barViews,
        // barParams and the children in the same order. At least one bar must exist before this is
        // called.
        barContainer.removeAllViews();
        barViews.remove(0);
        barParams.remove(0);
        for (int i = 0; i < barViews.size(); i++) {
            barContainer.addView(barViews.get(i), i, barParams.get(i));
        }
    }

    /**
     * 添加一个柱形条
     */
    public void addBar(int rate) {
        // When the chart is full, dropping the oldest bar leaves 19 children, and barIndex 19 puts
        // the new bar at the end. Before that, barIndex equals the child count, so every bar is
        // appended.
        if (barContainer.getChildCount() >= maxBars) {
            removeFirstBar();
            barIndex = maxBars - 1;
        }
        ImageView bar = new ImageView(context);
        bar.setBackgroundResource(R.drawable.bar_chart);

        //防止数值超出设定的最大数值
        if (rate > maxValue) {
            rate = maxValue;
        }

        // Rates above 1024 are clipped, and a rate of 0 still draws a tenth-height bar so its slot
        // stays visible.
        if (rate == 0) {
            rate = maxValue / 10;
        }

        //动态生成柱形图高度----像素
        int height = (AppUtils.dpToPx(context, 100) * rate) / maxValue;
        // Height scales 100 dp by rate/1024: if 100 dp is 300 px, a rate of 512 gives 150 px.
        LayoutParams param = new LayoutParams(barWidth, height);
        param.leftMargin = barGap;

        barContainer.addView(bar, barIndex % maxBars, param);
        barViews.add(bar);
        barParams.add(param);

        barIndex++;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Only prints the stack trace, and only when some code has registered this view as the
        // handler.
        e.printStackTrace();
    }
}
