/*
 * Shows the page named by the "url" intent extra in a WebView, with the "title" extra as the
 * screen title. JavaScript, DOM storage, zoom, file access, database and app cache are turned on.
 * Network images are blocked until onPageFinished lifts the block. A loading dialog is shown
 * before the load and dismissed once progress reaches 75. Every link the page follows is loaded
 * back into the same WebView, and the WebView is destroyed with the activity.
 */
package com.jalrofen.main;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalrofen.R;
import com.jalrofen.base.BaseActivity;
import com.jalrofen.databinding.ActivitySimpleWebViewBinding;
import com.jalrofen.util.LoadingDialogs;

public class SimpleWebViewActivity extends BaseActivity {
    private ActivitySimpleWebViewBinding binding;

    private AppCompatDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_web_view);

        initData();
    }

    private void initData() {
        binding.setTitle(getIntent().getStringExtra("title"));

        loadingDialog = LoadingDialogs.createLoadingDialog(this, "正在加载...");
        WebSettings webSettings = binding.webview.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT uses cached content when its HTTP cache headers allow, and the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Images are held back until the page has finished loading
        webSettings.setBlockNetworkImage(true);

        // Shown before loadUrl so the progress callback below has a visible dialog to dismiss.
        loadingDialog.show();
        binding.webview.loadUrl(getIntent().getStringExtra("url"));
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Lifts the image block set during setup. webSettings is the local captured from
                // initData.
                webSettings.setBlockNetworkImage(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the new URL in this same view and returns true, so every link stays inside
                // this activity.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        binding.webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // The dialog is dismissed before the page finishes. Example: a progress of 80
                // dismisses it, and every later update at or above 75 calls dismiss again.
                if (newProgress >= 75) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView after the base class has run its own teardown.
        binding.webview.destroy();
    }
}
