/*
 * Covers the market screens: the guide, the main tabs, the home list, search, detail, the
 * screenshot viewer and the web banner. Each is built with Robolectric and driven by clicks
 * against StandInServer, whose base URL BASE gives the expected URLs. waitFor polls a condition,
 * sleeping and then idling the main looper. lit reports which indicator dot uses a given drawable,
 * pullUp makes the drag that loads more, and started reads the class of the next started activity.
 */
package com.solsavio.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.data.AppData;
import com.solsavio.standin.StandInServer;
import com.solsavio.view.LoadingListview;
import com.solsavio.view.PullToRefreshLayout;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The market jobs from their start screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {
    /**
     * start returns the server's base URL, which the banner and screenshot URLs below are built
     * from.
     */
    private static final String BASE = StandInServer.start();

    /**
     * 200 turns of 20 ms allow about 4 s; each sleep comes before the idle, so worker threads get
     * time before their posts are handled.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The index of the one dot drawn with {@code on}, or -1. */
    private static int lit(ViewGroup dots, int on) {
        // Gives -1 when no dot matches and -2 when several do; for example, dots 0 and 2 both lit
        // gives -2, so an assert on one index fails.
        int found = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == on) {
                // A second match sets -2, and any further match keeps it at -2.
                found = found == -1 ? i : -2;
            }
        }
        return found;
    }

    /** Pulls the list up from its end, as a finger does to load more. */
    private static void pullUp(PullToRefreshLayout pull) {
        // Down at y 300, then move and up at y 100: an upward drag of 200 pixels at x 100.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, action == MotionEvent.ACTION_DOWN ? 300 : 100, 0));
        }
    }

    /**
     * Takes the next started intent from the queue, so each call sees a new start.
     */
    private static String started(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void guideDotsFollowThePagesAndEnterOpensTheMainScreen() {
        // One dot per guide page, and the first is lit at the start.
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.layout_pager_indicator);
        assertEquals(4, dots.getChildCount());
        assertEquals(0, lit(dots, R.drawable.point_focus));
        ((ViewPager) guide.findViewById(R.id.viewpager_user_guide)).setCurrentItem(2);
        // Moving the pager to page 2 must move the lit dot with it.
        assertEquals(2, lit(dots, R.drawable.point_focus));

        // The skip button starts the main screen and ends the guide.
        guide.findViewById(R.id.img_user_guide_skip).performClick();
        assertEquals(MainActivity.class.getName(), started(guide));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void mainScreenTabsBadgeAndBackTwiceExits() {
        // tab_sign selects pager page 1 and turns its text colorSelected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = (ViewPager) main.findViewById(R.id.main_pager);
        TextView sign = (TextView) main.findViewById(R.id.tab_sign);
        sign.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(main.getResources().getColor(R.color.colorSelected), sign.getCurrentTextColor());

        View badge = main.findViewById(R.id.badge_of_mine);
        // This is the action string the app listens for; idling delivers it.
        main.sendBroadcast(new Intent("broadcast_new_download_task"));
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Opening the mine tab (page 2) hides the badge.
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(View.GONE, badge.getVisibility());

        // The first Back only shows the exit hint toast.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // the second Back ends the process: catch its System.exit
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here turns System.exit into a SecurityException that the catch below
                // handles, while checkPermission lets everything else through.
                throw new SecurityException("exit");
            }
        });
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            throw new AssertionError("no exit");
        } catch (SecurityException exit) {
            assertTrue(main.isFinishing());
        } finally {
            // Cleared in finally, so later code runs without this manager.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void homeShowsHintBannersAndTabsLoadsMoreAndOpensAnApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoadingListview tab0 = (LoadingListview) main.findViewById(R.id.loading_listview);
        ListView list = tab0.getListview();
        TextView search = (TextView) main.findViewById(R.id.search_edit);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.dot_container);
        // Three loads finish on their own: the footer goes when the list is loaded, the hint comes
        // from the server, and the banner dots are built.
        waitFor(() -> list.getFooterViewsCount() == 0 && search.getHint().toString().contains("「") && dots.getChildCount() > 0);
        assertEquals("大家都在搜「跑酷」", search.getHint().toString());
        ViewPager tabs = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals("[精选, 软件, 游戏, 工具]", Arrays.toString(new CharSequence[] {tabs.getAdapter().getPageTitle(0),
                tabs.getAdapter().getPageTitle(1), tabs.getAdapter().getPageTitle(2), tabs.getAdapter().getPageTitle(3)}));
        // the module header, then page 1 of the recommended apps; loading has ended
        assertEquals(1, list.getHeaderViewsCount());
        // One header plus page 1's four apps makes 5, and the wait above has already removed the
        // footer.
        assertEquals(5, list.getAdapter().getCount());
        assertFalse(tab0.getPullToRefreshView().isRefreshing());
        assertFalse(main.findViewById(R.id.txt_empty_hint).isShown());

        ViewPager banners = (ViewPager) main.findViewById(R.id.bannerPager);
        assertEquals(3, dots.getChildCount());
        // Just over 4 s of looper time moves the banners to page 1, and the point_on dot follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, banners.getCurrentItem());
        assertEquals(1, lit(dots, R.drawable.point_on));

        // pull up at the end of the list: page 2 is appended
        list.setSelection(4);
        // Letting the selection settle puts the list at its end, so the drag counts as a pull for
        // more.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        PullToRefreshLayout pull = tab0.getPullToRefreshView();
        pullUp(pull);
        // The four apps of page 2 added to 5 give 9.
        waitFor(() -> list.getAdapter().getCount() == 9 && !pull.isRefreshing() && list.getFooterViewsCount() == 0);

        // Position 1 is the first app after the header, and getItem on the same adapter gives that
        // app for comparison.
        list.performItemClick(list.getChildAt(0), 1, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((AppData) list.getAdapter().getItem(1)).getName(), ((AppData) detail.getParcelableExtra("appData")).getName());

        // a banner without a URL opens its app, one with a URL its web page
        ((ViewGroup) banners.getChildAt(0)).getChildAt(0).performClick();
        // Banner 0 has no URL, so it opens the detail screen with app id 53.
        assertEquals("53", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        ((ViewGroup) banners.getChildAt(1)).getChildAt(0).performClick();
        // Banner 1's URL is passed on as banner_url1.
        assertEquals(BASE + "/page/banner/b2", shadowOf(main).getNextStartedActivity().getStringExtra("banner_url1"));

        // another category's tab loads its own apps when first shown
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.my_tab)).getChildAt(0)).getChildAt(1).performClick();
        // Child 1 of the category pager is the tab just clicked.
        ListView apps = ((LoadingListview) tabs.getChildAt(1).findViewById(R.id.loading_listview)).getListview();
        waitFor(() -> apps.getFooterViewsCount() == 0);
        // The first app carries category "1", so the tab asked for its own category.
        assertEquals("1", ((AppData) apps.getAdapter().getItem(0)).getCategory());

        // the search box opens search with the hint
        search.performClick();
        // The search screen receives the home hint as its hint extra.
        assertEquals("大家都在搜「跑酷」", shadowOf(main).getNextStartedActivity().getStringExtra("hint"));

        // offline, a pull for more on the category tab fails: that tab stops loading
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Active network null means offline; the list is moved to its end before the pull.
        apps.setSelection(apps.getCount() - 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        pullUp((PullToRefreshLayout) apps.getParent());
        shadowOf(getMainLooper()).idle();
        // No footer left shows that the failed load ended rather than spinning on.
        assertEquals(0, apps.getFooterViewsCount());
    }

    @Test
    public void searchGivesAKeywordsAppsAndANoResultTextForAnUnknownOne() throws Exception {
        Intent intent = new Intent().putExtra("hint", "大家都在搜「跑酷」").putExtra("key_word", "跑酷");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Two recommendation groups come back for the keyword.
        waitFor(() -> search.recommendAdapter.getCount() == 2);
        // A null convertView makes the adapter build a new group view whose tags can be clicked.
        View group = search.recommendAdapter.getView(0, null, search.recommendListView);
        ((ViewGroup) group.findViewById(R.id.tag_list)).getChildAt(0).performClick();
        // The first tag opens that app's detail screen.
        assertEquals("星际跑酷", ((AppData) shadowOf(search).getNextStartedActivity().getParcelableExtra("appData")).getName());
        // the search button with an empty field searches the suggested keyword
        search.findViewById(R.id.btn_back_search).performClick();
        waitFor(() -> search.appAdapter.getCount() > 0);
        assertEquals("星际跑酷", search.appList.get(0).getName());
        assertTrue(search.resultListView.isShown());

        search.searchInput.setText("无此应用");
        // Enter on key-up runs the search with the typed text.
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> search.emptyLayout.isShown());
        Spanned text = (Spanned) search.hintText.getText();
        assertEquals("没有找到「无此应用」相关的应用", text.toString());
        // The first ForegroundColorSpan must cover exactly the bracketed keyword.
        ForegroundColorSpan red = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals("「无此应用」", text.subSequence(text.getSpanStart(red), text.getSpanEnd(red)).toString());
        assertFalse(search.resultListView.isShown());
    }

    @Test
    public void detailByIdShowsTheAppAndItsRecommendedAndCommentTabs() throws Exception {
        Intent intent = new Intent().putExtra("id", "53").putExtra("type", "1");
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        DetailActivity detail = screen.get();
        // tabHeights holds each tab's measured height; both above 0 means both pages have been
        // laid out with data.
        waitFor(() -> detail.tabHeights[0] > 0 && detail.tabHeights[1] > 0);
        assertEquals("星际跑酷", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.info)).getText().toString().contains("银河游戏"));

        View tags = detail.findViewById(R.id.tag_row);
        tags.findViewById(R.id.tag1).performClick();
        // Pages are found by the FragmentPagerAdapter tag for positions 0 and 1.
        ListView recommended = ((LoadingListview) detail.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":0").getView().findViewById(R.id.recommand_listview)).getListview();
        assertTrue(recommended.getAdapter().getCount() > 0);
        for (int i = 0; i < recommended.getAdapter().getCount(); i++) {
            // Every recommended app must have type "1", the same type the screen was opened with.
            assertEquals("1", ((AppData) recommended.getAdapter().getItem(i)).getType());
        }
        // The pager takes the shown tab's measured height, so tab 0 is not clipped or padded to
        // tab 1's size.
        assertEquals(detail.tabHeights[0], detail.viewPager.getLayoutParams().height);

        tags.findViewById(R.id.tag2).performClick();
        ListView comments = ((LoadingListview) detail.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.pager + ":1").getView().findViewById(R.id.recommand_listview)).getListview();
        // The server gives this app two comments.
        assertEquals(2, comments.getAdapter().getCount());
        assertEquals(detail.tabHeights[1], detail.viewPager.getLayoutParams().height);

        ((ViewGroup) detail.findViewById(R.id.snapshot_layout)).getChildAt(1).performClick();
        // The second screenshot opens the viewer at index 1.
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(PreviewPicActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("index", -1));

        DetailActivity turned = screen.recreate().get(); // e.g. the screen turned: the tabs are built again
        // The new instance must measure both tabs again instead of keeping stale heights.
        waitFor(() -> turned.tabHeights[0] > 0 && turned.tabHeights[1] > 0);
    }

    @Test
    public void viewerOpensAtItsIndexAndATapClosesIt() {
        ArrayList<String> shots = new ArrayList<String>();
        for (int i = 1; i <= 3; i++) {
            // Three screenshot URLs, so index 2 is the last page.
            shots.add(BASE + "/img/snap/53_" + i + ".png");
        }
        Intent intent = new Intent().putStringArrayListExtra("preview", shots).putExtra("index", 2);
        PreviewPicActivity viewer = Robolectric.buildActivity(PreviewPicActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.main_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The viewer opens at the index passed in.
        assertEquals(2, pager.getCurrentItem());
        // A tap on a page closes the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void webBannerLoadsItsPageAndTheDialogEndsWhenItHasLoaded() {
        String url = BASE + "/page/banner/b2";
        Intent intent = new Intent().putExtra("banner_url1", url).putExtra("title", "流量节");
        WebBannerActivity web = Robolectric.buildActivity(WebBannerActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_banner);
        // The URL comes from the banner_url1 extra.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The dialog stays up until the page reports it has loaded.
        assertTrue(web.progressDialog.isShowing());
        // the host's WebView reports the page as loaded
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        // onPageFinished dismisses the dialog.
        assertFalse(web.progressDialog.isShowing());

        web.findViewById(R.id.img_banner_search).performClick();
        // The search icon in the banner bar opens the search screen.
        assertEquals(SearchActivity.class.getName(), started(web));
    }
}
