/*
 * Binds a feedback fragment's picture list, two text inputs, toolbar and version label to views
 * found under one root view, and releases them again on unbind. The constructor fills all five
 * fields at once, and unbind clears them and may run only once per binding.
 */
package com.gh.zcbox.view.feedback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.zcbox.R;

public final class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent or names a view of another type, so the
    // layout must hold all five views.
    target.feedbackPicRv = Utils.findRequiredViewAsType(source, R.id.feedback_pic_rv, "field 'feedbackPicRv'", RecyclerView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    target.contactEt = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contactEt'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call and null
    // marks a finished binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackPicRv = null;
    target.contentEt = null;
    target.contactEt = null;
    target.toolbar = null;
    target.versionTv = null;
  }
}
