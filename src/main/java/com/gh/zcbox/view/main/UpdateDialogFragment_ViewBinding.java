/*
 * Binds an update dialog's version, content and download labels and sends clicks on the download
 * label and on one more view to the same dialog handler. The constructor looks up views and sets
 * listeners; unbind, allowed once, clears the fields and detaches both listeners.
 */
package com.gh.zcbox.view.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public final class UpdateDialogFragment_ViewBinding implements Unbinder {
  private UpdateDialogFragment target;

  private View downloadView;
  private View clickTargetView;

  public UpdateDialogFragment_ViewBinding(final UpdateDialogFragment target, View source) {
    this.target = target;

    View view;
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_tv, "field 'downloadTv' and method 'onClick'");
    target.downloadTv = Utils.castView(view, R.id.download_tv, "field 'downloadTv'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets only a click listener and no field on the dialog, so the binding holds the
    // sole reference to it.
    view = Utils.findRequiredView(source, R.id.click_target, "method 'onClick'");
    clickTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTv = null;
    target.contentTv = null;
    target.downloadTv = null;

    // Both listeners capture the dialog, so removing them stops the views from pointing at it.
    downloadView.setOnClickListener(null);
    downloadView = null;
    clickTargetView.setOnClickListener(null);
    clickTargetView = null;
  }
}
