package com.soldalin.slct.ui.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solo.hotel.R;
import com.soldalin.slct.model.WebPage;
import com.soldalin.slct.ui.base.BaseActivity;
import com.soldalin.slct.ui.toolbar.ToolbarBuilder;
import com.soldalin.slct.ui.toolbar.ToolbarStyle;
import com.soldalin.slct.util.BundleBuilder;

/**
 * Shows the url of the WebPage in its extras; the title bar only when the page asks for it.
 */
public class WebActivity extends BaseActivity {

    private static final String KEY_PAGE = "web_page";

    private WebPage page;
    private WebView webView;

    public static Bundle build(WebPage page) {
        return BundleBuilder.of(KEY_PAGE, page).build();
    }

    @Override
    protected void initToolbar(ToolbarBuilder toolbarBuilder) {
        page = (WebPage) getIntent().getSerializableExtra(KEY_PAGE);
        toolbarBuilder.setStyle(ToolbarStyle.defaultStyle());
        if (page.isShowTitle()) {
            toolbarBuilder.setTitle(R.string.app_name);
        }
    }

    @Override
    protected View createContentView(ViewGroup parent, LayoutInflater inflater) {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle bundle, View root) {
        webView.loadUrl(page.getUrl());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
