/*
 * Drives a two-tab account page: a ViewPager holding a download list and a settings page, plus a
 * header whose login, person, install-status, ticket and promo rows are shown or hidden. The rows
 * depend on the saved account prefs, the ActionData cached in the HttpEngine singleton, and the
 * tab index saved as the "currentItem" preference. onCreateView inflates the layout once and wires
 * the views, the pager and the tab cursor. onResume reloads the prefs, asks the server for user
 * info and redraws the header. A successful user-info reply is stored back into HttpEngine and
 * signalled through MyPageHandler with message 2, which calls refreshState again, while tab clicks
 * move the pager and cursor, redraw the header directly and save the new tab index.
 */
package com.solsavio.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.activity.DetailActivity;
import com.solsavio.activity.LoginActivity;
import com.solsavio.activity.PersonActivity;
import com.solsavio.adapter.FragmentListAdapter;
import com.solsavio.data.ActionData;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;
import com.solsavio.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpCallback itself, so it is passed as the listener to getUserInfo and receives that
 * request's result in onResult.
 */
public class MyPageFragment extends PageFragment implements View.OnClickListener,
        HttpCallback
{
    /**
     * Host activity, set on the first onCreateView; initCursor casts it to Activity, so it must be
     * set before initViews runs.
     */
    private Context context;
    
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * fragment; onResult sends refreshWhat to it.
     */
    private Handler handler;
    
    /**
     * UserAccount preferences, first loaded in onResume; refreshState and the click handlers read
     * it, so they depend on onResume having run.
     */
    SharedPreferences prefs;
    
    private ViewPager pager;
    
    /**
     * Pages in tab order: index 0 is the download list and index 1 the settings page, matching the
     * 0/1 values of currentTab and of the "currentItem" preference.
     */
    private List<Fragment> fragments;
    
    private FragmentListAdapter pagerAdapter;
    
    private Fragment settingPage;
    
    private Fragment downloadPage;
    
    private TextView homeTab;
    
    private TextView mineTab;
    
    private ImageView tabCursor;
    
    private ImageView avatarView;
    
    private TextView nicknameText;
    
    private LinearLayout installLayout;
    
    private TextView installText;
    
    private LinearLayout loginLayout;
    
    private LinearLayout personLayout;
    
    private RelativeLayout promoLayout;
    
    private LinearLayout statusLayout;
    
    private TextView titleText;
    
    private RelativeLayout ticketLayout;
    
    private TextView ticketText;
    
    private View rootView;
    
    /**
     * Tab the cursor last moved to; moveTabCursor uses it as the start point of the next
     * animation.
     */
    private int currentTab = 0;
    
    /**
     * Horizontal distance between cursor positions, set to twice tabWidth in initCursor.
     */
    private int tabOffset;
    
    /**
     * A quarter of the screen width in pixels, also used as the cursor view's width.
     */
    private int tabWidth;
    
    /**
     * Message code sent to handler after a user-info result; MyPageHandler reacts only to the
     * value 2, so the two must stay equal.
     */
    private final int refreshWhat = 2;
    
    public MyPageFragment()
    {
        this.handler = new MyPageHandler(this);
    }
    
    /**
     * Looks up every header view from rootView, so it must run after inflation; the pager and
     * cursor are set up before the listeners, and each clickable row is routed to onClick.
     */
    private void initViews()
    {
        this.nicknameText = ((TextView) this.rootView.findViewById(R.id.textViewNickName));
        this.installLayout = ((LinearLayout) this.rootView.findViewById(R.id.installLayout));
        this.installText = ((TextView) this.rootView.findViewById(R.id.install_text));
        this.promoLayout = ((RelativeLayout) this.rootView.findViewById(R.id.promoLayout));
        this.homeTab = ((TextView) this.rootView.findViewById(R.id.txtHomePageTab));
        this.mineTab = ((TextView) this.rootView.findViewById(R.id.txtMyPageTab));
        this.pager = ((ViewPager) this.rootView.findViewById(R.id.pager));
        this.avatarView = ((ImageView) this.rootView.findViewById(R.id.imageViewUserAvatar));
        this.tabCursor = ((ImageView) this.rootView.findViewById(R.id.imageViewTabCursor));
        this.titleText = ((TextView) this.rootView.findViewById(R.id.textViewTitle));
        this.loginLayout = ((LinearLayout) this.rootView.findViewById(R.id.loginLayout));
        this.personLayout = ((LinearLayout) this.rootView.findViewById(R.id.layoutPerson));
        this.statusLayout = ((LinearLayout) this.rootView.findViewById(R.id.userStatus));
        this.ticketLayout = ((RelativeLayout) this.rootView.findViewById(R.id.useTickets));
        this.ticketText = ((TextView) this.rootView.findViewById(R.id.use_coins));
        initPager();
        initCursor();
        this.mineTab.setOnClickListener(this);
        this.homeTab.setOnClickListener(this);
        this.personLayout.setOnClickListener(this);
        this.loginLayout.setOnClickListener(this);
        this.promoLayout.setOnClickListener(this);
        this.ticketLayout.setOnClickListener(this);
    }
    
    /**
     * Sizes the cursor from the display width. On a 1080-pixel-wide screen, tabWidth is 270, the
     * left margin 135, and tabOffset 540, which is also the x shift applied through the image
     * matrix.
     */
    private void initCursor()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        @SuppressWarnings("deprecation")
        Display display = ((Activity) this.context).getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        this.tabWidth = (metrics.widthPixels / 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.tabWidth, AppUtils.dpToPx(this.context, 2.0F));
        params.leftMargin = (this.tabWidth / 2);
        this.tabCursor.setLayoutParams(params);
        // The MATRIX scale type is needed for the image matrix set below to be applied to the
        // drawable.
        this.tabCursor.setScaleType(ImageView.ScaleType.MATRIX);
        this.tabOffset = (this.tabWidth * 2);
        Matrix matrix = new Matrix();
        matrix.postTranslate(this.tabOffset, 0.0F);
        this.tabCursor.setImageMatrix(matrix);
    }
    
    /**
     * Sets header visibility from the login state, the cached ActionData and the saved
     * "currentItem" tab (0 or 1). prefs is only assigned in onResume(), so this must not run before onResume().
     * With no saved tab the value is -1, which matches no tab branch. A logged-out user then sees
     * no change, and a logged-in one only gets the nickname, the avatar, a hidden login row and a
     * visible person row.
     */
    final void refreshState()
    {
        // Logged-in path: fill in the name and avatar, then pick one of four header layouts from
        // install_app and the saved tab.
        if (this.prefs.getBoolean("hasAccount", false))
        {
            ActionData data = HttpEngine.getInstance().getActionData();
            // Example: an empty nickname, or no cached data at all, falls back to the stored phone
            // number, or to "" if no phone is saved.
            if ((data != null) && (data.getUserInfo() != null) && (data.getUserInfo().getNickname() != null) && (!data.getUserInfo().getNickname().equals("")))
            {
                this.nicknameText.setText(data.getUserInfo().getNickname());
            }
            else
            {
                this.nicknameText.setText(prefs.getString("phone", ""));
            }
            this.loginLayout.setVisibility(View.GONE);
            // The avatar resource id comes from the "head" preference, defaulting to ic_head_2
            // when none is saved.
            Drawable drawable = getResources().getDrawable(((Integer) PreferenceHelper.getPreference(getActivity(), "head",
                    Integer.valueOf(R.drawable.ic_head_2))).intValue());
            this.avatarView.setImageDrawable(drawable);
            if (data != null)
            {
                // An install_app of "0" on tab 0 shows the status row, and the ticket row prefers
                // tickets over campaigns. Example: tickets 0 and campaigns 3 shows the campaign
                // message with 3, while both 0 hides the row.
                if (data.getInstall_app()
                        .equals("0")
                        && ((Integer) PreferenceHelper.getPreference(getActivity(), "currentItem", Integer.valueOf(-1))).intValue() == 0)
                {
                    this.statusLayout.setVisibility(View.VISIBLE);
                    this.installLayout.setVisibility(View.GONE);
                    if (data.getTickets() != 0)
                    {
                        this.ticketLayout.setVisibility(View.VISIBLE);
                        this.ticketText.setText("你有" + data.getTickets() + "张免流量兑换券");
                    }
                    if ((data.getTickets() == 0) && (data.getCampaigns() != 0))
                    {
                        this.ticketLayout.setVisibility(View.VISIBLE);
                        this.ticketText.setText("你有" + data.getCampaigns() + "个获得免费流量的任务");
                    }
                    if ((data.getTickets() == 0) && (data.getCampaigns() == 0))
                    {
                        this.ticketLayout.setVisibility(View.GONE);
                    }
                }
                // Tab 1 hides the status, ticket and install rows.
                if (data.getInstall_app()
                        .equals("0")
                        && ((Integer) PreferenceHelper.getPreference(getActivity(), "currentItem", Integer.valueOf(-1))).intValue() == 1)
                {
                    this.statusLayout.setVisibility(View.GONE);
                    this.ticketLayout.setVisibility(View.GONE);
                    this.installLayout.setVisibility(View.GONE);
                }
                // A non-"0" install_app on tab 0 swaps the status row for the install row, filling
                // the userinstall format string with that value; the ticket row follows the same
                // rules as above.
                if (!data.getInstall_app()
                        .equals("0")
                        && ((Integer) PreferenceHelper.getPreference(getActivity(), "currentItem", Integer.valueOf(-1))).intValue() == 0)
                {
                    this.statusLayout.setVisibility(View.GONE);
                    this.installLayout.setVisibility(View.VISIBLE);
                    this.installText.setText(String.format(getString(R.string.userinstall), data.getInstall_app()));
                    if (data.getTickets() != 0)
                    {
                        this.ticketLayout.setVisibility(View.VISIBLE);
                        this.ticketText.setText("你有" + data.getTickets() + "张免流量兑换券");
                    }
                    if ((data.getTickets() == 0) && (data.getCampaigns() != 0))
                    {
                        this.ticketLayout.setVisibility(View.VISIBLE);
                        this.ticketText.setText("你有" + data.getCampaigns() + "个获得免费流量的任务");
                    }
                    if ((data.getTickets() == 0) && (data.getCampaigns() == 0))
                    {
                        this.ticketLayout.setVisibility(View.GONE);
                    }
                }
                // Same hiding as the tab-1 case above, though the install text is still refreshed.
                if (!data.getInstall_app()
                        .equals("0")
                        && ((Integer) PreferenceHelper.getPreference(getActivity(), "currentItem", Integer.valueOf(-1))).intValue() == 1)
                {
                    this.statusLayout.setVisibility(View.GONE);
                    this.ticketLayout.setVisibility(View.GONE);
                    this.installLayout.setVisibility(View.GONE);
                    this.installText.setText(String.format(getString(R.string.userinstall), data.getInstall_app()));
                }
            }
            // The person row is shown for every logged-in user, including when no ActionData is
            // cached.
            this.personLayout.setVisibility(View.VISIBLE);
        }
        // Logged-out users on tab 0 get the login row and a fixed ticket message instead of server
        // counts.
        if ((!this.prefs.getBoolean("hasAccount", false))
                && ((Integer) PreferenceHelper.getPreference(getActivity(), "currentItem", Integer.valueOf(-1))).intValue() == 0)
        {
            this.loginLayout.setVisibility(View.VISIBLE);
            this.installLayout.setVisibility(View.GONE);
            this.personLayout.setVisibility(View.GONE);
            this.statusLayout.setVisibility(View.GONE);
            this.ticketLayout.setVisibility(View.VISIBLE);
            this.ticketText.setText("你有一张免流量下载券");
        }
        // Logged-out users on tab 1 have every header row hidden, the person row included.
        if ((!this.prefs.getBoolean("hasAccount", false))
                && ((Integer) PreferenceHelper.getPreference(getActivity(), "currentItem", Integer.valueOf(-1))).intValue() == 1)
        {
            this.loginLayout.setVisibility(View.GONE);
            this.ticketLayout.setVisibility(View.GONE);
            this.statusLayout.setVisibility(View.GONE);
            this.installLayout.setVisibility(View.GONE);
            this.personLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Pages are created once per root view; getChildFragmentManager nests them under this
     * fragment, and list order fixes the tab index of each page.
     */
    private void initPager()
    {
        this.fragments = new ArrayList<Fragment>();
        this.downloadPage = new DownloadListPage();
        this.settingPage = new SettingFragment();
        this.fragments.add(this.downloadPage);
        this.fragments.add(this.settingPage);
        this.pagerAdapter = new FragmentListAdapter(getChildFragmentManager(), this.fragments);
        this.pager.setAdapter(this.pagerAdapter);
    }
    
    /**
     * Animates from the current tab's offset to the target's; with tabOffset 540, moving from tab
     * 0 to tab 1 slides from 0 to 540 pixels. setFillAfter keeps the cursor at the end point, and
     * currentTab is updated so the next move starts there.
     */
    private void moveTabCursor(int to)
    {
        TranslateAnimation translateAnimation = new TranslateAnimation(this.currentTab
                * this.tabOffset, to * this.tabOffset, 0.0F, 0.0F);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        this.tabCursor.startAnimation(translateAnimation);
        this.currentTab = to;
    }
    
    /**
     * Before onCreateView has run initPager, the download page is null and this does nothing.
     */
    public void refreshHomeTab()
    {
        if (this.downloadPage != null)
            ((DownloadListPage) this.downloadPage).refreshList();
    }
    
    /**
     * The view is inflated and wired only once and cached in rootView, so later calls keep the
     * same child pages, listeners and cursor state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Reuse the cached view, detaching it from its previous parent first
        if (this.rootView != null)
        {
            // A view can have only one parent; returning it without removing it first makes the
            // new container's addView throw an IllegalStateException.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        else
        {
            // Must be assigned before initViews, since initCursor and the inflater below both use
            // it.
            this.context = getActivity();
            this.rootView = LayoutInflater.from(context).inflate(
                    R.layout.fragment_my_page, null);
            initViews();
        }
        setTitle("homeMyPage");
        return this.rootView;
    }
    
    @Override
    public void onResult(int taskID, Object data, int resultCode, int errorCode)
    {
        // A disconnect only shows the default toast; the cached ActionData is left unchanged.
        if (resultCode == HttpEngine.ERRORID_NETDISCONNECT)
        {
            AppUtils.showDefaultToast(this.context);
        }
        else
        {
            switch (taskID)
            {
                // Only user-info results are handled; a null result or a non-zero code is ignored
                // and nothing is refreshed.
                case HttpEngine.API_ID_GET_USER_INFO:
                    ActionData actionData = (ActionData) data;
                    if ((actionData == null) || (actionData.getCode() != 0))
                        break;
                    // Stored in the HttpEngine singleton so that refreshState and onClick read the
                    // new values; the refresh then runs through the handler's looper instead of
                    // directly inside this callback.
                    HttpEngine.getInstance().setActionData(actionData);
                    this.handler.sendEmptyMessage(this.refreshWhat);
                    break;
            }
        }
    }
    
    /**
     * No progress handling is done for requests.
     */
    @Override
    public void onRequestStart(int taskID)
    {
    }
    
    @Override
    public void onFinish(int taskID)
    {
    }
    
    /**
     * Reloads the account prefs each time, then calls refreshState at once with whatever
     * ActionData is cached. If logged in, a user-info request is sent with the saved phone, or "0"
     * if none is stored. A successful task-10 result then refreshes again through onResult.
     * super.onResume() runs last.
     */
    @Override
    public void onResume()
    {
        this.prefs = this.context.getSharedPreferences("UserAccount",
                Context.MODE_PRIVATE);
        if (this.prefs.getBoolean("hasAccount", false))
            HttpEngine.getInstance().getUserInfo(this.context,
                    this.prefs.getString("phone", "0"), this);
        refreshState();
        super.onResume();
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Home tab: switches pager and cursor, then redraws the header directly from the
            // cached ActionData rather than through refreshState.
            case R.id.txtHomePageTab:
                this.pager.setCurrentItem(0);
                moveTabCursor(0);
                ActionData actionData = HttpEngine.getInstance().getActionData();
                // Logged in with no cached ActionData, neither branch runs and those rows keep
                // their current visibility.
                if ((actionData != null)
                        && (this.prefs.getBoolean("hasAccount", false)))
                {
                    if (actionData.getInstall_app().equals("0"))
                    {
                        this.statusLayout.setVisibility(View.VISIBLE);
                        this.installLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        this.statusLayout.setVisibility(View.GONE);
                        this.installLayout.setVisibility(View.VISIBLE);
                        this.installText.setText(String.format(getString(R.string.userinstall),
                                actionData.getInstall_app()));
                    }
                    // Same ticket priority as refreshState: tickets first, then campaigns, else
                    // the row is hidden.
                    if (actionData.getTickets() != 0)
                    {
                        this.ticketLayout.setVisibility(View.VISIBLE);
                        this.ticketText.setText("你有" + actionData.getTickets() + "张免流量兑换券");
                    }
                    if ((actionData.getTickets() == 0) && (actionData.getCampaigns() != 0))
                    {
                        this.ticketLayout.setVisibility(View.VISIBLE);
                        this.ticketText.setText("你有" + actionData.getCampaigns() + "个获得免费流量的任务");
                    }
                    if ((actionData.getTickets() == 0) && (actionData.getCampaigns() == 0))
                    {
                        this.ticketLayout.setVisibility(View.GONE);
                    }
                    this.loginLayout.setVisibility(View.GONE);
                    this.personLayout.setVisibility(View.VISIBLE);
                }
                else if (!this.prefs.getBoolean("hasAccount", false))
                {
                    // Logged-out users see the login row with a fixed coupon message, different
                    // from the one refreshState sets for the same case.
                    this.loginLayout.setVisibility(View.VISIBLE);
                    this.installLayout.setVisibility(View.GONE);
                    this.ticketLayout.setVisibility(View.VISIBLE);
                    this.personLayout.setVisibility(View.GONE);
                    this.statusLayout.setVisibility(View.GONE);
                    this.ticketText.setText("您获得了3G免费流量券");
                }
                this.promoLayout.setVisibility(View.GONE);
                // Saving tab 0 makes the next refreshState take its tab-0 branches.
                PreferenceHelper.savePreference(getActivity(),
                        "currentItem", Integer.valueOf(0));
                break;
            // My-page tab hides the header rows, leaving the person row as it is, and shows the
            // promo row.
            case R.id.txtMyPageTab:
                this.pager.setCurrentItem(1);
                moveTabCursor(1);
                this.installLayout.setVisibility(View.GONE);
                this.statusLayout.setVisibility(View.GONE);
                this.promoLayout.setVisibility(View.VISIBLE);
                this.loginLayout.setVisibility(View.GONE);
                this.ticketLayout.setVisibility(View.GONE);
                // Saving tab 1 makes the next refreshState take its tab-1 branches.
                PreferenceHelper.savePreference(getActivity(),
                        "currentItem", Integer.valueOf(1));
                break;
            // Opens the login screen when logged out, else the person screen.
            case R.id.layoutPerson:
                if (!this.prefs.getBoolean("hasAccount", false))
                    startActivity(new Intent(this.context, LoginActivity.class));
                else
                    startActivity(new Intent(this.context, PersonActivity.class));
                break;
            case R.id.loginLayout:
                // When logged in, a tap on the login row does nothing.
                if (!this.prefs.getBoolean("hasAccount", false))
                    startActivity(new Intent(this.context, LoginActivity.class));
                break;
            case R.id.useTickets:
                ActionData data = HttpEngine.getInstance().getActionData();
                // The "flag" extra of 1 is added only when there are no tickets but at least one
                // campaign, matching the campaign message; otherwise the plain person screen
                // opens, also when no ActionData is cached.
                if ((data != null) && (data.getTickets() == 0)
                        && (data.getCampaigns() != 0))
                    startActivity(new Intent(this.context, PersonActivity.class).putExtra(
                            "flag", 1));
                else
                    startActivity(new Intent(this.context, PersonActivity.class));
                break;
            case R.id.promoLayout:
                // Fixed extras, all passed as strings, open one detail entry.
                Intent intent = new Intent(this.context, DetailActivity.class);
                intent.putExtra("id", "59");
                intent.putExtra("cid", "0");
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }
}
