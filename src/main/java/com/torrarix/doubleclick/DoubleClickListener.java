/*
 * Receives DoubleClick's result: one single-click or one double-click call per burst.
 */
package com.torrarix.doubleclick;

import android.view.View;

public interface DoubleClickListener {
    void onSingleClick(View v);
    void onDoubleClick(View v);
}
