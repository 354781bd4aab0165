package com.albevio.artmall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.albevio.artmall.R;

/**
 * 网页：shows an H5 page (ads, auctions, crowdfunding, point shop, sign-in cards, videos).
 * Extras KEY = title (empty: the page's own title) and KEY2 = url, as toWebViewActivity and
 * home/BannerAdapter put them. Links open inside the page; back goes back in the page first.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar pbWeb;

    /**
     * Both extras are strings. A null or empty title lets the page's own title name the screen.
     */
    public static void toWebViewActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("KEY", title);
        intent.putExtra("KEY2", url);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public String setTitle() {
        // This may be null or empty, in which case onReceivedTitle fills in the title from the
        // page.
        return getIntent().getStringExtra("KEY");
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.wv_web);
        pbWeb = (ProgressBar) findViewById(R.id.pb_web);
        // JavaScript and DOM storage are turned on for the H5 pages this screen shows.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its host, loads in this WebView and not in an outside
                // browser.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pbWeb.setProgress(newProgress);
                // The bar hides at 100 and shows again when the next page reports progress below
                // 100.
                pbWeb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title from the caller is kept; otherwise the page names the screen.
                if (TextUtils.isEmpty(getIntent().getStringExtra("KEY")) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("KEY2"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and the screen closes only when there is no page left
        // to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy.
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }
}
