/*
 * onCreate sets the title from the intent, wires the back icon and loads the URL from the intent.
 * The route path lets ARouter open this screen by its path. The two ways back differ: the Back key
 * first steps back through the page history and only leaves when there is none, while the back
 * icon finishes the screen at once and skips that history.
 */
package com.bralanix.uilibrary.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bralanix.uilibrary.R;

/**
 * 网页界面: shows the page of the extra "url" in a WebView under a bar with the extra "title".
 */
@Route(path = "/ui/base_webview")
public class BaseWebViewActivity extends AppCompatActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getIntent().getStringExtra(TITLE));
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        // JavaScript is switched on, so pages that need scripts work.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this screen, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @Override
    public void onBackPressed() {
        // Each press goes back one page in the WebView's history; once it is empty, the normal
        // Back behaviour closes the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
