/*
 * Fragment that loads one URL into a WebView with JavaScript enabled. newInstance stores the URL
 * in the arguments. onViewCreated sets up the host's toolbar, installs a client that copies each
 * finished page's title into the toolbar, and then loads the URL. The toolbar calls take effect
 * only when the fragment is hosted by a GhostActivity.
 */
package com.gh.zcbox.view.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.gh.zcbox.R;
import com.gh.zcbox.common.view.BaseFragment;
import com.gh.zcbox.common.view.GhostActivity;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.webview)
    protected WebView mWebView;

    /**
     * The URL is kept in the arguments, so a re-created fragment still has it, and loaded in
     * onViewCreated.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();

        // Runs after every page load, including links followed inside the WebView, so the toolbar
        // title follows the current page.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setTitle(view.getTitle());
            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The URL comes from the arguments set in newInstance, so the fragment is meant to be
        // created through that method.
        mWebView.loadUrl(getArguments().getString("url"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    private void initToolbar() {
        // Toolbar changes apply only when the host is a GhostActivity; with any other host nothing
        // is changed.
        if (getContext() instanceof GhostActivity) {
            ((GhostActivity) getContext()).showToolbar();
            ((GhostActivity) getContext()).setToolbarIcon(R.drawable.ic_back_white);
        }
    }

    private void setTitle(String s){
        if (getContext() instanceof GhostActivity) {
            ((GhostActivity) getContext()).setToolbarTitle(s);
        }
    }
}
