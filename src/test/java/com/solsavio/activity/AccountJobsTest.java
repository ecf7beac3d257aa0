package com.solsavio.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.download.DownloadManager;
import com.solsavio.download.Downloads;
import com.solsavio.net.HttpEngine;
import com.solsavio.standin.StandInServer;
import com.solsavio.util.AppDetailPopup;
import com.solsavio.view.LoadingListview;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from their start against the stand-in: login, person page, profile, mine page, sign-in, exchange history. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    static {
        StandInServer.start();
    }

    @Before
    public void freshEngine() {
        HttpEngine.realseEngine(); // the engine's cached counters would outlive a test
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 150 rounds of a 20 ms sleep and a looper drain, about 3 s; the condition is
        // checked once more, so a late success still passes and a timeout fails the assertion.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PopupWindow latestPopup() {
        // The most recently shown popup, which may already be dismissed; the tests check isShowing
        // where that matters.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static int shownRes(ImageView v) {
        // The resource id Robolectric recorded when the current drawable was created.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Download cursors left open: each watches the downloads table, as the scheduler does from its start. */
    public static int openDownloadCursors() {
        // Calling getInstance first puts whatever it registers into every count, so a
        // before-and-after comparison sees only observers added in between.
        DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(Downloads.MY_DOWNLOADS_URI).size();
    }

    static boolean broadcast(String action) {
        // Searches every broadcast sent so far in the test, matching by action only.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built fresh from the adapter, so off-screen rows are found too; the first
            // name match wins, and null means there was none.
            View r = list.getAdapter().getView(i, null, list);
            if (((TextView) r.findViewById(R.id.reward_name)).getText().toString().equals(name)) return r;
        }
        return null;
    }

    /** Asks for a code and logs in on the login screen the intent opens; returns it, finished. */
    static LoginActivity login(Intent intent, String phone) throws InterruptedException {
        // intent may be null, as most tests pass it; a real one comes from the page that asked for
        // the login.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity login = screen.get();
        ((TextView) login.findViewById(R.id.phone_edit)).setText(phone);
        login.findViewById(R.id.sendcode_btn).performClick();
        // Runs what the send-code click posted before the code is typed.
        shadowOf(getMainLooper()).idle();
        ((TextView) login.findViewById(R.id.code_edit)).setText("1234");
        login.findViewById(R.id.login_btn).performClick();
        await(login::isFinishing);
        screen.destroy(); // as the host does after finish(): that ends the code countdown
        // The returned activity still carries its result code for the caller to deliver.
        return login;
    }

    @Test
    public void loginAsksForTheCodeThenSavesTheAccountAndAnswersOk() throws Exception {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        View send = login.findViewById(R.id.sendcode_btn), enter = login.findViewById(R.id.login_btn);
        // An empty phone number is rejected locally with a toast.
        send.performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled()); // no code was asked for, so no countdown
        ((TextView) login.findViewById(R.id.phone_edit)).setText("13800000001");
        send.performClick();
        // The countdown label is the sign that the code request went through.
        await(() -> text(login, R.id.sendcode_btn).endsWith("秒后重发"));
        assertEquals("验证码已经发送", ShadowToast.getTextOfLatestToast());
        // Sending is disabled during the countdown, and login stays disabled while the code field
        // is empty, as the next check shows.
        assertTrue(!send.isEnabled() && !enter.isEnabled());
        ((TextView) login.findViewById(R.id.code_edit)).setText("1234");
        assertTrue(enter.isEnabled());
        enter.performClick();
        await(login::isFinishing);
        screen.destroy();

        // The login hands RESULT_OK back to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        SharedPreferences account = login.getSharedPreferences("UserAccount", 0);
        assertTrue(account.getBoolean("hasAccount", false));
        assertEquals("13800000001", account.getString("phone", ""));
        assertEquals(StandInServer.member("13800000001").get("token").getAsString(), account.getString("token", ""));
    }

    @Test
    public void personPageLogsInShowsCountersAndTicketsExchangesOneAndListsItInTheHistory() throws Exception {
        String phone = "13800000002";
        ActivityController<PersonActivity> page = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = page.get();
        // The login row starts the login screen for a result.
        person.findViewById(R.id.login_layout).performClick();
        Intent asked = shadowOf(person).getNextStartedActivityForResult().intent;
        // Paused and stopped, as the host would do while the login screen covers the page.
        page.pause().stop();
        // The login runs with the page's own intent, and its result code goes back as the host
        // would deliver it.
        shadowOf(person).receiveResult(asked, shadowOf(login(asked, phone)).getResultCode(), null);
        await(() -> StandInServer.actionCount(phone, 1) == 1); // the login reports the open, alongside the page's request
        // Restarting and resuming lets the page show the logged-in account.
        page.restart().resume();
        await(() -> text(person, R.id.open_app_amount_label).contains("1"));
        assertEquals(phone, text(person, R.id.nickname_label));
        assertEquals(View.GONE, person.findViewById(R.id.login_layout).getVisibility());

        // Fragment 0 of the page holds the ticket list; the fragments field is reached directly
        // from this package.
        ListView tickets = ((LoadingListview) person.fragments.get(0).getView().findViewById(R.id.loading_list)).getListview();
        await(() -> tickets.getAdapter().getCount() == 3);
        row(tickets, "新人礼包").findViewById(R.id.exchange).performClick();
        PopupWindow confirm = latestPopup(); // from the 25th of the month the exchange is confirmed first
        // The confirm popup appears only on some days, so it is answered only when showing; option
        // two lets the exchange go ahead.
        if (confirm != null && confirm.isShowing()) confirm.getContentView().findViewById(R.id.item_option_two).performClick();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", StandInServer.ticketStatus(phone, "welcome"));
        await(() -> row(tickets, "新人礼包").findViewById(R.id.exchange).getVisibility() == View.INVISIBLE); // reloaded: received

        person.findViewById(R.id.head_image).performClick();
        ((ViewGroup) latestPopup().getContentView().findViewById(R.id.icon_container)).getChildAt(1).performClick();
        // A fresh page must read the chosen icon back from saved state, not from the first page's
        // views.
        PersonActivity again = Robolectric.buildActivity(PersonActivity.class).setup().get();
        await(() -> text(again, R.id.nickname_label).equals(phone));
        assertEquals(R.drawable.ic_head_1, shownRes((ImageView) again.findViewById(R.id.head_image)));

        ExchangeHistoryActivity history = Robolectric.buildActivity(ExchangeHistoryActivity.class).setup().get();
        ListView rows = ((LoadingListview) history.findViewById(R.id.history_listview)).getListview();
        await(() -> rows.getAdapter().getCount() == 1);
        // The history row joins the goods name and the amount with a space.
        assertEquals("新人礼包 10M", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.goods_name)).getText());
    }

    @Test
    public void offlineAnExchangeEndsItsDialogAndTheTicketReloadItsLoadingHint() throws Exception {
        login(null, "13800000008");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        ListView tickets = ((LoadingListview) person.fragments.get(0).getView().findViewById(R.id.loading_list)).getListview();
        await(() -> tickets.getAdapter().getCount() == 3);
        // With no active network, the app's next requests see it as offline.
        shadowOf(person.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        row(tickets, "新人礼包").findViewById(R.id.exchange).performClick();
        PopupWindow confirm = latestPopup(); // from the 25th of the month the exchange is confirmed first
        if (confirm != null && confirm.isShowing()) confirm.getContentView().findViewById(R.id.item_option_two).performClick();
        // The exchange's dialog must not stay open when there is no network.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Request code 1 with RESULT_OK is delivered directly so the lists reload while offline.
        person.onActivityResult(1, Activity.RESULT_OK, null); // as after a login: the lists reload
        shadowOf(getMainLooper()).idle();
        // The ticket tab's loading bar must be gone after the offline reload.
        assertFalse(person.fragments.get(0).getView().findViewById(R.id.pbarLoading).isShown());
    }

    @Test
    public void campaignAppIsDownloadedOrWhenInstalledOpenedAndActivatedAtTheStandIn() throws Exception {
        login(null, "13800000004");
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class, new Intent().putExtra("flag", 1)).setup().get();
        // Fragment 1 of the page holds the campaign list.
        ListView campaigns = ((LoadingListview) person.fragments.get(1).getView().findViewById(R.id.loading_list)).getListview();
        await(() -> campaigns.getAdapter().getCount() == 2);
        // Observers are counted before the first campaign row is built.
        int open = openDownloadCursors();
        ViewGroup apps = (ViewGroup) campaigns.getAdapter().getView(0, null, campaigns).findViewById(R.id.apps_container);
        assertEquals(open, openDownloadCursors()); // the empty download queries of apps 59 and 51 are closed
        assertEquals("下载", ((TextView) apps.getChildAt(0).findViewById(R.id.action_text)).getText()); // app 59, not installed
        // Installing both packages through the shadow package manager turns their actions from
        // download to open.
        for (String name : new String[] {"com.standin.flow", "com.standin.weather"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            shadowOf(person.getPackageManager()).installPackage(installed);
        }
        // The row is built again so it reflects the installed packages.
        View campaign = campaigns.getAdapter().getView(0, null, campaigns);
        apps = (ViewGroup) campaign.findViewById(R.id.apps_container);
        apps.getChildAt(0).findViewById(R.id.activity_app_icon).performClick(); // 打开: opens it and reports the activation
        await(() -> StandInServer.activated("13800000004", "59"));
        apps.getChildAt(1).findViewById(R.id.activity_app_icon).performClick(); // the last app: the campaign is complete
        assertEquals(View.VISIBLE, campaign.findViewById(R.id.complete_icon).getVisibility());
        assertFalse(broadcast("broadcast_refresh_active_reward")); // the refresh comes two seconds after the complete icon
        // Advances the looper clock two seconds so the delayed refresh runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(broadcast("broadcast_refresh_active_reward"));
        // App 51, the last one tapped, is reported too.
        await(() -> StandInServer.activated("13800000004", "51"));
    }

    @Test
    public void downloadByALoggedInMemberIsReportedAndCountedOnThePersonPage() throws Exception {
        String phone = "13800000007";
        login(null, phone);
        // Opens the detail of app 51 directly through its extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("id", "51").putExtra("type", "2").putExtra("cid", "1");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The 下载 label shows that the detail has loaded and the app is not installed.
        await(() -> text(detail, R.id.button).equals("下载"));
        detail.findViewById(R.id.button).performClick();
        latestPopup().getContentView().findViewById(R.id.item_same).performClick(); // on mobile data: download anyway
        await(() -> StandInServer.downloads(phone).contains("51"));
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class).setup().get();
        // The person page then counts it as one installed app.
        await(() -> text(person, R.id.installed_app_amount_label).equals("安装应用1个"));
    }

    @Test
    public void profileIsEditedSavedAndReadBackThenLogoutShowsTheLoginRow() throws Exception {
        String phone = "13800000003";
        login(null, phone);
        ActivityController<PersonActivity> page = Robolectric.buildActivity(PersonActivity.class).setup();
        PersonActivity person = page.get();
        // The edit button starts the profile editor for a result.
        person.findViewById(R.id.edit_button).performClick();
        Intent asked = shadowOf(person).getNextStartedActivityForResult().intent;
        page.pause().stop();
        EditMemberInfoActivity edit = Robolectric.buildActivity(EditMemberInfoActivity.class, asked).setup().get();
        // Waiting for the phone makes sure the profile has loaded before any field is changed.
        await(() -> text(edit, R.id.phone).equals(phone));
        ((TextView) edit.findViewById(R.id.nickname_edittext)).setText("小明");
        edit.findViewById(R.id.sex_edittext).performClick();
        latestPopup().getContentView().findViewById(R.id.item_female).performClick();
        edit.findViewById(R.id.birth_edittext).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 4 appears as 05 in the saved birth.
        picker.updateDate(1990, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picker's result reach the birth field.
        shadowOf(getMainLooper()).idle();
        ((TextView) edit.findViewById(R.id.location_edittext)).setText("北京");
        edit.findViewById(R.id.avatar).performClick(); // the save button
        await(edit::isFinishing);
        assertEquals("{小明, 2, 1990-05-06, 北京}", String.format("{%s, %s, %s, %s}", StandInServer.member(phone).get("nickname").getAsString(),
                StandInServer.member(phone).get("sex").getAsString(), StandInServer.member(phone).get("birth").getAsString(), StandInServer.member(phone).get("location").getAsString()));

        // A second editor with the same intent reads the saved profile back.
        EditMemberInfoActivity reread = Robolectric.buildActivity(EditMemberInfoActivity.class, asked).setup().get();
        await(() -> text(reread, R.id.nickname_edittext).equals("小明"));
        assertEquals("女1990-05-06北京", text(reread, R.id.sex_edittext) + text(reread, R.id.birth_edittext) + text(reread, R.id.location_edittext));
        reread.findViewById(R.id.submit).performClick(); // log out
        // The editor's result code goes to the page as the host would deliver it.
        shadowOf(person).receiveResult(asked, shadowOf(reread).getResultCode(), null);
        page.restart().resume();
        // With a default of true, a removed key would fail here, so logout must write false.
        assertTrue(!reread.getSharedPreferences("UserAccount", 0).getBoolean("hasAccount", true));
        assertEquals(View.VISIBLE, person.findViewById(R.id.login_layout).getVisibility());
        // Once logged out, the counters row is hidden again.
        assertEquals(View.GONE, person.findViewById(R.id.stat_num_layout).getVisibility());
    }

    @Test
    public void minePageShowsTheAccountFromTheStandInAndSavesASwitch() throws Exception {
        login(null, "13800000005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        await(() -> main.findViewById(R.id.useTickets).getVisibility() == View.VISIBLE && text(main, R.id.use_coins).contains("1"));
        assertEquals("你有1张免流量兑换券", text(main, R.id.use_coins)); // the new member's claimable ticket
        assertEquals("13800000005", text(main, R.id.textViewNickName));
        assertEquals(View.GONE, main.findViewById(R.id.loginLayout).getVisibility());

        main.findViewById(R.id.txtMyPageTab).performClick();
        main.findViewById(R.id.promoLayout).performClick();
        // The promo opens the detail of app 59.
        assertEquals("59", shadowOf(main).getNextStartedActivity().getStringExtra("id"));
        // Runs the work the promo click posted before the switch is toggled.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.download_env_switch).performClick();
        // The switch writes -1; the default 2 would come back only if nothing was written.
        assertEquals(-1, main.getSharedPreferences("SystemConfig", 0).getInt("download_env", 2));
    }

    @Test
    @Config(qualifiers = "de-rDE") // a locale whose week starts on Monday
    public void signInRecordsTheDayAtTheStandInAndMarksItInTheWeekGrid() throws Exception {
        // While logged out, signing in only opens the login screen.
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        loggedOut.findViewById(R.id.tab_sign).performClick();
        loggedOut.findViewById(R.id.sign_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        String phone = "13800000006";
        login(null, phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_sign).performClick();
        // The task label fills once the sign-in page has loaded.
        await(() -> text(main, R.id.task_label).length() > 0);
        main.findViewById(R.id.sign_button).performClick();
        await(() -> StandInServer.signDays(phone).contains(LocalDate.now().toString()));
        GridView week = (GridView) main.findViewById(R.id.sign_grid);
        // getDayOfWeek gives Monday as 1, so Monday maps to cell 0 and Sunday to cell 6, matching
        // a Monday-first grid; e.g. Wednesday is cell 2.
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        await(() -> shownRes((ImageView) week.getAdapter().getView(today, null, week).findViewById(R.id.state_icon)) == R.drawable.icon_selected);
        TextView todayLabel = (TextView) week.getAdapter().getView(today, null, week).findViewById(R.id.day_label);
        assertEquals(main.getResources().getColor(R.color.activity_item_name_text), todayLabel.getCurrentTextColor());
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.mypage_person).performClick(); // the first sign-in earns a ticket
        // The dialog's button leads to the person page.
        assertEquals(PersonActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appOfTheDayDetailTappedWhileItSlidesInDownloadsAndCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE); // the beacon's device id
        login(null, "13800000009");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSharedPreferences("SystemConfig", 0).edit().putInt("download_env", -1).commit(); // no network question
        main.findViewById(R.id.tab_sign).performClick();
        await(() -> text(main, R.id.task_label).length() > 0 && text(main, R.id.app_name).length() > 0);
        // Beacons sent earlier are skipped below, so only those after this click count.
        int before = StandInServer.beacons().size();
        ShadowChoreographer.setPaused(true); // frames wait for the clock: the detail stays sliding in
        main.findViewById(R.id.sign_button).performClick();
        // The sign-in opens the app-of-the-day detail popup.
        await(() -> latestPopup() instanceof AppDetailPopup);
        latestPopup().getContentView().findViewById(R.id.btn_download).performClick(); // while the detail slides in, before its bar
        await(() -> StandInServer.beacons().stream().skip(before).anyMatch(b -> "signinrecodownload".equals(b.get("action"))));
        // The download closes the popup.
        assertFalse(latestPopup().isShowing());
    }
}
