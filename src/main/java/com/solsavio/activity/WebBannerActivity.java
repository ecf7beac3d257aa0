/*
 * Shows a web page in a WebView under a title bar that has a search button. onCreate reads the
 * banner_url1 extra, finds the views and sets the title from the title extra. It then enables
 * JavaScript, exposes BannerJsInterface to page scripts under the name Android, installs
 * BannerWebViewClient and loads the URL. Each loadUrl call shows a new loading dialog and keeps it
 * in the package-visible progressDialog field.
 */
package com.solsavio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.R;
import com.solsavio.util.AppUtils;

public class WebBannerActivity extends BaseAnimActivity implements View.OnClickListener {

    private WebView web;
    private String url;
    private TextView textTitle;
    private ImageView imgSearch;

    Dialog progressDialog;


    private void doAfterInit(){
        web.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setUseWideViewPort(true);
        // Page scripts reach this bridge as window.Android. It is added before the first load so
        // that the first page already sees it.
        web.addJavascriptInterface(new BannerJsInterface(this), "Android");
        web.setWebViewClient(new BannerWebViewClient(this));
        loadUrl(url);
    }

    private void doBeforeInit(){
        url = getIntent().getStringExtra("banner_url1");
    }

    private void initViews(){
        web = (WebView) findViewById(R.id.web_banner);
        textTitle = (TextView) findViewById(R.id.text_banner_title);
        imgSearch = (ImageView) findViewById(R.id.img_banner_search);
        imgSearch.setOnClickListener(this);
        textTitle.setText(getIntent().getStringExtra("title"));
    }



    /**
     * Opens search with no hint or key_word extras, so SearchActivity reads null for both.
     */
    private void onSearchClick(){
        this.startActivity(new Intent(this, SearchActivity.class));
    }

    public void loadUrl(String url){
        web.loadUrl(url);

        progressDialog = AppUtils.createLoadingDialog(this, "加载中...", true);
        progressDialog.show();

    }

    public void onBack(View v){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_banner_search:
                onSearchClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        getSupportActionBar().hide();
        // The order matters: url must be read before doAfterInit loads it, and initViews must set
        // web before doAfterInit configures it.
        doBeforeInit();
        initViews();
        doAfterInit();
    }
    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("WebBannerActivity");
    }
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("WebBannerActivity");
    }
}
