// Stand-in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener).
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/** Told of taps on the pinned header; id is View.NO_ID for the header as a whole, position its adapter position. */
public interface OnHeaderClickListener {

    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
