/*
 * Search screen: onCreate reads an optional hint from the intent, wires up the input box and two
 * lists, and requests the keyword-free recommendation list from HttpEngine with this activity as
 * the callback. Responses arrive in onResult, which fills the backing lists in place and posts a
 * code to handler; SearchResultHandler then updates the views. Typing, key, focus, click and
 * back-button events are passed to small listener classes that receive this activity. The adapters
 * hold the same list objects that the callback mutates, so those lists must not be reassigned
 * after initAdapters.
 */
package com.solsavio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.adapter.SearchResultAdapter;
import com.solsavio.adapter.SearchRecommendAdapter;
import com.solsavio.data.AppData;
import com.solsavio.data.SearchAppList;
import com.solsavio.data.SearchRecommendList;
import com.solsavio.net.HttpCallback;
import com.solsavio.net.HttpEngine;
import com.solsavio.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseAnimActivity implements HttpCallback{

    ListView recommendListView;
    LinearLayout emptyLayout;
    ListView resultListView;
    EditText searchInput;
    LinearLayout resultLayout;
    private LinearLayout loadingLayout;
    TextView hintText;
    String keyWord;
    private String hint;

    private List<SearchRecommendList> recommendLists;
    List<AppData> appList;
    SearchResultAdapter appAdapter;
    SearchRecommendAdapter recommendAdapter;

    /**
     * These are the message codes that onResult posts to handler, which is a SearchResultHandler
     * built from this activity.
     */
    private final int MSG_REFRESH = 1;
    private final int MSG_RECOMMEND = 2;
    private final int MSG_NO_RESULT = 3;

    private void readIntentExtras() {
        Intent intent = getIntent();
        hint = intent.getStringExtra("hint");
        keyWord = intent.getStringExtra("key_word");
    }

    /**
     * Colours red everything from the first 「 through the first 」 inclusive, hence end + 1. For
     * example, in 搜索「abc」 start is 2 and end is 6, so the span [2, 7) covers both brackets and
     * abc. Both brackets must be present and in order, because indexOf returns -1 otherwise.
     */
    public static void highlightKeyword(TextView text, String showText){
        int start = showText.indexOf("「");
        int end = showText.indexOf("」");
        SpannableStringBuilder style = new SpannableStringBuilder(showText);
        style.setSpan(new ForegroundColorSpan(Color.RED), start, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(style);
    }

    private void initViews() {
        searchInput = (EditText) findViewById(R.id.edit_search_input);
        recommendListView = (ListView) findViewById(R.id.list_recomment_app);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_no_result);
        resultListView = (ListView) findViewById(R.id.list_search_result);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
        resultLayout = (LinearLayout) findViewById(R.id.layout_search_result);
        hintText = (TextView) findViewById(R.id.text_hint);

        // Focus is requested here so that the search box holds focus as soon as the screen opens.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        // Must come after the findViewById calls above, because initAdapters uses resultListView,
        // recommendListView, searchInput and loadingLayout.
        initAdapters();

        // 输入框输入变更时
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        // listener
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        resultListView.setOnItemClickListener(new SearchItemClickListener(this));

        recommendListView.setDivider(null);
        recommendListView.setDividerHeight(0);
        findViewById(R.id.btn_back_search).setOnClickListener(new SearchButtonListener(this));
    }

    private void initAdapters() {
        // The adapters keep references to these exact lists, so onResult changes their contents
        // and then signals the handler instead of creating new lists.
        appList = new ArrayList<AppData>();
        appAdapter = new SearchResultAdapter(this, appList);
        resultListView.setAdapter(appAdapter);

        recommendLists = new ArrayList<SearchRecommendList>();
        recommendAdapter = new SearchRecommendAdapter(this, recommendLists);
        recommendListView.setAdapter(recommendAdapter);

        searchInput.setHint(hint);
        // The loading view is shown before onCreate sends the first request.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        getSupportActionBar().hide();

	    // Extras must be read before initViews, because initAdapters puts hint on the input box; a
	    // missing extra leaves hint null.
	    readIntentExtras();
        // load ui
        initViews();

        HttpEngine.getInstance().searchRecommendNoKey(this, this);
    }
    @Override
    public void onRequestStart(int eventId) {

    }
    @Override
    public void onResult(int eventId, Object resultObj, int errorId, int appendData) {
        // A network-disconnect error only shows a toast and posts no message, so the views stay as
        // they were.
        if(errorId == HttpEngine.ERRORID_NETDISCONNECT) {
            AppUtils.showDefaultToast(this);


        } else {
        // Recommendations are appended, not replaced; nothing is posted when the result is null or
        // its code is non-zero.
        if(eventId == HttpEngine.API_ID_GET_RECOMMEND_LIST){
            SearchRecommendList recommendList = (SearchRecommendList)resultObj;
            if(recommendList != null && (recommendList.getCode() == 0)){
                recommendLists.addAll(recommendList.getRecommendList());
                handler.sendEmptyMessage(MSG_RECOMMEND);
            }
        }
            if(eventId == HttpEngine.API_ID_GET_SEARCH_RECOMMEND){
                SearchAppList searchAppList = (SearchAppList)resultObj;
                // The list is cleared before the code check, so a null or failed response still
                // empties appList but posts no message.
                appList.clear();
                if(searchAppList != null && (searchAppList.getCode() == 0)){
                    // An empty successful result and a non-empty one reach the handler as
                    // different codes, MSG_NO_RESULT and MSG_REFRESH.
                    if(searchAppList.getAppList().size() == 0) {
                        handler.sendEmptyMessage(MSG_NO_RESULT);
                    } else{
                        appList.addAll(searchAppList.getAppList());
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }
                }
            }


        }
    }

    @Override
    public void onFinish(int eventId) {

    }
    /**
     * Field initializers run during construction, before onCreate, so handler already exists when
     * any HTTP callback arrives.
     */
    Handler handler = new SearchResultHandler(this);

    public void onBack(View v){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first BACK key-down, with repeat count 0, closes the screen; repeats from a
        // held key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page timing for SearchActivity is bracketed by the onPageStart call in
        // onResume and this onPageEnd call.
        com.umeng.analytics.MobclickAgent.onPageEnd("SearchActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("SearchActivity");
    }
}
