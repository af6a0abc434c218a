/*
 * Butter Knife binding that sets WebViewFragment's mWebView from the fragment view, throwing if it
 * is missing, and lets unbind clear it exactly once.
 */
package com.gh.zcbox.view.common;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field \'mWebView\'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first means a second unbind call fails the check above.
    this.target = null;

    target.mWebView = null;
  }
}
