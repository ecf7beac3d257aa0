/*
 * initViews must run before the request so that listView, historyList and adapter already exist
 * when onResult arrives. The request carries the memberId and token read from the private
 * "UserAccount" preferences, which are empty strings when absent. onResult ends the loading state
 * and shows the default toast on ERRORID_NETDISCONNECT. Otherwise it adds the entries of a code-0
 * history response to the list the adapter reads.
 */
package com.solsavio.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.solsavio.R;
import com.solsavio.adapter.ExchangeHistoryAdapter;
import com.solsavio.data.ExchangeHistoryData;
import com.solsavio.data.ExchangeHistoryDataList;
import com.solsavio.net.HttpEngine;
import com.solsavio.net.HttpCallback;
import com.solsavio.util.AppUtils;
import com.solsavio.view.LoadingListview;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the signed-in member's exchange history, filled from the response delivered to onResult(...)
 * after onCreate sends the request.
 */
public class ExchangeHistoryActivity extends BaseAnimActivity implements HttpCallback {

    private LoadingListview listView;
    /**
     * Same instance the adapter was built with; onResult fills it in place, so replacing it would
     * leave the adapter showing the old list.
     */
    private List<ExchangeHistoryData> historyList;
    private ExchangeHistoryAdapter adapter;

    private void initViews() {
        listView = (LoadingListview) findViewById(R.id.history_listview);
        listView.setHintText(getString(R.string.exchange_history_empty_hint));
        // The refresh spinner starts before the request goes out, and onResult calls
        // onLoadComplete first on every outcome.
        listView.getPullToRefreshView().setRefreshing(true);
        historyList = new ArrayList<ExchangeHistoryData>();
        adapter = new ExchangeHistoryAdapter(this, historyList);
        listView.setListViewAdapter(adapter);
    }

    @Override
    public void onResult(int eventId, Object resultObj, int errorId, int appendData) {
        listView.onLoadComplete();
        if (errorId == HttpEngine.ERRORID_NETDISCONNECT) {
            AppUtils.showDefaultToast(this);
        } else {
            if (eventId == HttpEngine.API_ID_EXCHANGE_HISTORY) {
                ExchangeHistoryDataList dataList = (ExchangeHistoryDataList) resultObj;
                if (dataList != null && dataList.getCode() == 0) {
                    // Other event ids, a null result or a non-zero code leave the list unchanged.
                    // Entries are appended, so a repeated result would add its rows again.
                    historyList.addAll(dataList.getHistoryList());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onFinish(int eventId) {

    }

    @Override
    public void onRequestStart(int eventId) {

    }

    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchange_history);
        getSupportActionBar().hide();
        initViews();
        SharedPreferences account = getSharedPreferences("UserAccount", Activity.MODE_PRIVATE);
        String memberId = account.getString("memberId", "");
        String token = account.getString("token", "");
        HttpEngine.getInstance().getExchangeHistory(this, memberId, token, this);
    }

}
