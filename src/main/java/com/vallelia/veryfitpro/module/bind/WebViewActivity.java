/*
 * Shows one of four web pages in a WebView, with a progress bar and a tap-to-reload layout. The
 * caller passes a type through startActivity. initData reads it through initTypeAndTitle, which
 * sets the title and the page name mClassify. initUrl then builds the address from that name and
 * the language code, and the page loads. The WebViewClient set in initEvent toggles the progress
 * bar and the reload layout, and a tap on the reload layout loads url again. initTypeAndTitle must
 * run before initUrl, because initUrl reads mType and mClassify.
 */
package com.vallelia.veryfitpro.module.bind;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.id.app.comm.lib.utils.NetUtils;
import com.vallelia.veryfitpro.R;
import com.vallelia.veryfitpro.base.BaseActivity;
import com.vallelia.veryfitpro.common.http.HttpClient;
import com.vallelia.veryfitpro.module.bind.helper.CommonTitleBarUtil;
import com.vallelia.veryfitpro.util.LanguageUtil;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Instance field, so HttpClient.getBaseUrl() is read once each time the activity is
     * constructed.
     */
    private final String BASE_URL = HttpClient.getBaseUrl() + "h5/device/";
    private static final String BASE_LOCAL_URL = "file:///android_asset/";
    /**
     * Starts as a template with a page-name slot and a language-number slot. initUrl overwrites it
     * with the formatted address, which onClick reloads.
     */
    private String url = BASE_URL + "%s_%d.html";


    private static final String TYPE_KEY = "type";
    @Bind(R.id.layout_left)
    LinearLayout layoutLeft;
    @Bind(R.id.layout_mid)
    LinearLayout layoutMid;
    @Bind(R.id.layout_right)
    LinearLayout layoutRight;
    @Bind(R.id.layout_parent)
    LinearLayout layoutParent;
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.layout_reload)
    LinearLayout mLayoutReload;
    private WebViewActivity activity;
    private Resources res;

    private int mType;
    private String mClassify;
    /**
     * Template for pages bundled in the app's assets, used only for type 3.
     */
    private String local_Url = BASE_LOCAL_URL + "%s_%d.html";

    /**
     * type chooses the page; initTypeAndTitle handles the values 1 to 4.
     */
    public static void startActivity(Activity from, int type) {
        Intent intent = new Intent(from, WebViewActivity.class);
        intent.putExtra(TYPE_KEY, type);
        from.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        activity = this;
        res = activity.getResources();

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // With a connection the cache is bypassed so the page is fetched fresh. Offline, a cached
        // copy is used when one exists.
        boolean isConnected = NetUtils.isConnected();
        if (isConnected) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        CommonTitleBarUtil.setTitleLayoutAllBackground(activity, res.getDrawable(R.drawable.scan_device_bg));
        String title = initTypeAndTitle();
        CommonTitleBarUtil.addTitleLeftAndMid(activity, 0, title, null);

        initUrl();

        // Shown before loading starts; onPageFinished hides it.
        progressbar.setVisibility(View.VISIBLE);

        mWebView.loadUrl(url);
        initEvent();
    }

    @Nullable
    private String initTypeAndTitle() {
        // A missing extra counts as type 1.
        mType = getIntent().getIntExtra(TYPE_KEY, 1);
        String title ="";
        switch (mType) {
            case 1:
                title = res.getString(R.string.privacy_policy);
                mClassify = "userAgreement";
                break;
            case 2:
                title = res.getString(R.string.privacy_policy2);
                mClassify = "privacyPolicy";
                break;
            case 3:
                title = res.getString(R.string.help);
                mClassify = "connectProblem";
                break;
            case 4:
                title = res.getString(R.string.mine_faq);
                mClassify = "problem";
                break;
            // Any other type leaves the title empty and mClassify null, so String.format writes
            // the text null into the page name.
            default:
                break;
        }
        return title;
    }

    /**
     * Replaces url with the final address: type 3 comes from the local assets, and every other
     * type comes from the server.
     */
    private void initUrl() {
        int languageCode = LanguageUtil.getLanguageCode();
        if (3 == mType) {
            // For the local page, codes above 2 fall back to 2 unless they are 15 or 16. For
            // example, code 7 loads connectProblem_2.html while code 15 keeps
            // connectProblem_15.html. Server pages use the code as is.
            if (languageCode > 2 && languageCode != 15 && languageCode != 16) {
                languageCode = 2;
            }
            url = String.format(local_Url,mClassify, languageCode);
        } else {
            // Formats the template held in url itself. For example, type 4 with code 1 gives the
            // base address followed by h5/device/problem_1.html.
            url = String.format(url,mClassify, languageCode);
        }
    }

    public void initEvent() {
        mLayoutReload.setOnClickListener(this);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // These callbacks can arrive after the activity is destroyed; returning early
                // keeps them from touching its views then.
                if (isDestroyed()) {
                    return;
                }
                progressbar.setVisibility(View.VISIBLE);
                mLayoutReload.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (isDestroyed()) {
                    return;
                }
                progressbar.setVisibility(View.GONE);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (isDestroyed()) {
                    return;
                }
                // Only a failure of the main page shows the reload layout; errors in sub-resources
                // such as images leave the page as it is.
                if (request.isForMainFrame()) {
                    if (null != mLayoutReload)
                        mLayoutReload.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                if (isDestroyed()) {
                    return;
                }
                // On API 23 and up, the request-based overload above handles errors and can tell
                // main-page failures apart, so this older callback acts only below that level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                mLayoutReload.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reloads the address built by initUrl; onPageStarted then hides the reload layout again.
        mWebView.loadUrl(url);
    }
}
