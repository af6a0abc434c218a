/*
 * Callback for a click on a list item, with its view, position and data.
 */
package com.gh.zcbox.common.listener;

import android.view.View;

public interface OnListClickListener {
    public <T> void onItemClick(View view, int position, T data);
}
